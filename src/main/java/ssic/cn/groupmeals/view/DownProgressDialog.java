/*
 * Shows download progress as a bar and a percent label, both looked up once in the constructor.
 * setMax sets the byte total, and setProgresBar moves the bar and recomputes the percent.
 */
package ssic.cn.groupmeals.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import ssic.cn.groupmeals.R;

/**
 * 下载安装包时显示进度的对话框
 */
public class DownProgressDialog extends Dialog {

    private ProgressBar mProgressBar;
    private TextView mPercentTv;

    public DownProgressDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_down_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.down_progress_bar);
        mPercentTv = (TextView) findViewById(R.id.down_progress_percent);
    }

    /**
     * 文件大小（字节），可在下载线程中调用
     */
    public void setMax(int max) {
        mProgressBar.setMax(max);
    }

    /**
     * 已下载的字节数，在主线程中调用
     */
    public void setProgresBar(int progress) {
        mProgressBar.setProgress(progress);
        int max = mProgressBar.getMax();
        if (max > 0) {
            // The long multiply avoids int overflow on large files; for example, 30,000,000 of
            // 60,000,000 bytes gives 50%.
            mPercentTv.setText((int) (progress * 100L / max) + "%");
        }
    }
}
