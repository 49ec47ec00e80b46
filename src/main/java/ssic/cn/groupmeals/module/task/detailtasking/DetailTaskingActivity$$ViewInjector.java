/*
 * Binds the views of a DetailTaskingActivity to its fields and routes clicks back to it. inject
 * looks up each view in the source by layout ID, casts it to the field's type and stores it in the
 * target. Two views also get a click listener that forwards to target.onClick: the to-destination
 * button and the m_view view. reset nulls the same fields again so the activity stops holding
 * views. inject must run after the layout has been set.
 */
package ssic.cn.groupmeals.module.task.detailtasking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureMapView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.view.ExpandTextView;

public class DetailTaskingActivity$$ViewInjector {
  /**
   * findRequiredView fails with an exception carrying the quoted description when the ID is absent
   * from the source. A view of the wrong type fails at the cast, so each field's declared type
   * must match the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivity target, Object source) {
    target.mToolbarTitle = (TextView) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mLficonIv = (ImageView) finder.findRequiredView(source, R.id.detail_tasking_lficon_iv, "field 'mLficonIv'");
    target.mReceivernameTv = (TextView) finder.findRequiredView(source, R.id.detail_tasking_receivername_tv, "field 'mReceivernameTv'");
    target.mStateinIv = (ImageView) finder.findRequiredView(source, R.id.delivery_tasking_statein_iv, "field 'mStateinIv'");
    target.mBatchTv = (TextView) finder.findRequiredView(source, R.id.detail_tasking_batch_tv, "field 'mBatchTv'");
    target.mSplaceTv = (TextView) finder.findRequiredView(source, R.id.detail_tasking_splace_tv, "field 'mSplaceTv'");
    target.mSTimeTv = (TextView) finder.findRequiredView(source, R.id.detail_tasking_s_time_tv, "field 'mSTimeTv'");
    target.mETimeTv = (TextView) finder.findRequiredView(source, R.id.detail_tasking_e_time_tv, "field 'mETimeTv'");
    target.mEndTimeLl = (LinearLayout) finder.findRequiredView(source, R.id.end_time, "field 'mEndTimeLl'");
    target.mExpandTv = (ExpandTextView) finder.findRequiredView(source, R.id.expand_tv, "field 'mExpandTv'");
    target.mDeliveryState = (ImageView) finder.findRequiredView(source, R.id.delivery_state, "field 'mDeliveryState'");
    target.mPoint02 = (ImageView) finder.findRequiredView(source, R.id.point_02, "field 'mPoint02'");
    target.mPointRight01 = (TextView) finder.findRequiredView(source, R.id.point_right_01, "field 'mPointRight01'");
    target.mTmapview = (TextureMapView) finder.findRequiredView(source, R.id.detail_tasking_tmapview, "field 'mTmapview'");
    target.mPointRight02 = (TextView) finder.findRequiredView(source, R.id.point_right_02, "field 'mPointRight02'");
    target.mDetailTaskingBottomLl = (LinearLayout) finder.findRequiredView(source, R.id.detail_tasking_bottom_ll, "field 'mDetailTaskingBottomLl'");
    View view;
    // This view is both stored in mToDestinationBt and given a listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.to_destination_bt, "field 'mToDestinationBt' and method 'onClick'");
		target.mToDestinationBt = (Button) view;
        view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // m_view is not kept in any field; only its click listener is attached, and that listener
    // forwards to the same onClick as the button.
    view = finder.findRequiredView(source, R.id.m_view, "method 'onClick'");
        view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears every field that inject assigns, mToDestinationBt included. The click listeners stay on
   * their views and still point at the target.
   */
  public static void reset(ssic.cn.groupmeals.module.task.detailtasking.DetailTaskingActivity target) {
    target.mToolbarTitle = null;
    target.mLficonIv = null;
    target.mReceivernameTv = null;
    target.mStateinIv = null;
    target.mBatchTv = null;
    target.mSplaceTv = null;
    target.mSTimeTv = null;
    target.mETimeTv = null;
    target.mEndTimeLl = null;
    target.mExpandTv = null;
    target.mDeliveryState = null;
    target.mPoint02 = null;
    target.mPointRight01 = null;
    target.mTmapview = null;
    target.mPointRight02 = null;
    target.mDetailTaskingBottomLl = null;
    target.mToDestinationBt = null;
  }
}
