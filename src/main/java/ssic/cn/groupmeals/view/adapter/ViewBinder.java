/*
 * Draws one kind of row: its layout id matches the rows it serves, provideViewHolder wraps an
 * inflated view, and bindView fills that holder from a row of type T.
 */
package ssic.cn.groupmeals.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 绘制一种行：布局id与它相同的数据都由它绑定
 */
public abstract class ViewBinder<T, VH extends ViewBinder.ViewHolder> {

    public abstract int getItemLayoutId(StickyHeaderViewAdapter adapter);

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(StickyHeaderViewAdapter adapter, VH holder, int position, T entity);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
