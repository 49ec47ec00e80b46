/*
 * Binds one ledger entry of an in-progress task into a list row and opens its detail screen when
 * the row is tapped. The adapter creates rows through provideViewHolder, using the layout from
 * getItemLayoutId, and fills them in bindView. The activity passed to the constructor supplies the
 * label strings and starts the detail activity. The stock label shown depends on the ledger type,
 * and a marker image is visible only for entries whose overdue value is 0.
 */
package ssic.cn.groupmeals.module.task.tasking;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.task.TempTaskActivity;
import ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivity;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

/** 正在进行中各条任务
 */
public class TaskingItemViewBinder extends ViewBinder<UnStartTask.LedgerMasterListBean, TaskingItemViewBinder.ViewHolder> {
    private Context mContext;

    public TaskingItemViewBinder(TempTaskActivity context) {
        mContext = context;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, final ViewHolder holder, int position, final UnStartTask.LedgerMasterListBean entity) {
        holder.mCheckRl.setVisibility(View.GONE);
        holder.mStateIcon.setImageResource(R.mipmap.delivery0);
        holder.mReceiverName.setText(entity.getReceiverName());
        holder.mBatchNo.setText(entity.getWareBatchNo());
        // Ledger type 2 gets the finished-dishes label followed by the catering type name and a
        // colon; any other type gets the procurement label.
        if (entity.getLedgerType() == 2) {
            holder.mStockTitle.setText(mContext.getResources().getString(R.string.finished_dishes) + entity.getCaterTypeName() + ":");
        } else {
            holder.mStockTitle.setText(mContext.getResources().getString(R.string.procure));
        }
        // The marker shows only for overdue 0; any other value, including the 1 that makes the
        // fragment start tracking, hides it.
        if (entity.getOverdue() == 0) {
            holder.mPastIv.setVisibility(View.VISIBLE);
        } else {
            holder.mPastIv.setVisibility(View.GONE);
        }
        Log.d("time:::", "bindView: " + entity.getActionDate());
        holder.mStock.setText(entity.getStock());
        // The tap listener captures this entry and holder, so it is replaced on every bind and
        // always opens the entry currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailTaskingIntent = new Intent(mContext, DetailTaskingActivity.class);
                detailTaskingIntent.putExtra("id", entity.getId());
                detailTaskingIntent.putExtra("startTime", entity.getStartTime());
                detailTaskingIntent.putExtra("receiverName", entity.getReceiverName());
                detailTaskingIntent.putExtra("wareBatchNo", entity.getWareBatchNo());
                detailTaskingIntent.putExtra("outSet", entity.getOutset());
                detailTaskingIntent.putExtra("stock", entity.getStock());
                // The detail screen receives the label as displayed, so it shows the same text
                // chosen above for this ledger type.
                detailTaskingIntent.putExtra("stockTitle", holder.mStockTitle.getText());
                detailTaskingIntent.putExtra("overdue", entity.getOverdue());
                detailTaskingIntent.putExtra("targetPointLat", entity.getTargetPointLat());
                detailTaskingIntent.putExtra("targetPointLng", entity.getTargetPointLng());
                detailTaskingIntent.putExtra("haulStatus", entity.getHaulStatus());
                mContext.startActivity(detailTaskingIntent);
            }
        });
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.temp_task_list;
    }

    /**
     * Looks up each row view once when the row is inflated, so bindView only updates contents.
     */
    static class ViewHolder extends ViewBinder.ViewHolder {

        private ImageView mStateIcon;
        private TextView mReceiverName;
        private TextView mBatchNo;
        private TextView mStockTitle;
        private TextView mStock;
        private ImageView mPastIv;
        private RelativeLayout mCheckRl;

        public ViewHolder(View itemView) {
            super(itemView);
            mStateIcon = (ImageView) itemView.findViewById(R.id.state_icon);
            mReceiverName = (TextView) itemView.findViewById(R.id.receivername_tv);
            mCheckRl = (RelativeLayout) itemView.findViewById(R.id.check_click_rl);
            mBatchNo = (TextView) itemView.findViewById(R.id.warebatchno_tv);
            mStockTitle = (TextView) itemView.findViewById(R.id.stock_title);
            mStock = (TextView) itemView.findViewById(R.id.stock);
            mPastIv = (ImageView) itemView.findViewById(R.id.past_iv);
        }
    }
}
