package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options, which no registry serves. The stand-in acts on the coordinate
 * type and the scan span; it always reads the GPS provider and has no address, POI, process or cache to set up,
 * so the other options are taken and have nothing to act on.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    String mCoorType = "gcj02";
    int mScanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /** "bd09ll" or "gcj02" */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /** 定位间隔(毫秒)，0: 只定位一次 */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
