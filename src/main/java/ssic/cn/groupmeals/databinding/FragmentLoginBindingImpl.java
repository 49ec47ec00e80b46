/*
 * Connects six click listeners to views of fragment_login and defers applying them to a binding
 * pass. Each listener setter stores its value, sets one bit in mDirtyFlags under the instance
 * lock, announces its property id and requests a rebind. executeBindings then takes and clears
 * those bits and re-sets only the listeners whose bit, or the whole-layout bit 0x100, is present.
 * The constructor maps ten views once and calls invalidateAll, so the first pass attaches every
 * listener.
 */
package ssic.cn.groupmeals.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import ssic.cn.groupmeals.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 7 to 9 hold views found by id. Indices 0 to 6 hold the other bound views: the
        // root, two ImageViews, the Button, then tvCheck, protocolTv and privacyTv at 4, 5 and 6.
        sViewsWithIds.put(R.id.account_et, 7);
        sViewsWithIds.put(R.id.password_et, 8);
        sViewsWithIds.put(R.id.forgot_pwd, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;

    public FragmentLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order, not index order, so bindings[6] becomes privacyTv
        // and bindings[4] becomes tvCheck.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find each bound view. setRootTag then marks the root
        // so this binding can be found from it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.privacyTv.setTag(null);
        this.protocolTv.setTag(null);
        this.tvCheck.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask tested in executeBindings, so the next pass
                // re-applies all six listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids are the generated BR values
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged. An unlisted id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (13 == variableId) {
            setPasswordCancelListener((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setPassword((String) variable);
        }
        else if (16 == variableId) {
            setProtocolListener((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setAccountCancelListener((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setOnCheckListener((android.view.View.OnClickListener) variable);
        }
        else if (20 == variableId) {
            setAccount((String) variable);
        }
        else if (21 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setPrivacyListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPasswordCancelListener(@Nullable android.view.View.OnClickListener passwordCancelListener) {
        this.mPasswordCancelListener = passwordCancelListener;
        synchronized(this) {
            // Bit 0x1 pairs with mboundView2 in executeBindings. Setting it under the lock means a
            // concurrent pass either consumes the bit or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPassword(@Nullable String password) {
        // Stores the value only: no dirty bit, no notification and no rebind, and executeBindings
        // never reads mPassword.
        this.mPassword = password;
    }
    @Override
    public void setProtocolListener(@Nullable android.view.View.OnClickListener protocolListener) {
        this.mProtocolListener = protocolListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setAccountCancelListener(@Nullable android.view.View.OnClickListener AccountCancelListener) {
        this.mAccountCancelListener = AccountCancelListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setOnCheckListener(@Nullable android.view.View.OnClickListener OnCheck) {
        this.mOnCheckListener = OnCheck;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAccount(@Nullable String account) {
        // Like setPassword, this only stores the value, which getAccount reads back.
        this.mAccount = account;
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setPrivacyListener(@Nullable android.view.View.OnClickListener privacyListener) {
        this.mPrivacyListener = privacyListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets its bit again for the following pass instead of losing it.
            mDirtyFlags = 0;
        }
        // Listeners are read after the snapshot, so a value changed in between is applied now, and
        // its new bit causes one more pass.
        android.view.View.OnClickListener passwordCancelListener = mPasswordCancelListener;
        android.view.View.OnClickListener protocolListener = mProtocolListener;
        android.view.View.OnClickListener accountCancelListener = mAccountCancelListener;
        android.view.View.OnClickListener OnCheck = mOnCheckListener;
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener privacyListener = mPrivacyListener;

        // Example: after setAccountCancelListener only 0x8 is set. 0x8 & 0x108 is nonzero, so
        // mboundView1 gets the listener, while 0x8 & 0x101 is zero, so mboundView2 is skipped.
        if ((dirtyFlags & 0x108L) != 0) {
            this.mboundView1.setOnClickListener(accountCancelListener);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.mboundView2.setOnClickListener(passwordCancelListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.mboundView3.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.privacyTv.setOnClickListener(privacyListener);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.protocolTv.setOnClickListener(protocolListener);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.tvCheck.setOnClickListener(OnCheck);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): passwordCancelListener
        flag 1 (0x2L): password
        flag 2 (0x4L): protocolListener
        flag 3 (0x8L): accountCancelListener
        flag 4 (0x10L): OnCheck
        flag 5 (0x20L): account
        flag 6 (0x40L): clickListener
        flag 7 (0x80L): privacyListener
        flag 8 (0x100L): null
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field change ever triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }
}
