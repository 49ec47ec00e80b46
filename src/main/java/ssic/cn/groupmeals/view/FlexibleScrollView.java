/*
 * A plain ScrollView subclass that adds no behavior; both constructors pass straight to the
 * parent, so it can be used from XML.
 */
package ssic.cn.groupmeals.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页的滚动容器
 */
public class FlexibleScrollView extends ScrollView {

    public FlexibleScrollView(Context context) {
        super(context);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
