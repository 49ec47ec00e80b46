/*
 * Abstract binding for the change-password layout. It exposes the done button and three password
 * fields as public views, holds the account and three password strings that the layout binds, and
 * offers static inflate and bind factories. The setters are abstract, so the subclass decides how
 * a new value reaches the views; the getters just return the stored field.
 */
package ssic.cn.groupmeals.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ssic.cn.groupmeals.R;

public abstract class FragmentChangePwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;
  @NonNull
  public final EditText editConfirmPassword;
  @NonNull
  public final EditText editNewPassword;
  @NonNull
  public final EditText editOldPassword;
  /**
   * These fields start null and are normally changed through the abstract setters, which in the
   * subclass also report the change and schedule a rebind.
   */
  @Bindable
  protected String mAccount;
  @Bindable
  protected String mOldPwd;
  @Bindable
  protected String mNewPwd;
  @Bindable
  protected String mConfirmPwd;

  /**
   * _localFieldCount is handed to ViewDataBinding, and the four views are kept in final fields as
   * passed.
   */
  protected FragmentChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone, EditText editConfirmPassword, EditText editNewPassword,
      EditText editOldPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.editConfirmPassword = editConfirmPassword;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
  }

  public abstract void setAccount(@Nullable String account);

  @Nullable
  public String getAccount() {
    return mAccount;
  }

  @Nullable
  public String getOldPwd() {
    return mOldPwd;
  }

  public abstract void setOldPwd(@Nullable String oldPwd);

  @Nullable
  public String getNewPwd() {
    return mNewPwd;
  }

  public abstract void setNewPwd(@Nullable String newPwd);

  @Nullable
  public String getConfirmPwd() {
    return mConfirmPwd;
  }

  public abstract void setConfirmPwd(@Nullable String confirmPwd);

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_change_pwd and returns its binding; root and attachToRoot keep
    // LayoutInflater's usual meaning.
    return ViewDataBinding.<FragmentChangePwdBinding>inflateInternal(inflater, R.layout.fragment_change_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so a parent's layout params are not applied to the
    // root.
    return ViewDataBinding.<FragmentChangePwdBinding>inflateInternal(inflater, R.layout.fragment_change_pwd, null, false, component);
  }

  @NonNull
  public static FragmentChangePwdBinding bind(@NonNull View view) {
    // Delegates using the default component set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_change_pwd.
    return (FragmentChangePwdBinding)bind(component, view, R.layout.fragment_change_pwd);
  }
}
