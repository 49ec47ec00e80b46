/*
 * Binds one ledger entry of an unstarted task to a temp_task_list row and makes the row open
 * DetailUnStartActivity. The row shows the receiver, batch number and stock under a title chosen
 * by ledger type; a click copies these values into the intent extras, together with the id and
 * outset.
 */
package ssic.cn.groupmeals.module.task.taskunstart;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.task.detailunstart.DetailUnStartActivity;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

/**
 * 功能:
 * -功能:内容布局处理
 */

public class UnStartItemViewBinder extends ViewBinder<UnStartTask.LedgerMasterListBean, UnStartItemViewBinder.ViewHolder> {
    /**
     * Used for string resources and to start the detail activity; the fragment passes in its
     * TempTaskActivity.
     */
    private Context mContext;

    public UnStartItemViewBinder(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, final ViewHolder holder, int position, final UnStartTask.LedgerMasterListBean entity) {
        //未启动任务使用单独的状态图标
        //并隐藏打勾区域
        holder.mStateIcon.setImageResource(R.mipmap.delivery0);
        holder.mReceiverName.setText(entity.getReceiverName());
        holder.mCheckRl.setVisibility(View.GONE);
        //处理条形码
        holder.mBatchNo.setText(entity.getWareBatchNo());
        // Ledger type 2 gets the finished-dishes label followed by the cater type name and a
        // colon; every other type gets the procure label alone.
        if(entity.getLedgerType() == 2){
            holder.mStockTitle.setText(mContext.getResources().getString(R.string.finished_dishes)+entity.getCaterTypeName()+":");
        }else{
            holder.mStockTitle.setText(mContext.getResources().getString(R.string.procure));
        }
        holder.mStock.setText(entity.getStock());
        // A new listener is set on each bind, so a recycled row opens the entry it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailUnStartActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("receiverName", entity.getReceiverName());
                intent.putExtra("wareBatchNo", entity.getWareBatchNo());
                intent.putExtra("outSet",entity.getOutset());
                intent.putExtra("stock",entity.getStock());
                // Passes the title text already shown on the row, so the detail screen gets the
                // same label that was chosen above.
                intent.putExtra("stockTitle",holder.mStockTitle.getText());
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
     * Looks up the row's views once, by ids from temp_task_list, when the holder is created.
     */
    static class ViewHolder extends ViewBinder.ViewHolder {
        private TextView mReceiverName;
        private TextView mBatchNo;
        private TextView mStockTitle;
        private TextView mStock;
        private ImageView mStateIcon;

        private RelativeLayout mCheckRl;

        public ViewHolder(View itemview) {
            super(itemview);
            mStateIcon = (ImageView) itemview.findViewById(R.id.state_icon);
            mReceiverName = (TextView) itemview.findViewById(R.id.receivername_tv);
            mCheckRl = (RelativeLayout) itemview.findViewById(R.id.check_click_rl);
            mBatchNo = (TextView) itemview.findViewById(R.id.warebatchno_tv);
            mStockTitle = (TextView)itemview.findViewById(R.id.stock_title);
            mStock = (TextView)itemview.findViewById(R.id.stock);
        }
    }
}
