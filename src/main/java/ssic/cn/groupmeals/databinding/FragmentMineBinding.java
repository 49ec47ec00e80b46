/*
 * Declares the binding for fragment_mine: three view references and six bindable values, five
 * click listeners and a User. Getters read back the protected fields, and the abstract setters
 * leave storing and applying those values to a subclass. Instances come from inflate or bind,
 * which resolve the fragment_mine layout through ViewDataBinding. The constructor takes views
 * already located and assigns each field once.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.data.user.User;

@SuppressWarnings("unchecked")
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final TextView setTv;

  @NonNull
  public final TextView versionTv;

  @Bindable
  protected android.view.View.OnClickListener mChangePasswordClickListener;

  @Bindable
  protected android.view.View.OnClickListener mProtocolClickListener;

  @Bindable
  protected android.view.View.OnClickListener mPrivacyClickListener;

  @Bindable
  protected android.view.View.OnClickListener mSetClickListener;

  @Bindable
  protected android.view.View.OnClickListener mLogoutClickListener;

  /**
   * Starts as null, so getUser returns null until a value is assigned.
   */
  @Bindable
  protected User mUser;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSet, TextView setTv, TextView versionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSet = llSet;
    this.setTv = setTv;
    this.versionTv = versionTv;
  }

  public abstract void setChangePasswordClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public android.view.View.OnClickListener getChangePasswordClickListener() {
    return mChangePasswordClickListener;
  }

  public abstract void setProtocolClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public android.view.View.OnClickListener getProtocolClickListener() {
    return mProtocolClickListener;
  }

  public abstract void setPrivacyClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public android.view.View.OnClickListener getPrivacyClickListener() {
    return mPrivacyClickListener;
  }

  public abstract void setSetClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public android.view.View.OnClickListener getSetClickListener() {
    return mSetClickListener;
  }

  public abstract void setLogoutClickListener(@Nullable View.OnClickListener listener);

  @Nullable
  public android.view.View.OnClickListener getLogoutClickListener() {
    return mLogoutClickListener;
  }

  /**
   * Left abstract so an implementation can pair storing the user with its own rebind bookkeeping.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_mine into root, attaching it only when attachToRoot is true, and returns
    // the new binding.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the binding's root view itself.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The fragment_mine layout id selects the binding class created for this view.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
