/*
 * Concrete binding for the main-sound layout, with no includes and no observed fields. The
 * constructor maps three slots (root, flTranslucent, rvSound), clears the root tag, stores this
 * binding on the root and marks everything dirty. setVm and setClick each store their value, raise
 * their own bit (0x1 and 0x2), notify listeners of that property and request a rebind.
 * executeBindings only takes and clears the flags, so hasPendingBindings stays false until the
 * next change.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolMainSoundFragment;
import com.garrilix.cdxns.viewmodel.ToolMainSoundViewModel;

/** The slot list found by id. */
public class ToolFragmentMainSoundBindingImpl extends ToolFragmentMainSoundBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout contains no include.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 1);
        // Slots follow the root at 0: flTranslucent is 1 and rvSound is 2, matching the casts in
        // the constructor.
        sViewsWithIds.put(R.id.rvSound, 2);
    }
    private final LinearLayout mboundView0;
    // dirty flags: one bit per observed field, then per variable, then 0x4L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentMainSoundBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolFragmentMainSoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (RecyclerView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with the everything bit; a setVm before the pass would then add
            // 0x1, giving 0x5.
            mDirtyFlags = 0x4L;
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
        if (DataBindingIds.vm == variableId) {
            // Returns true only for the vm and click ids; any other id is left alone and reported
            // as false.
            setVm((ToolMainSoundViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((ToolMainSoundFragment.ClickProxy) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable ToolMainSoundViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told at once; the rebind itself is only requested here and runs
        // later.
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable ToolMainSoundFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.click);
        super.requestRebind();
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
    }
}
