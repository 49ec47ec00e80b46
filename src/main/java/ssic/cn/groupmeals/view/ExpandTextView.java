/*
 * A horizontal title-and-content row whose content folds to mMaxLineCount lines when it would run
 * longer, with a toggle label that switches between folded and full. setContent first lays the
 * text out unlimited and checks the real line count in a later post, because line counts are known
 * only after layout. A toggle click flips mExpanded, and showState applies the new state.
 */
package ssic.cn.groupmeals.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssic.cn.groupmeals.R;

/**
 * 标题加内容的一行：内容超过最大行数时折叠，点击“展开/收起”切换
 */
public class ExpandTextView extends LinearLayout {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mToggleTv;
    /**
     * A change here is applied only at the next setContent or toggle click, since the setter
     * neither re-checks the lines nor refolds the current text.
     */
    private int mMaxLineCount = 1;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_expand_text, this, true);
        mTitleTv = (TextView) findViewById(R.id.expand_text_title);
        mContentTv = (TextView) findViewById(R.id.expand_text_content);
        mToggleTv = (TextView) findViewById(R.id.expand_text_toggle);
        mToggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                showState();
            }
        });
    }

    /**
     * 折叠时显示的行数
     */
    public void setMaxLineCount(int maxLineCount) {
        mMaxLineCount = maxLineCount;
    }

    public void setContent(String text, String title) {
        mTitleTv.setText(title);
        mContentTv.setText(text);
        mExpanded = false;
        // 先完整排版，排版后按实际行数决定是否折叠
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        mToggleTv.setVisibility(GONE);
        mContentTv.post(new Runnable() {
            @Override
            public void run() {
                // Short text leaves the toggle hidden and the lines unlimited. For example, with a
                // limit of 1, text that lays out in two lines shows the toggle and folds to one
                // line.
                if (mContentTv.getLineCount() > mMaxLineCount) {
                    mToggleTv.setVisibility(VISIBLE);
                    showState();
                }
            }
        });
    }

    private void showState() {
        mContentTv.setMaxLines(mExpanded ? Integer.MAX_VALUE : mMaxLineCount);
        mToggleTv.setText(mExpanded ? R.string.view_collapse : R.string.view_expand);
    }
}
