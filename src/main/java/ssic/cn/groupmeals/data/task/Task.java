/*
 * Delivery task item shown in a selectable list. Server fields are read-only, while the selection
 * flag is local list state changed through setIsSelect.
 */
package ssic.cn.groupmeals.data.task;

/**
 * 今日可启动的配送任务
 */
public class Task {

    private String id;//任务id
    private String receiverName;//商户名称
    private String wareBatchNo;//批次号
    private int ledgerType;//2:成品菜，其他:采供
    private String caterTypeName;//档口名称
    private String stock;//保温桶数量
    private String outset;//来源
    /**
     * 列表中的勾选状态，只在本地使用，不参与解析
     */
    private transient boolean isSelect;

    public String getId() {
        return id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getWareBatchNo() {
        return wareBatchNo;
    }

    public int getLedgerType() {
        return ledgerType;
    }

    public String getCaterTypeName() {
        return caterTypeName;
    }

    public String getStock() {
        return stock;
    }

    public String getOutset() {
        return outset;
    }

    /**
     * A newly created task starts unselected, since the field defaults to false and is not filled
     * from the response.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
