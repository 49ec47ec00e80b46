/*
 * Shows delivery tasks in a RecyclerView and keeps each row's tick state inside its Task, so the
 * tick is restored correctly when a row view is reused. setData copies in a new list and redraws
 * every row. getIds and getBatchId then read the ticked tasks in list order. Tapping the tick area
 * flips the check box and writes the new state back to the task. Tapping elsewhere on a row opens
 * DetailUnStartActivity with that task's fields.
 */
package ssic.cn.groupmeals.module.task.tasktoday;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.data.task.Task;
import ssic.cn.groupmeals.module.task.detailunstart.DetailUnStartActivity;
import ssic.cn.groupmeals.view.NoTouchView;
import ssic.cn.groupmeals.view.SmoothCheckBox;

/**
 * 配送管理中的配送任务列表适配器
 */

public class TaskTodayAdapter extends RecyclerView.Adapter<TaskTodayAdapter.TaskListItemViewHolder>{
    private static final String TAG = "TaskTodayAdapter";

    /**
     * Set from the parent in onCreateViewHolder, so it is non-null only once a row view exists;
     * binding and both click handlers depend on it.
     */
    private Context mContext;
    /**
     * Changed only through setData, which empties it and copies the caller's items, so the
     * caller's list object is not kept.
     */
    private List<Task> mData = new ArrayList<>();

    @Override
    public TaskListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.temp_task_list, parent, false);
        return new TaskListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TaskListItemViewHolder holder, int position) {
       // Both listeners below capture this task and are replaced on every bind, so a reused row
       // always acts on the task it currently shows.
       final Task task =mData.get(position);
         //设置刚进来默认都是同一张图片
        holder.mIcon.setImageResource(R.mipmap.delivery0);
        holder.mReceiverName.setText(task.getReceiverName());
        holder.mWarebatchNo.setText(task.getWareBatchNo());

        // With ledger type 2 and cater type name X, the title is the finished_dishes text, then X,
        // then a colon; every other type gets only the procure text.
        if(task.getLedgerType() == 2){//配餐为配菜，显示菜品档口名称
            holder.mStockTitle.setText(  mContext.getResources().getString(R.string.finished_dishes)+task.getCaterTypeName() + ":");
        }else {//配餐为其他,显示采供
            holder.mStockTitle.setText(  mContext.getResources().getString(R.string.procure));
        }
        holder.mStock.setText(task.getStock());
        //按任务的选中状态设置勾选框
        holder.mCheckBox.setChecked(task.getIsSelect());

        holder.mCheckClickRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read back from the box after flipping and stored in the task,
                // because onBindViewHolder sets the box from the task.
                holder. mCheckBox.setChecked(!holder.mCheckBox.isChecked(),true);
                task.setIsSelect(holder. mCheckBox.isChecked());

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(mContext, DetailUnStartActivity.class);
                i.putExtra("id",task.getId());
                i.putExtra("receiverName",task.getReceiverName());
                i.putExtra("wareBatchNo",task.getWareBatchNo());
                i.putExtra("outSet",task.getOutset());
                i.putExtra("stock",task.getStock());
                // Passes the title text exactly as the row shows it, so the detail screen receives
                // the wording chosen by ledger type.
                i.putExtra("stockTitle",holder.mStockTitle.getText());
                mContext.startActivity(i);
            }
        });
        holder.itemView.setTag(position);//把位置传给  itemView
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<Task> dataList){
        mData.clear();
        // Passing an empty list leaves the adapter empty and makes hasData return false.
        mData.addAll(dataList);
        notifyDataSetChanged();
    }

    public boolean hasData(){
        return mData.size()>0;
    }

    //返回拼接的选中的ids
    public String getIds(){

        // Every selected id is followed by a comma, so ids 5 and 9 give "5,9," and no selection
        // gives an empty string.
        StringBuffer ids = new StringBuffer();

        for (int i = 0; i <mData.size() ; i++) {
            Task task = mData.get(i);
            if( task.getIsSelect() ){
                ids.append(task.getId()  ).append(",");
            }
        }
        return ids.toString();
    }

    //返回选中任务的批次号提示
    public List<String> getBatchId(){
        // Holds one message per selected task in list order, and is empty when nothing is
        // selected.
        List<String> batchId =new ArrayList<>();
        for (int i = 0; i <mData.size() ; i++) {
            Task task = mData.get(i);
            if( task.getIsSelect() ){
                batchId.add("批次号："+task.getWareBatchNo() +"状态已变更或已撤销");
            }
        }
        return batchId;
    }


    class TaskListItemViewHolder extends  RecyclerView.ViewHolder {

        private ImageView mIcon;//配送类型
        private TextView mReceiverName;//配送客户
        private TextView mWarebatchNo;//批次编号
        private TextView mStockTitle;//档口名称或采供标题
        private TextView mStock;//保温桶数量
        private SmoothCheckBox mCheckBox;

        private NoTouchView mCheckClickRl;
        public TaskListItemViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.state_icon);
            mReceiverName = (TextView) itemView.findViewById(R.id.receivername_tv);
            mWarebatchNo = (TextView) itemView.findViewById(R.id.warebatchno_tv);
            mStockTitle = (TextView) itemView.findViewById(R.id.stock_title);
            mStock = (TextView) itemView.findViewById(R.id.stock);
            mCheckBox = (SmoothCheckBox)itemView.findViewById(R.id.checkbox);
            mCheckClickRl = (NoTouchView) itemView.findViewById(R.id.check_click_rl);
        }
    }
}
