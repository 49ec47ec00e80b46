/*
 * Binds one date header row of the sticky list: it sets the row background colour, shows the
 * UnStartHeaderUser date and tags the row with its adapter position.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import android.view.View;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

/**
 * 功能:
 * -功能:头部布局处理
 */

public class UnStartItemHeaderViewBinder extends ViewBinder<UnStartHeaderUser, UnStartItemHeaderViewBinder.ViewHolder> {

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, ViewHolder holder, int position, UnStartHeaderUser entity) {
        holder.itemView.setBackgroundResource(R.color.tasks_bg);
        holder.mDateTv.setText(entity.getActionDate());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.item_header;
    }

    /**
     * Looks up the date text view from item_header once, when the holder is created.
     */
    static class ViewHolder extends ViewBinder.ViewHolder {
        private TextView mDateTv;

        public ViewHolder(View itemview) {
            super(itemview);
            mDateTv = (TextView) itemview.findViewById(R.id.date_tv);
        }
    }
}
