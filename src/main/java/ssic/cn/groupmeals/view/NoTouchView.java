/*
 * A RelativeLayout that intercepts every touch, so its children never receive touch events and the
 * layout's own click listener handles them.
 */
package ssic.cn.groupmeals.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截所有触摸事件的布局：子控件收不到触摸，点击由本布局处理
 */
public class NoTouchView extends RelativeLayout {

    public NoTouchView(Context context) {
        super(context);
    }

    public NoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
