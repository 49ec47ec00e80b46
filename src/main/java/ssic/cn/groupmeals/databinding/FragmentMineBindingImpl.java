/*
 * Keeps six bound variables, five click listeners and a User, in fields and records each change as
 * a bit in mDirtyFlags, so a rebind only pushes changed values into the inflated views. Each
 * setter stores its value, sets its bit under the object lock, notifies the property id and
 * requests a rebind. executeBindings later takes and clears the flags under the same lock and
 * applies every group whose mask matches. The constructor takes the eleven views and ends with
 * invalidateAll, so the first pass sets every listener and text.
 */
package ssic.cn.groupmeals.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import ssic.cn.groupmeals.R;
import ssic.cn.groupmeals.data.user.User;

/**
 * Binds the five click listeners to their rows and the stored user's name, account and supplier
 * name to three TextViews.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array that mapBindings fills; the slot numbers must match
        // the indexes the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        // Indexes 0 to 8 are tagged in the layout; these two are found by id.
        sViewsWithIds.put(R.id.set_tv, 9);
        sViewsWithIds.put(R.id.version_tv, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 11 slots, indexes 0
        // to 10, which the private constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // llSet is 4, setTv 9 and versionTv 10.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        this.llSet.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // setRootTag ties root to this binding object; invalidateAll then schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough, because the 0x40 bit alone makes every mask in
        // executeBindings match.
        synchronized (this) {
            // Flag 6 is part of every mask in executeBindings, so one pass binds everything.
            mDirtyFlags = 0x40L;
        }
        // The rebind is requested after the lock is released, so executeBindings can take the same
        // lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x40 left by invalidateAll until the
            // first bind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id this layout does not use, so the caller knows the value was not
        // taken; a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setChangePasswordClickListener((android.view.View.OnClickListener) variable);
        } else if (2 == variableId) {
            setProtocolClickListener((android.view.View.OnClickListener) variable);
        } else if (3 == variableId) {
            setPrivacyClickListener((android.view.View.OnClickListener) variable);
        } else if (6 == variableId) {
            setSetClickListener((android.view.View.OnClickListener) variable);
        } else if (9 == variableId) {
            setLogoutClickListener((android.view.View.OnClickListener) variable);
        } else if (10 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChangePasswordClickListener(@Nullable View.OnClickListener ChangePasswordClickListener) {
        // Stores the listener, sets bit 0x1 under the lock, then notifies property 1 and asks for
        // a rebind; the other five setters repeat these steps with bits 0x2, 0x4, 0x8, 0x10 and
        // 0x20 and ids 2, 3, 6, 9 and 10.
        this.mChangePasswordClickListener = ChangePasswordClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setProtocolClickListener(@Nullable View.OnClickListener ProtocolClickListener) {
        this.mProtocolClickListener = ProtocolClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPrivacyClickListener(@Nullable View.OnClickListener PrivacyClickListener) {
        this.mPrivacyClickListener = PrivacyClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSetClickListener(@Nullable View.OnClickListener SetClickListener) {
        this.mSetClickListener = SetClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLogoutClickListener(@Nullable View.OnClickListener LogoutClickListener) {
        this.mLogoutClickListener = LogoutClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setUser(@Nullable User User) {
        // Example: if only this setter ran, dirtyFlags is 0x20, so 0x20 & 0x60 is nonzero and the
        // three texts are rewritten, while 0x41, 0x42, 0x44, 0x48 and 0x50 each give zero and the
        // listeners stay as they are.
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this bind sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals once, so every view in this pass sees the same values
        // even if a setter runs meanwhile.
        android.view.View.OnClickListener changePasswordClickListener = mChangePasswordClickListener;
        android.view.View.OnClickListener protocolClickListener = mProtocolClickListener;
        android.view.View.OnClickListener privacyClickListener = mPrivacyClickListener;
        android.view.View.OnClickListener setClickListener = mSetClickListener;
        android.view.View.OnClickListener logoutClickListener = mLogoutClickListener;
        User user = mUser;
        java.lang.String userName = null;
        java.lang.String userUserAccount = null;
        java.lang.String userSupplierName = null;

        // The user getters are only called when the user bit or the all bit is set, so an
        // unrelated listener change does not re-read the User.
        if ((dirtyFlags & 0x60L) != 0) {
            // A null user leaves the three texts empty.
            if (user != null) {
                userName = user.getName();
                userUserAccount = user.getUserAccount();
                userSupplierName = user.getSupplierName();
            }
        }
        // Each mask is one variable flag plus 0x40.
        if ((dirtyFlags & 0x41L) != 0) {
            this.mboundView1.setOnClickListener(changePasswordClickListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView2.setOnClickListener(protocolClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.mboundView3.setOnClickListener(privacyClickListener);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.llSet.setOnClickListener(setClickListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.mboundView5.setOnClickListener(logoutClickListener);
        }
        // This mask is the same as the one guarding the reads above, so the locals always hold the
        // current user's values when they are written.
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, userName);
            TextViewBindingAdapter.setText(this.mboundView7, userUserAccount);
            TextViewBindingAdapter.setText(this.mboundView8, userSupplierName);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): changePasswordClickListener
        flag 1 (0x2L): protocolClickListener
        flag 2 (0x4L): privacyClickListener
        flag 3 (0x8L): setClickListener
        flag 4 (0x10L): logoutClickListener
        flag 5 (0x20L): user
        flag 6 (0x40L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // User is not observable, so field changes never request a rebind.
        return false;
    }
}
