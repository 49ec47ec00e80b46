/*
 * Abstract binding for the forgot-password layout. It exposes the call_phone row and the title
 * text as public views and holds one click-listener variable. Its static inflate and bind
 * factories tie the binding to fragment_forget_pwd. The listener setter is abstract and left to
 * the subclass, and getClickListener returns whatever was last stored, or null.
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

public abstract class FragmentForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout callPhone;
  @NonNull
  public final TextView cyTitle;
  /**
   * Starts null; nothing in this class attaches it to callPhone or to any other view.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentForgetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callPhone, TextView cyTitle) {
    // _localFieldCount is handed to ViewDataBinding, and both views are kept in final fields as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.callPhone = callPhone;
    this.cyTitle = cyTitle;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_forget_pwd and returns the result as this binding type.
    return ViewDataBinding.<FragmentForgetPwdBinding>inflateInternal(inflater, R.layout.fragment_forget_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and a parent's layout params are not
    // applied.
    return ViewDataBinding.<FragmentForgetPwdBinding>inflateInternal(inflater, R.layout.fragment_forget_pwd, null, false, component);
  }

  @NonNull
  public static FragmentForgetPwdBinding bind(@NonNull View view) {
    // Delegates using the default component set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_forget_pwd.
    return (FragmentForgetPwdBinding)bind(component, view, R.layout.fragment_forget_pwd);
  }
}
