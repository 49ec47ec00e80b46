package ssic.cn.groupmeals.view.adapter;

/**
 * StickyHeaderViewAdapter 中的一行数据。
 * 行的布局id决定由哪个 ViewBinder 绘制它。
 */
public abstract class DataBean {

    public abstract int getItemLayoutId(StickyHeaderViewAdapter adapter);

    /**
     * 是否超时，日期头等没有此状态的行为0
     */
    public int getOverdue() {
        return 0;
    }
}
