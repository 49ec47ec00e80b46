/*
 * Declares the login screen's binding: six view references from fragment_login and eight bindable
 * values, two strings and six click listeners, that a subclass stores and applies. Callers get an
 * instance from inflate or bind, which resolve the fragment_login layout through ViewDataBinding,
 * and then pass values through the abstract setters. The getters only read back the protected
 * fields those setters write. The constructor receives views already located, so each view field
 * is assigned once.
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
import android.widget.EditText;
import android.widget.TextView;

import ssic.cn.groupmeals.R;

@SuppressWarnings("unchecked")
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText accountEt;

  @NonNull
  public final TextView forgotPwd;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final TextView tvCheck;

  /**
   * Read back by getAccount. FragmentLoginBindingImpl stores it without flagging a rebind, and no
   * binding step reads it.
   */
  @Bindable
  protected String mAccount;

  @Bindable
  protected android.view.View.OnClickListener mAccountCancelListener;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  @Bindable
  protected String mPassword;

  @Bindable
  protected android.view.View.OnClickListener mPasswordCancelListener;

  @Bindable
  protected android.view.View.OnClickListener mPrivacyListener;

  @Bindable
  protected android.view.View.OnClickListener mProtocolListener;

  @Bindable
  protected android.view.View.OnClickListener mOnCheckListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and
   * FragmentLoginBindingImpl passes 0. Each view argument is one slot of the array that subclass
   * builds.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText accountEt, TextView forgotPwd, EditText passwordEt, TextView privacyTv,
      TextView protocolTv, TextView tvCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEt = accountEt;
    this.forgotPwd = forgotPwd;
    this.passwordEt = passwordEt;
    this.privacyTv = privacyTv;
    this.protocolTv = protocolTv;
    this.tvCheck = tvCheck;
  }

  /**
   * Left abstract so a subclass can pair the store with a dirty bit and a rebind request. The
   * shown implementation of this setter only assigns mAccount.
   */
  public abstract void setAccount(@Nullable String account);

  @Nullable
  public String getAccount() {
    return mAccount;
  }

  public abstract void setPassword(@Nullable String password);

  @Nullable
  public String getPassword() {
    return mPassword;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setAccountCancelListener(
      @Nullable android.view.View.OnClickListener AccountCancelListener);

  @Nullable
  public android.view.View.OnClickListener getAccountCancelListener() {
    return mAccountCancelListener;
  }

  public abstract void setPasswordCancelListener(
      @Nullable android.view.View.OnClickListener passwordCancelListener);

  @Nullable
  public android.view.View.OnClickListener getPasswordCancelListener() {
    return mPasswordCancelListener;
  }

  /**
   * The parameter name differs from the field, but the implementation writes mOnCheckListener,
   * which executeBindings attaches to tvCheck.
   */
  public abstract void setOnCheckListener(@Nullable android.view.View.OnClickListener OnCheck);

  @Nullable
  public android.view.View.OnClickListener getOnCheckListener() {
    return mOnCheckListener;
  }

  public abstract void setProtocolListener(
      @Nullable android.view.View.OnClickListener protocolListener);

  @Nullable
  public android.view.View.OnClickListener getProtocolListener() {
    return mProtocolListener;
  }

  public abstract void setPrivacyListener(
      @Nullable android.view.View.OnClickListener privacyListener);

  @Nullable
  public android.view.View.OnClickListener getPrivacyListener() {
    return mPrivacyListener;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_login into root, attaching it only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the binding's root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The fragment_login layout id selects the binding class that is created for this view.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
