/*
 * Renders the date header rows of the completed-task list: provideViewHolder wraps an inflated
 * item_header view in a ViewHolder that caches its date TextView, and bindView fills that view
 * from an UnStartHeaderUser, so each header shows the date text the fragment cut from a task's
 * action date.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import android.view.View;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartHeaderUser;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

/**
 * HeaderViewBinder类.
 */
public class ItemHeaderViewBinder extends ViewBinder<UnStartHeaderUser, ItemHeaderViewBinder.ViewHolder> {

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, ViewHolder holder, int position, UnStartHeaderUser entity) {
        holder.itemView.setBackgroundResource(R.color.tasks_bg);
        holder.mDateTv.setText(entity.getActionDate());
        // The tag is overwritten on every bind, so a recycled header view always carries the last
        // position it was bound to.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.item_header;
    }

    static class ViewHolder extends ViewBinder.ViewHolder {
        private TextView mDateTv;

        public ViewHolder(View view) {
            super(view);
            mDateTv = (TextView) view.findViewById(R.id.date_tv);
        }

    }

}
