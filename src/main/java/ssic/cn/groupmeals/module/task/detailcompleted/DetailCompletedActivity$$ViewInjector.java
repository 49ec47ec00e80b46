/*
 * Binds the detail activity's widgets by resource id and wires one click handler. inject looks up
 * each required view in the source, casts it to the field's type and stores it straight into the
 * activity's package-visible fields, while reset clears those same eighteen fields again. The
 * activity reaches inject through ButterKnife.inject in onCreate, after setContentView, so every
 * id used here must exist in the layout inflated by then.
 */
package ssic.cn.groupmeals.module.task.detailcompleted;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureMapView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.view.ExpandTextView;

public class DetailCompletedActivity$$ViewInjector {
  /**
   * Each findRequiredView call searches source for the id and, when the view is absent, fails with
   * the quoted field description rather than handing back null; a view of another class than the
   * field expects fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final ssic.cn.groupmeals.module.task.detailcompleted.DetailCompletedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_tasking_lficon_iv, "field 'mLficonIv'");
    target.mLficonIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.detail_tasking_receivername_tv, "field 'mReceivernameTv'");
    target.mReceivernameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.delivery_tasking_statein_iv, "field 'mStateinIv'");
    target.mStateinIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.detail_tasking_batch_tv, "field 'mBatchTv'");
    target.mBatchTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_tasking_splace_tv, "field 'mSplaceTv'");
    target.mSplaceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.start_place, "field 'mStartPlace'");
    target.mStartPlace = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_tasking_s_time_tv, "field 'mSTimeTv'");
    target.mSTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTimeLl'");
    target.mStartTimeLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detail_tasking_e_time_tv, "field 'mETimeTv'");
    target.mETimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTimeLl'");
    target.mEndTimeLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expand_tv, "field 'mExpandTv'");
    target.mExpandTv = (ExpandTextView) view;
    view = finder.findRequiredView(source, R.id.delivery_state, "field 'mDeliveryState'");
    target.mDeliveryState = (ImageView) view;
    view = finder.findRequiredView(source, R.id.point_02, "field 'mPoint02'");
    target.mPoint02 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.point_right_01, "field 'mPointRight01'");
    target.mPointRight01 = (TextView) view;
    // The map view is bound like any other widget, so initMap can call into it as soon as
    // injection has finished.
    view = finder.findRequiredView(source, R.id.detail_tasking_tmapview, "field 'mTmapview'");
    target.mTmapview = (TextureMapView) view;
    view = finder.findRequiredView(source, R.id.point_right_02, "field 'mPointRight02'");
    target.mPointRight02 = (TextView) view;
    // This view is both stored and given a listener, so every tap on it reaches the activity's
    // onClick, where the double-tap timing is checked.
    view = finder.findRequiredView(source, R.id.m_view, "field 'mMView' and method 'onClick'");
    target.mMView = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls exactly the eighteen fields that inject assigns, dropping the activity's references to
   * the views; the click listener attached in inject is not removed here.
   */
  public static void reset(ssic.cn.groupmeals.module.task.detailcompleted.DetailCompletedActivity target) {
    target.mToolbarTitle = null;
    target.mLficonIv = null;
    target.mReceivernameTv = null;
    target.mStateinIv = null;
    target.mBatchTv = null;
    target.mSplaceTv = null;
    target.mStartPlace = null;
    target.mSTimeTv = null;
    target.mStartTimeLl = null;
    target.mETimeTv = null;
    target.mEndTimeLl = null;
    target.mExpandTv = null;
    target.mDeliveryState = null;
    target.mPoint02 = null;
    target.mPointRight01 = null;
    target.mTmapview = null;
    target.mPointRight02 = null;
    target.mMView = null;
  }
}
