/*
 * Shows a mixed list of DataBean rows, using each row's layout id as its view type.
 * RegisterItemType keys a ViewBinder by its own layout id, creation inflates that layout and asks
 * the binder for a holder, and binding hands the row to the same binder. Every layout id a row
 * uses must be registered first, or the lookup finds no binder.
 */
package ssic.cn.groupmeals.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 日期头与任务行混排的列表适配器。
 * 每行的 viewType 是它的布局id，由布局id相同的 ViewBinder 创建和绑定。
 */
public class StickyHeaderViewAdapter extends RecyclerView.Adapter<ViewBinder.ViewHolder> {

    private List<DataBean> mDatas;
    private SparseArray<ViewBinder> mBinders = new SparseArray<>();

    public StickyHeaderViewAdapter(List<DataBean> datas) {
        mDatas = datas;
    }

    /**
     * 注册一种行，返回自身以便连续注册
     */
    public StickyHeaderViewAdapter RegisterItemType(ViewBinder binder) {
        mBinders.put(binder.getItemLayoutId(this), binder);
        return this;
    }

    public void refresh(List<DataBean> datas) {
        // The list reference is replaced, not copied, and every row is rebound.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemLayoutId(this);
    }

    @Override
    public ViewBinder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return mBinders.get(viewType).provideViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewBinder.ViewHolder holder, int position) {
        DataBean item = mDatas.get(position);
        mBinders.get(item.getItemLayoutId(this)).bindView(this, holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
