/*
 * Concrete binding that keeps the change-password views and four string variables in two-way sync.
 * Each setter stores a value, sets its bit in mDirtyFlags, reports the change and requests a
 * rebind. executeBindings later takes and clears the flags, then pushes only the dirty strings
 * into the views. Text watchers attached on a full rebind send user edits back through the same
 * setters, so the fields track what is typed. The flags are read and written under the object's
 * lock.
 */
package ssic.cn.groupmeals.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ssic.cn.groupmeals.R;

public class FragmentChangePwdBindingImpl extends FragmentChangePwdBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only btnDone is looked up by id, placed at index 5 of the six-slot bindings array; the
        // other views come from indexes 0 to 4.
        sViewsWithIds.put(R.id.btnDone, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // Inverse Binding Event Handlers

    private InverseBindingListener editConfirmPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in the confirm field: it reads the current text and stores it
        // through setConfirmPwd, which sets bit 0x2 and schedules a rebind.
        @Override
        public void onChange() {
            // Inverse of mConfirmPwd
            //         is mConfirmPwd = ((java.lang.String) (callbackArg_0))
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editConfirmPassword);
            // localize variables for thread safety
            // mConfirmPwd
            java.lang.String mConfirmPwd = FragmentChangePwdBindingImpl.this.mConfirmPwd;


            setConfirmPwd(((java.lang.String) (callbackArg_0)));
        }
    };
    private InverseBindingListener editNewPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for the new-password field, through setNewPwd and bit 0x1.
        @Override
        public void onChange() {
            // Inverse of mNewPwd
            //         is mNewPwd = ((java.lang.String) (callbackArg_0))
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editNewPassword);
            // localize variables for thread safety
            // mNewPwd
            java.lang.String mNewPwd = FragmentChangePwdBindingImpl.this.mNewPwd;


            setNewPwd(((java.lang.String) (callbackArg_0)));
        }
    };
    private InverseBindingListener editOldPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for the old-password field, through setOldPwd and bit 0x8.
        @Override
        public void onChange() {
            // Inverse of mOldPwd
            //         is mOldPwd = ((java.lang.String) (callbackArg_0))
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editOldPassword);
            // localize variables for thread safety
            // mOldPwd
            java.lang.String mOldPwd = FragmentChangePwdBindingImpl.this.mOldPwd;


            setOldPwd(((java.lang.String) (callbackArg_0)));
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    private FragmentChangePwdBindingImpl(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // Bindings indexes map to views: 5 is the button, 4 the confirm field, 3 the new-password
        // field, 2 the old-password field, 1 the account TextView and 0 the root layout.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[2]
        );
        // initialize
        // views
        this.editConfirmPassword.setTag(null);
        this.editNewPassword.setTag(null);
        this.editOldPassword.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes all four texts and attaches
        // the watchers.
        invalidateAll();
    }

    public FragmentChangePwdBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // Six slots, one for each index from 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x10 is part of every mask in executeBindings, so that
            // bit alone forces all four texts and the watchers to be applied.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any setter or invalidateAll has left a bit that executeBindings has not
            // yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for an unknown id, so callers can tell the variable is not part of this
        // layout. The ids are the same numbers each setter passes to notifyPropertyChanged. A
        // non-String value throws ClassCastException.
        if (5 == variableId) {
            setNewPwd((java.lang.String) variable);
        } else if (7 == variableId) {
            setConfirmPwd((java.lang.String) variable);
        } else if (20 == variableId) {
            setAccount((java.lang.String) variable);
        } else if (17 == variableId) {
            setOldPwd((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNewPwd(@Nullable String NewPwd) {
        // The value is stored first and then bit 0x1 is set; executeBindings copies the field
        // after taking the flags, so it picks up this value.
        this.mNewPwd = NewPwd;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setConfirmPwd(@Nullable String ConfirmPwd) {
        // Same pattern with bit 0x2 and id 7.
        this.mConfirmPwd = ConfirmPwd;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setAccount(@Nullable String Account) {
        // Same pattern with bit 0x4 and id 20.
        this.mAccount = Account;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setOldPwd(@Nullable String OldPwd) {
        // Same pattern with bit 0x8 and id 17.
        this.mOldPwd = OldPwd;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and reset in one locked step. A setter that runs during the bind
            // therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mNewPwd
        java.lang.String mNewPwd = this.mNewPwd;
        // mConfirmPwd
        java.lang.String mConfirmPwd = this.mConfirmPwd;
        // mAccount
        java.lang.String mAccount = this.mAccount;
        // mOldPwd
        java.lang.String mOldPwd = this.mOldPwd;
        // dirty flag values
        long dirtyFlagsForNewPwd = dirtyFlags & 0x11L;
        // Each mask pairs one variable's bit with 0x10. For example, after only setOldPwd the
        // flags are 0x8, so 0x8 & 0x18 is nonzero and only editOldPassword is updated. After
        // invalidateAll the flags are 0x10, which makes all four masks nonzero.
        long dirtyFlagsForConfirmPwd = dirtyFlags & 0x12L;
        long dirtyFlagsForAccount = dirtyFlags & 0x14L;
        long dirtyFlagsForOldPwd = dirtyFlags & 0x18L;
        // land data bind
        if ((dirtyFlagsForConfirmPwd != 0)) {
            TextViewBindingAdapter.setText(this.editConfirmPassword, mConfirmPwd);
        }
        // The watchers are attached only when bit 0x10 is set, which the constructor ensures once;
        // later setters never reattach them.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editConfirmPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editConfirmPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editNewPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editNewPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editOldPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editOldPasswordandroidTextAttrChanged);
        }
        if (dirtyFlagsForNewPwd != 0) {
            TextViewBindingAdapter.setText(this.editNewPassword, mNewPwd);
        }
        if (dirtyFlagsForOldPwd != 0) {
            TextViewBindingAdapter.setText(this.editOldPassword, mOldPwd);
        }
        if (dirtyFlagsForAccount != 0) {
            // The account goes into a TextView that has no watcher, so it flows from the variable
            // to the view only.
            TextViewBindingAdapter.setText(this.mboundView1, mAccount);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (the count passed to super is 0), so there is never a
        // field change to handle.
        return false;
    }
}
