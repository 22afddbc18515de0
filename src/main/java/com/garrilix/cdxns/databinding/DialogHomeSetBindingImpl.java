/*
 * Finds the dialog's views once and keeps them. The static table gives each view id a slot in the
 * array that mapBindings fills, with the root in slot 0. The private constructor casts each slot
 * into the matching base class field. The dirty-flag methods follow the usual ViewDataBinding
 * steps, but there is nothing to bind, so executeBindings only clears the flags.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;

/** No variables: the root and the editor views found by id. */
public class DialogHomeSetBindingImpl extends DialogHomeSetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 follow the order of the base constructor's parameters. Changing a number
        // here would put a view into the wrong typed field and fail its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tipView, 1);
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(R.id.seekBar, 3);
        sViewsWithIds.put(R.id.percentText, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.saveButton, 6);
        sViewsWithIds.put(R.id.confirmButton, 7);
    }
    private final LinearLayout mboundView0;
    // dirty flags: one bit per observed field, then per variable, then 0x1L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogHomeSetBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 8 is the array size: the root in slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogHomeSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (EditText) bindings[2], (SeekBar) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that was read during mapping, before setRootTag marks the root
        // with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the 0x1L bit set, so hasPendingBindings returns true until the first
        // executeBindings.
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
        // The layout declares no variables, so nothing is stored for any id.
        return true;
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
            // Taking and clearing the flags under the lock means a change made during binding sets
            // the flags again instead of being lost.
            mDirtyFlags = 0;
        }
    }
}
