/*
 * Groups tasks by day for the unstarted-task list: each group has a date and its task rows. Each
 * row is a list item whose layout id, temp_task_list, is its adapter view type, so one binder
 * registered for that layout draws every task row while date headers use their own layout. Rows
 * report overdue through the DataBean hook, which other rows leave at 0.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.view.adapter.DataBean;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;

/**
 * 按日期分组的任务：一个日期和当天的任务明细
 */
public class UnStartTask {

    /**
     * A full timestamp, unlike the header row's date, which holds only year, month and day.
     */
    private String actionDate;//日期，格式 yyyy-MM-dd HH:mm:ss
    private List<LedgerMasterListBean> ledgerMasterList;

    public String getActionDate() {
        return actionDate;
    }

    public List<LedgerMasterListBean> getLedgerMasterList() {
        return ledgerMasterList;
    }

    /**
     * 任务明细，列表中的一行
     */
    public static class LedgerMasterListBean extends DataBean {

        private String id;//任务id
        private String actionDate;
        private String receiverName;//商户名称
        private String wareBatchNo;//批次号
        private int ledgerType;//2:成品菜，其他:采供
        private String caterTypeName;//档口名称
        private String stock;//保温桶数量
        private String outset;//来源
        private String startTime;//配送开始时间，格式 yyyy-MM-dd HH:mm
        private String endTime;//配送结束时间，格式 yyyy-MM-dd HH:mm
        private String image;//图片
        private int overdue;//1:需要记录轨迹
        /**
         * Both coordinates are kept as strings as received, so they must be parsed before use as
         * numbers.
         */
        private String targetPointLat;//目的地纬度
        private String targetPointLng;//目的地经度
        private int haulStatus;//配送状态

        @Override
        public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
            return R.layout.temp_task_list;
        }

        public String getId() {
            return id;
        }

        public String getActionDate() {
            return actionDate;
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

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImage() {
            return image;
        }

        /**
         * Overrides the DataBean default of 0 with the server value, where 1 means the track must
         * be recorded.
         */
        @Override
        public int getOverdue() {
            return overdue;
        }

        public String getTargetPointLat() {
            return targetPointLat;
        }

        public String getTargetPointLng() {
            return targetPointLng;
        }

        public int getHaulStatus() {
            return haulStatus;
        }
    }
}
