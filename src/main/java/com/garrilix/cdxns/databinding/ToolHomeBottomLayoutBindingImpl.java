/*
 * Locates the three alert rows of tool_home_bottom_layout by id and binds no data. The dirty-flag
 * cycle still runs so the binding reports and finishes a pending bind like any other:
 * invalidateAll sets the single 0x1L bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings is true in between.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.widget.SwitchButtonLayout;

/** No variables: the three alert rows found by id. */
public class ToolHomeBottomLayoutBindingImpl extends ToolHomeBottomLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 receive the rows in order; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.firstSwitch, 1);
        sViewsWithIds.put(R.id.secondSwitch, 2);
        sViewsWithIds.put(R.id.thirdSwitch, 3);
    }
    private final LinearLayout mboundView0;
    // dirty flags: one bit per observed field, then per variable, then 0x1L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolHomeBottomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Four slots, 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolHomeBottomLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed.
        super(bindingComponent, root, 0, (SwitchButtonLayout) bindings[1], (SwitchButtonLayout) bindings[2], (SwitchButtonLayout) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x1L so the binding counts as pending until its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views; clearing the flags is what ends the pending
        // state.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
