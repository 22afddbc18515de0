/*
 * Concrete binding for the user layout, the smallest of these: two slots (root and rvUser), no
 * includes and no observed fields. Construction clears the root's tag, stores this binding on the
 * root and marks all dirty. setVm raises bit 0x1, and invalidateAll sets the everything bit 0x2.
 * executeBindings only swaps the flags to zero under the lock, so it touches no views.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.viewmodel.ToolUserViewModel;

/** The menu list found by id. */
public class ToolFragmentUserBindingImpl extends ToolFragmentUserBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvUser, 1);
    }
    private final LinearLayout mboundView0;
    // dirty flags: one bit per observed field, then per variable, then 0x2L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentUserBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Two slots: rvUser's id maps to 1, after the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ToolFragmentUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any pending 0x1 is folded into the full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only local flags matter here, as there is no include to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (DataBindingIds.vm == variableId) {
            // Only the vm id is accepted; anything else returns false and changes nothing.
            setVm((ToolUserViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable ToolUserViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is ever registered with this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
