/*
 * Draws a date header row in the sticky-header list by inflating item_header and filling its date
 * text from an UnStartHeaderUser.
 */
package ssic.cn.groupmeals.module.search;

import android.view.View;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartHeaderUser;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

public class SearchItemHeaderViewBinder extends ViewBinder<UnStartHeaderUser, SearchItemHeaderViewBinder.ViewHolder> {

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.item_header;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, ViewHolder holder, int position, UnStartHeaderUser data) {

        holder.itemView.setBackgroundResource(R.color.tasks_bg);
        holder.mDateTv.setText(data.getActionDate());

        // The adapter position is stored as the view's tag on each bind, so it stays current when
        // the holder is reused for another row.
        holder.itemView.setTag(position);
    }

    static class ViewHolder extends ViewBinder.ViewHolder {

        /**
         * Looked up once when the holder is created instead of on every bind.
         */
        private TextView mDateTv;

        public ViewHolder(View view) {
            super(view);
            mDateTv = (TextView) view.findViewById(R.id.date_tv);
        }
    }
}
