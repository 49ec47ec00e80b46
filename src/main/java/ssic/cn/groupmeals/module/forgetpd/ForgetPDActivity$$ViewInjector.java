/*
 * Binds ForgetPDActivity's views by resource id into its fields. Clicks from the captcha image,
 * the confirm button and the phone-number text all go to the activity's single onClick, which
 * tells them apart by view id. inject must run after the layout is set, because it looks the views
 * up in source. reset only nulls the fields and leaves the listeners on the views.
 */
package ssic.cn.groupmeals.module.forgetpd;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;

@SuppressWarnings("all")
public class ForgetPDActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPDActivity target, Object source) {
    View view;
    target.mToolbarTitle = (TextView) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mPwdAccountEt = (EditText) finder.findRequiredView(source, R.id.pwd_account_et, "field 'mPwdAccountEt'");
    target.mPwdCaptchaEt = (EditText) finder.findRequiredView(source, R.id.pwd_captcha_et, "field 'mPwdCaptchaEt'");
    // One lookup serves both the field and the listener, and the description string names both for
    // the lookup's error message.
    view = finder.findRequiredView(source, R.id.pwd_image_iv, "field 'mPwdImageIv' and method 'onClick'");
    target.mPwdImageIv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pwd_confirm_bt, "field 'mPwdConfirmBt' and method 'onClick'");
    target.mPwdConfirmBt = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mAccountTilt = (TextInputLayout) finder.findRequiredView(source, R.id.account_tilt, "field 'mAccountTilt'");
    target.mCaptchaTilt = (TextInputLayout) finder.findRequiredView(source, R.id.captcha_tilt, "field 'mCaptchaTilt'");
    // The phone-number text has no field, only a click handler, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.phone_num_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ForgetPDActivity target) {
    target.mToolbarTitle = null;
    target.mPwdAccountEt = null;
    target.mPwdCaptchaEt = null;
    target.mPwdImageIv = null;
    target.mPwdConfirmBt = null;
    target.mAccountTilt = null;
    target.mCaptchaTilt = null;
  }
}
