/*
 * Draws a round check box: a grey ring always, then a red disc grown from the centre by mFraction
 * and a white tick faded in by it. setChecked stores the state and either jumps mFraction to 0 or
 * 1 or animates it over 200 ms from its current value, redrawing each frame. Clicks toggle with
 * animation, and the size is 22 dp unless the parent fixes it.
 */
package ssic.cn.groupmeals.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形勾选框：选中时为实心圆加白色对勾，未选中时为灰色圆环，点击切换
 */
public class SmoothCheckBox extends View {

    private static final int COLOR_CHECKED = Color.parseColor("#FB4846");
    private static final int COLOR_UNCHECKED = Color.parseColor("#DFDFDF");
    private static final int DEFAULT_SIZE_DP = 22;
    private static final int ANIM_DURATION = 200;

    private boolean mChecked;
    /**
     * 选中部分所占比例，0 为未选中，1 为选中
     */
    private float mFraction;
    private ValueAnimator mAnimator;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mTickPath = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked, true);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        mChecked = checked;
        if (mAnimator != null) {
            // Cancelling first stops a running animation from writing its old target into
            // mFraction after this call, and starting from the current mFraction makes a reversal
            // smooth midway.
            mAnimator.cancel();
        }
        float end = checked ? 1f : 0f;
        if (animate) {
            mAnimator = ValueAnimator.ofFloat(mFraction, end);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mFraction = end;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 22 dp when the spec allows it. At density 2 that is 44 px, which an
        // AT_MOST limit can cap and an EXACTLY size replaces.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half fits the circle in a non-square view, and the stroke scales with it;
        // for example, radius 22 gives a 2.75 px ring.
        float radius = Math.min(cx, cy);
        float stroke = radius / 8f;

        // 灰色圆环
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(COLOR_UNCHECKED);
        canvas.drawCircle(cx, cy, radius - stroke / 2f, mPaint);
        // At a fraction of 0 only the ring is drawn, which is the unchecked look.
        if (mFraction <= 0f) {
            return;
        }
        // 由中心展开的实心圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_CHECKED);
        canvas.drawCircle(cx, cy, radius * mFraction, mPaint);
        // 对勾
        mTickPath.reset();
        mTickPath.moveTo(cx - radius * 0.45f, cy);
        mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        mTickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke * 1.5f);
        mPaint.setColor(Color.WHITE);
        // Alpha is set after setColor, because setColor also sets alpha from the colour. The tick
        // fades in with the disc; for example, a fraction of 0.5 gives alpha 127.
        mPaint.setAlpha((int) (255 * mFraction));
        canvas.drawPath(mTickPath, mPaint);
    }
}
