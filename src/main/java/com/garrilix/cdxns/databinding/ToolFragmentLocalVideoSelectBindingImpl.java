/*
 * Concrete binding for the local-video-select layout. Construction maps the inflated tree into
 * three slots (root, title include, list), adopts the include as a child binding, clears the root
 * tag and marks everything dirty. setVm and invalidateAll raise a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and zeroes those bits under the lock and runs the title
 * include's pending work. For that reason invalidateAll, hasPendingBindings and setLifecycleOwner
 * also forward to titleLayout.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.viewmodel.LocalVideoSelectViewModel;

/** The title include and the list found by id. */
public class ToolFragmentLocalVideoSelectBindingImpl extends ToolFragmentLocalVideoSelectBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots in all: the include sits in the root (view index 0) and lands in slot 1 as a
        // title_bar_white binding, so rvVideo takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"title_bar_white"}, new int[] {1}, new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvVideo, 2);
    }
    private final LinearLayout mboundView0;
    // dirty flags: one bit per observed field, then per variable, then 0x2L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentLocalVideoSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolFragmentLocalVideoSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TitleBarWhiteBinding) bindings[1], (RecyclerView) bindings[2]);
        // Makes the title binding a child, so its own rebind requests are routed through this
        // binding.
        setContainedBinding(this.titleLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The include keeps its own flags, so it must be invalidated separately or the title bar
        // would not refresh.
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
        // Own flags are checked first; a clean parent with a dirty title bar still reports pending
        // work.
        return titleLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (DataBindingIds.vm == variableId) {
            setVm((LocalVideoSelectViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable LocalVideoSelectViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x1 records the new view model; the lock pairs with the read-and-clear in
            // executeBindings so no bit is lost between them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
            // Flags are swapped to zero under the lock; anything set after this point schedules
            // another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
}
