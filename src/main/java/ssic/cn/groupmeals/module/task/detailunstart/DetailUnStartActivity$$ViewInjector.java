/*
 * Binds the views of DetailUnStartActivity from its inflated layout into the activity's
 * package-visible fields, hooks one click handler, and can later clear those fields. inject casts
 * each view found by id to the field's declared type, so a layout whose view has another type
 * fails with a ClassCastException at binding time. reset sets the same eighteen fields back to
 * null.
 */
package ssic.cn.groupmeals.module.task.detailunstart;

import butterknife.ButterKnife;

public class DetailUnStartActivity$$ViewInjector {
  /**
   * source is the object the finder searches for each id. Each findRequiredView passes a
   * description of the field or method being bound for the error it raises when the id is absent,
   * so a missing view stops binding instead of leaving a null field.
   */
  public static void inject(final ButterKnife.Finder finder, final ssic.cn.groupmeals.module.task.detailunstart.DetailUnStartActivity target, Object source) {
    target.mToolbarTitle = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mFSV = (ssic.cn.groupmeals.view.FlexibleScrollView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.f_scrollview, "field 'mFSV'");
    target.mDetailTaskingLficonIv = (android.widget.ImageView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.detail_tasking_lficon_iv, "field 'mDetailTaskingLficonIv'");
    target.mReceivernameTv = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.detail_tasking_receivername_tv, "field 'mReceivernameTv'");
    target.mStateinIv = (android.widget.ImageView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.delivery_tasking_statein_iv, "field 'mStateinIv'");
    target.mBatchTv = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.detail_tasking_batch_tv, "field 'mBatchTv'");
    target.mSplaceTv = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.detail_tasking_splace_tv, "field 'mSplaceTv'");
    target.mStartPlace = (android.widget.LinearLayout) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.start_place, "field 'mStartPlace'");
    target.mStartTimeLl = (android.widget.LinearLayout) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.start_time, "field 'mStartTimeLl'");
    target.mEndTimeLl = (android.widget.LinearLayout) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.end_time, "field 'mEndTimeLl'");
    target.mExpandTv = (ssic.cn.groupmeals.view.ExpandTextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.expand_tv, "field 'mExpandTv'");
    target.mDeliveryState = (android.widget.ImageView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.delivery_state, "field 'mDeliveryState'");
    target.mPoint02 = (android.widget.ImageView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.point_02, "field 'mPoint02'");
    target.mPointRight01 = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.point_right_01, "field 'mPointRight01'");
    // The activity calls getMap and its lifecycle methods on this field, so it must be bound
    // before initMap runs.
    target.mTmapview = (com.baidu.mapapi.map.TextureMapView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.detail_tasking_tmapview, "field 'mTmapview'");
    target.mPointRight02 = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.point_right_02, "field 'mPointRight02'");
    target.mDetailTaskingSTimeTv = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.detail_tasking_s_time_tv, "field 'mDetailTaskingSTimeTv'");
    target.mDetailTaskingETimeTv = (android.widget.TextView) finder.findRequiredView(source, ssic.cn.groupmeals.R.id.detail_tasking_e_time_tv, "field 'mDetailTaskingETimeTv'");
    // The m_view view is looked up only to attach a listener and is kept in no field. Every click
    // is forwarded to target.onClick with the clicked view, where a switch on the view id routes
    // it.
    finder.findRequiredView(source, ssic.cn.groupmeals.R.id.m_view, "method 'onClick'")
      .setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View view) {
            target.onClick(view);
          }
        });
  }

  /**
   * Sets each of the eighteen fields assigned by inject back to null, so the activity no longer
   * references those views.
   */
  public static void reset(ssic.cn.groupmeals.module.task.detailunstart.DetailUnStartActivity target) {
    target.mToolbarTitle = null;
    target.mFSV = null;
    target.mDetailTaskingLficonIv = null;
    target.mReceivernameTv = null;
    target.mStateinIv = null;
    target.mBatchTv = null;
    target.mSplaceTv = null;
    target.mStartPlace = null;
    target.mStartTimeLl = null;
    target.mEndTimeLl = null;
    target.mExpandTv = null;
    target.mDeliveryState = null;
    target.mPoint02 = null;
    target.mPointRight01 = null;
    target.mTmapview = null;
    target.mPointRight02 = null;
    target.mDetailTaskingSTimeTv = null;
    target.mDetailTaskingETimeTv = null;
  }
}
