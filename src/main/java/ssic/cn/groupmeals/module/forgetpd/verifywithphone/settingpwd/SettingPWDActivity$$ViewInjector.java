/*
 * Wires a SettingPWDActivity to its layout. inject looks up the password field, the toolbar title
 * and the input layout in the source through the ButterKnife finder and assigns them to the
 * target's package-visible fields. It then attaches a click listener to the confirm button that
 * calls the target's no-argument onClick. reset sets the three fields back to null.
 */
package ssic.cn.groupmeals.module.forgetpd.verifywithphone.settingpwd;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import ssic.cn.groupmeals.R;

public class SettingPWDActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingPWDActivity target, Object source) {
    target.mNewPwdEt = (EditText) finder.findRequiredView(source, R.id.new_pwd_et, "field 'mNewPwdEt'");
    target.mToolbarTitle = (TextView) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mInputEt = (TextInputLayout) finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'");
    View view;
    // The button itself is not stored on the target; only its listener keeps a reference to the
    // target.
    view = finder.findRequiredView(source, R.id.verify_confirm_bt, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(SettingPWDActivity target) {
    target.mNewPwdEt = null;
    target.mToolbarTitle = null;
    target.mInputEt = null;
  }
}
