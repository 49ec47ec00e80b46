/*
 * Binds a date header row of the sticky-header task list: each UnStartHeaderUser entry in the
 * fragment's flat list is drawn into item_header, showing the date that conversionData cut from
 * the task's action date.
 */
package ssic.cn.groupmeals.module.task.tasking;

import android.view.View;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartHeaderUser;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

public class TaskingItemHeaderViewBinder extends ViewBinder<UnStartHeaderUser, TaskingItemHeaderViewBinder.ViewHolder> {

    @Override
    public TaskingItemHeaderViewBinder.ViewHolder provideViewHolder(View itemView) {
        return new TaskingItemHeaderViewBinder.ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, TaskingItemHeaderViewBinder.ViewHolder holder, int position, UnStartHeaderUser entity) {
        holder.itemView.setBackgroundResource(R.color.tasks_bg);
        holder.mDateTv.setText(entity.getActionDate());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.item_header;
    }

    /**
     * Looks up the date text view once per inflated row, so binding only sets its text.
     */
    static class ViewHolder extends ViewBinder.ViewHolder {

        private TextView mDateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mDateTv = (TextView) itemView.findViewById(R.id.date_tv);
        }
    }

}
