package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's position fix, which no registry serves: latitude, longitude and accuracy
 * radius (metres); no reverse geocoding, so no address.
 */
public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;

    BDLocation(double latitude, double longitude, float radius) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public String getAddrStr() {
        return null;
    }

    public Address getAddress() {
        return new Address(null);
    }

    @Override
    public String toString() {
        return "BDLocation[" + mLatitude + "," + mLongitude + " ±" + mRadius + "m]";
    }
}
