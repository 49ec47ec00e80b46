/*
 * A list row type with no data of its own, declaring temp_task_list as its layout.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.view.adapter.DataBean;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;

/**
 * 外部定义的实体类.
 */
public class User extends DataBean{

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.temp_task_list;
    }

}
