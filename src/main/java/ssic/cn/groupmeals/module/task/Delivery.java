/*
 * Holds the data of one delivery task: batch, receiver and driver, several coordinate pairs,
 * status codes, a time span and images. It has no logic; every field is private with a plain
 * getter and setter, so a field-based mapper such as Gson would fill it by field name. The start
 * and end accessors are named StartPoint and EndPoint while their fields are startLng, startLat,
 * endLng and endLat, so the field names, not the accessor names, decide which keys map.
 */
package ssic.cn.groupmeals.module.task;

import java.util.List;

public class Delivery {

    private String id;//任务id
    private long actionDate;//云库时间
    private String wareBatchNo;//批次号
    private String userId;//发货订单id
    private String driverName;//货车司机
    private String receiverId;//商户id
    private String receiverName;//商户名称
    private String sourceId;
    /**
     * All coordinates in this class are strings, so callers must parse them before any distance or
     * map math.
     */
    private String endLng;
    private String endLat;
    private String startLng;
    private String startLat;
    private int range;
    private int warning;//卸货临近阀值 0-未到达；1-即将到达，未卸货（临近卸货点阀值）；2-达到卸货点，还未配送
    private String cityName;
    private String caterTypeId;
    private String caterTypeName;
    /**
     * Kept as a string, so any arithmetic on the quantity requires parsing first.
     */
    private String stock;
    private String outset;//来源
    private String projectPointLng;//订单的配送途中点(经度)
    private String projectPointLat;//订单的配送途中点(纬度)
    private String datumPointLng;//基准点经度X
    private String datumPointLat;//基准点纬度
    /**
     * The target coordinates are separate from targetPoint and destinationAddress; setting one
     * never updates the others.
     */
    private String targetPointLat;//目的地Ｙ轴
    private String targetPointLng;//目的地Ｘ轴
    private String targetPoint;//目的地
    private String destinationAddress;//目的地经纬度中文描述
    private String departureTrajectory;//送货轨迹（app展示用）
    /**
     * Stored as a bare int with no check, so a value outside the listed codes is kept unchanged.
     */
    private int haulStatus;//0:未入库完成，1:待出库，2:已出库，3:配送中，4:卸货中，5:已完成，-1:未启动。
    /**
     * startTime and endTime are raw longs; nothing here checks that endTime is later than
     * startTime.
     */
    private long startTime;//起始时间
    private long endTime;//结束时间
    /**
     * Typed as Object, so the reader must inspect or cast whatever a mapper placed here; with Gson
     * a JSON object becomes a map and an array becomes a list.
     */
    private Object ledgerList;
    private Object resultLedger;//运载的任务集合
    /**
     * The image list and the single image string are independent fields, and either can be set
     * without the other.
     */
    private List<ImageListBean> imageList;
    private String image;
    private int ledgerType;


    public String getTargetPointLat() {
        return targetPointLat;
    }

    public void setTargetPointLat(String targetPointLat) {
        this.targetPointLat = targetPointLat;
    }

    public String getTargetPointLng() {
        return targetPointLng;
    }

    public void setTargetPointLng(String targetPointLng) {
        this.targetPointLng = targetPointLng;
    }

    public String getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(String targetPoint) {
        this.targetPoint = targetPoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getActionDate() {
        return actionDate;
    }

    public void setActionDate(long actionDate) {
        this.actionDate = actionDate;
    }

    public String getWareBatchNo() {
        return wareBatchNo;
    }

    public void setWareBatchNo(String wareBatchNo) {
        this.wareBatchNo = wareBatchNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
    public int getLedgerType() {
        return ledgerType;
    }

    public void setLedgerType(int ledgerType) {
        this.ledgerType = ledgerType;
    }

    public String getCaterTypeId() {
        return caterTypeId;
    }

    public void setCaterTypeId(String caterTypeId) {
        this.caterTypeId = caterTypeId;
    }

    public String getCaterTypeName() {
        return caterTypeName;
    }

    public void setCaterTypeName(String caterTypeName) {
        this.caterTypeName = caterTypeName;
    }

    public String getOutset() {
        return outset;
    }

    public void setOutset(String outset) {
        this.outset = outset;
    }

    public String getDatumPointLng() {
        return datumPointLng;
    }

    public void setDatumPointLng(String datumPointLng) {
        this.datumPointLng = datumPointLng;
    }

    public String getDatumPointLat() {
        return datumPointLat;
    }

    public void setDatumPointLat(String datumPointLat) {
        this.datumPointLat = datumPointLat;
    }

    public String getProjectPointLng() {
        return projectPointLng;
    }

    public void setProjectPointLng(String projectPointLng) {
        this.projectPointLng = projectPointLng;
    }

    public String getProjectPointLat() {
        return projectPointLat;
    }

    public void setProjectPointLat(String projectPointLat) {
        this.projectPointLat = projectPointLat;
    }

    /**
     * Reads the startLng field despite the StartPoint name; the other three start and end
     * accessors follow the same pattern.
     */
    public String getStartPointLng() {
        return startLng;
    }

    public void setStartPointLng(String startLng) {
        this.startLng = startLng;
    }

    public String getStartPointLat() {
        return startLat;
    }

    public void setStartPointLat(String startLat) {
        this.startLat = startLat;
    }

    public String getEndPointLng() {
        return endLng;
    }

    public void setEndPointLng(String endLng) {
        this.endLng = endLng;
    }

    public String getEndPointLat() {
        return endLat;
    }

    public void setEndPointLat(String endLat) {
        this.endLat = endLat;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getWarning() {
        return warning;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public int getHaulStatus() {
        return haulStatus;
    }

    public void setHaulStatus(int haulStatus) {
        this.haulStatus = haulStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored Object uncast, leaving its structure to the caller.
     */
    public Object getResultLedger() {
        return resultLedger;
    }

    public void setResultLedger(Object resultLedger) {
        this.resultLedger = resultLedger;
    }

    public Object getLedgerList() {
        return ledgerList;
    }

    public void setLedgerList(Object ledgerList) {
        this.ledgerList = ledgerList;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ImageListBean> getImageList() {
        return imageList;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }
    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getDepartureTrajectory() {
        return departureTrajectory;
    }

    public void setDepartureTrajectory(String departureTrajectory) {
        this.departureTrajectory = departureTrajectory;
    }

    /**
     * One image entry with its own id, nested so a mapper can fill the imageList elements.
     */
    public static class ImageListBean {
        /**
         * id : string
         * image : string
         */

        private String id;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
