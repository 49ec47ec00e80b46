/*
 * Wires VerifyWithPhoneActivity to its layout. inject finds each required view by id in source and
 * casts it into the matching field of the target. It gives the send, confirm and phone_tv views
 * click listeners that all forward to target.onClick, which branches on the view id. reset clears
 * the fields again. The activity calls inject right after setContentView, so the views already
 * exist when the lookup runs.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;

public class VerifyWithPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ssic.cn.groupmeals.module.forgetpd.verifywithphone.VerifyWithPhoneActivity target, Object source) {
    // The string passed to findRequiredView names the field or method that needs the id, for the
    // error raised when that view is missing.
    target.mToolbarTitle = (TextView) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mVerifyPhoneEt = (EditText) finder.findRequiredView(source, R.id.verify_phone_et, "field 'mVerifyPhoneEt'");
    View view;
    // The send button needs both a field and a listener, so a single lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.verify_send_bt, "field 'mVerifySendBt' and method 'onClick'");
    target.mVerifySendBt = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.mVerifySendNoclickBt = (Button) finder.findRequiredView(source, R.id.verify_send_noclick_bt, "field 'mVerifySendNoclickBt'");
    target.mPhoneNumTv = (TextView) finder.findRequiredView(source, R.id.phone_num_tv, "field 'mPhoneNumTv'");
    target.mUserNameTv = (TextView) finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mInputEt = (TextInputLayout) finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'");
    // Confirm and phone_tv have no field, so they are looked up only to attach the shared click
    // listener.
    view = finder.findRequiredView(source, R.id.verify_confirm_bt, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls each field that inject set; the click listeners attached by inject are left in place.
   */
  public static void reset(ssic.cn.groupmeals.module.forgetpd.verifywithphone.VerifyWithPhoneActivity target) {
    target.mToolbarTitle = null;
    target.mVerifyPhoneEt = null;
    target.mVerifySendBt = null;
    target.mVerifySendNoclickBt = null;
    target.mPhoneNumTv = null;
    target.mUserNameTv = null;
    target.mInputEt = null;
  }
}
