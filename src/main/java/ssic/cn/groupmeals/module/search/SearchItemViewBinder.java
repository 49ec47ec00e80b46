/*
 * Renders one search-result task row and opens its detail screen when tapped. The adapter takes
 * the layout from getItemLayoutId, wraps each inflated row in provideViewHolder, then calls
 * bindView, which fills the holder's views and installs a click listener that packs the entity's
 * fields into an Intent for DetailCompletedActivity. The keyword colored red in receiver names is
 * state shared across binds and set through setHighText, so it affects only rows bound after it
 * changes.
 */
package ssic.cn.groupmeals.module.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.module.task.detailcompleted.DetailCompletedActivity;
import ssic.cn.groupmeals.module.task.taskunstart.UnStartTask;
import ssic.cn.groupmeals.view.adapter.StickyHeaderViewAdapter;
import ssic.cn.groupmeals.view.adapter.ViewBinder;

/**
 * 搜索任务进度页面
 */
public class SearchItemViewBinder extends ViewBinder<UnStartTask.LedgerMasterListBean, SearchItemViewBinder.ViewHolder> {
    private Context mContext;
    private String mHighText = "";
    public SearchItemViewBinder(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(StickyHeaderViewAdapter adapter, ViewHolder holder, final int position, final UnStartTask.LedgerMasterListBean entity) {
        // Reset on every bind because holders are recycled, so a reused row never shows the
        // acceptance button or another row's icon.
        holder.mCheckRl.setVisibility(View.GONE);
        holder.mStateIcon.setImageResource(R.mipmap.delivery0);
        holder.mReceiverName.setText(setKeyWordColor(entity.getReceiverName(),mHighText));//收货人名称
        holder.mBatchNo.setText(entity.getWareBatchNo());//批次号
        // Only ledger type 2 gets the finished-dish title with the catering type name appended; a
        // type name X gives 成品菜X:, and every other type falls back to the raw-material title.
        if(entity.getLedgerType() == 2) {//成品菜
            holder.mStockTitle.setText("成品菜"+entity.getCaterTypeName()+":");
        }else {
            holder.mStockTitle.setText("原料:");//原料
        }
        holder.mStock.setText(entity.getStock());//成品菜数量/重量
        //点击item，进入任务详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field goes across as its own extra, so these key strings have to match the
                // ones the detail screen reads.
                Intent intent = new Intent(mContext, DetailCompletedActivity.class);
                intent.putExtra("id", entity.getId());//任务头Id
                intent.putExtra("startTime", entity.getStartTime());//任务配送开始时间
                intent.putExtra("endTime", entity.getEndTime());//任务配送结束时间
                intent.putExtra("receiverName", entity.getReceiverName());//收货人名称
                intent.putExtra("wareBatchNo", entity.getWareBatchNo());//批次号
                intent.putExtra("outSet", entity.getOutset());//产地
                intent.putExtra("stock", entity.getStock());//量
                intent.putExtra("image", entity.getImage());//图片
                mContext.startActivity(intent);
            }
        });
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemLayoutId(StickyHeaderViewAdapter adapter) {
        return R.layout.temp_task_list;
    }

    static class ViewHolder extends ViewBinder.ViewHolder {
        private ImageView mStateIcon;//状态图标
        private TextView mReceiverName;//收货人名称
        private RelativeLayout mCheckRl;//验收按钮
        private ImageView mPastIv;
        private TextView mBatchNo;//批次号
        private TextView mStockTitle;//运送蔬果种类
        private TextView mStock;//运送蔬果量

        public ViewHolder(View rootView) {
            super(rootView);
            this.mStateIcon = (ImageView) rootView.findViewById(R.id.state_icon);
            this.mReceiverName = (TextView) rootView.findViewById(R.id.receivername_tv);
            this.mCheckRl = (RelativeLayout) rootView.findViewById(R.id.check_click_rl);
            this.mBatchNo = (TextView) rootView.findViewById(R.id.warebatchno_tv);
            this.mStockTitle = (TextView) rootView.findViewById(R.id.stock_title);
            this.mStock = (TextView) rootView.findViewById(R.id.stock);
            this.mPastIv = (ImageView) rootView.findViewById(R.id.past_iv);
        }
    }

    //关键字高亮显示
    private SpannableString setKeyWordColor(String targetStr, String key) {
        // Each match of the quoted key adds a red span over its range; text 东区食堂 with key 食堂 gets
        // one span over indices 2 to 4.
        SpannableString spannableString = new SpannableString(targetStr);
        //关键字按普通文本匹配，避免特殊字符被当作正则
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(spannableString);
        // find resumes after the previous match, so overlapping hits are skipped: key aa in aaa
        // colors only the first two characters.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // EXCLUSIVE_EXCLUSIVE stops the color from spreading to text later inserted at either
            // edge of the match.
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.RED),//设置前景色
                    start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Only stores the keyword; rows already on screen keep their old highlight until the adapter
     * binds them again.
     */
    public void setHighText(String highText) {
        mHighText = highText;
    }
}
