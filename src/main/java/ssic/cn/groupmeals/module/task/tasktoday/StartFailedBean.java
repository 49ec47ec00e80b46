/*
 * Holds the batches named in a failed start-task response: a list whose entries each carry only a
 * batch number.
 */
package ssic.cn.groupmeals.module.task.tasktoday;

import java.util.List;

/**
 * 开启任务失败时，状态已变更或已撤销的批次
 */
public class StartFailedBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String wareBatchNo;//批次号

        public String getWareBatchNo() {
            return wareBatchNo;
        }
    }
}
