/*
 * A date header row for the sticky-header list. Its layout id, item_header, is its adapter view
 * type, so the binder registered for that layout draws every header.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.view.adapter.DataBean;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;

/**
 * 列表中的日期头
 */
public class UnStartHeaderUser extends DataBean {

    private String actionDate;//日期，只保留年月日

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.item_header;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }
}
