/*
 * Wires the logout button to the click variable and passes lifecycle, invalidation and binding
 * work on to the included title bar. The button gets one fixed OnClickListener that calls back
 * into _internalCallbackOnClick, which reads mClick at tap time, so a handler set after binding
 * still takes effect without a rebind. Flag bits are 0x1L for vm, 0x2L for click and 0x4L for
 * everything. Only the last bit leads to any work in executeBindings.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.LogOutFragment;
import com.garrilix.cdxns.viewmodel.LogOutViewModel;

/** The button calls the click handler. */
public class FragmentLogOutBindingImpl extends FragmentLogOutBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The title_bar_white include sits under the root, slot 0, and its binding is placed in
        // slot 2 of the mapped array.
        sIncludes.setIncludes(0, new String[] {"title_bar_white"}, new int[] {2}, new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        // No view is looked up by id. The button reaches slot 1 through mapBindings.
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final View.OnClickListener mCallback1;
    // dirty flags: one bit per observed field, then per variable, then 0x4L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLogOutBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root, the button and the included title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentLogOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TitleBarWhiteBinding) bindings[2]);
        // Registers the title bar as a contained binding, so its rebinds run through this binding.
        setContainedBinding(this.titleLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Source id 1 comes back in _internalCallbackOnClick and selects the logOut case.
        mCallback1 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4L alone means a full refresh. The vm and click bits are not needed to set the
            // listener.
            mDirtyFlags = 0x4L;
        }
        // The title bar is invalidated too, so a full refresh covers both layouts.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending when only the title bar has work.
        return titleLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown id, so a caller that sets variables generically can tell
        // the id was not accepted.
        if (DataBindingIds.vm == variableId) {
            setVm((LogOutViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((LogOutFragment.ProxyClick) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable LogOutViewModel Vm) {
        // Stored, flagged with 0x1L and followed by a rebind request. executeBindings reads no vm
        // field, so no view changes as a result.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable LogOutFragment.ProxyClick Click) {
        // Only bit 0x2L is set here, so the listener is not set again. A tap reads the new mClick
        // directly.
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the title bar's LiveData observers follow the same lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is set only on a full refresh, such as the first bind. setVm or setClick
        // alone leaves this branch skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // Runs the title bar's pending bindings after this layout's own bindings.
        executeBindingsOn(titleLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Copied to a local variable, so the null check and the call use the same handler.
                LogOutFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.logOut();
                }
                break;
            }
        }
    }
}
