/*
 * Renders one ledger entry of a completed task as a list row and opens its detail screen on tap.
 * The ViewHolder caches the row's views once per inflated row. bindView fills them from a
 * LedgerMasterListBean and sets a click listener that copies the entry's fields and shown stock
 * title into the intent for DetailCompletedActivity.
 */
package ssic.cn.groupmeals.module.task.taskcompleted;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.task.detailcompleted.DetailCompletedActivity;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

/**
 * ItemViewBinder类.
 */
public class UserItemViewBinder extends ViewBinder<UnStartTask.LedgerMasterListBean, UserItemViewBinder.ViewHolder> {
    /**
     * Used both to read string resources and to start the detail activity; the fragment passes its
     * host activity here.
     */
    private Context mContext;

    public UserItemViewBinder(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, final ViewHolder holder, int position, final UnStartTask.LedgerMasterListBean entity) {
        holder.mCheckRl.setVisibility(View.GONE);  // 隐藏勾选区域
        // Every row gets the same state icon, whatever the entry's fields hold.
        holder.mStateIcon.setImageResource(R.mipmap.delivery0);
        holder.mReceiverName.setText(entity.getReceiverName());
        holder.mBatchNo.setText(entity.getWareBatchNo());
        // Ledger type 2 titles the stock with the finished-dishes text followed by the catering
        // type name and a colon; any other type uses the procure text alone.
        if (entity.getLedgerType() == 2) {
            holder.mStockTitle.setText(mContext.getString(R.string.finished_dishes) + entity.getCaterTypeName() + ":");
        } else {
            holder.mStockTitle.setText( mContext.getString(R.string.procure));
        }
        holder.mStock.setText(entity.getStock());
        // A new listener is set on each bind, replacing the one from the view's previous entry, so
        // a recycled row always opens the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailCompletedActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("startTime", entity.getStartTime());
                intent.putExtra("endTime", entity.getEndTime());
                intent.putExtra("receiverName", entity.getReceiverName());
                intent.putExtra("wareBatchNo", entity.getWareBatchNo());
                intent.putExtra("outSet", entity.getOutset());
                intent.putExtra("stock", entity.getStock());
                intent.putExtra("image", entity.getImage());
                // The title is passed as displayed, so the detail screen gets the same
                // type-dependent label chosen above.
                intent.putExtra("stockTitle", holder.mStockTitle.getText());
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.temp_task_list;
    }

    /**
     * Looks up each child view by id once per inflated row, so each bind only sets values.
     */
    static class ViewHolder extends ViewBinder.ViewHolder {
        private ImageView mStateIcon;
        private TextView mReceiverName, mBatchNo, mStockTitle, mStock;
        private RelativeLayout mCheckRl;
        private ImageView mPastIv;

        public ViewHolder(View view) {
            super(view);
            mStateIcon = (ImageView) view.findViewById(R.id.state_icon);
            mReceiverName = (TextView) view.findViewById(R.id.receivername_tv);
            mCheckRl = (RelativeLayout) view.findViewById(R.id.check_click_rl);
            mBatchNo = (TextView) view.findViewById(R.id.warebatchno_tv);
            mStockTitle = (TextView) view.findViewById(R.id.stock_title);
            mStock = (TextView) view.findViewById(R.id.stock);
            mPastIv = (ImageView) view.findViewById(R.id.past_iv);
        }
    }


}
