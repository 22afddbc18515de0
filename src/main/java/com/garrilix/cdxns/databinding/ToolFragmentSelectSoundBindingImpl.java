/*
 * Concrete binding for the select-sound layout. Construction maps five slots (root, title include,
 * flTranslucent, magicIndicator, vpNews), adopts the include as a child binding, clears the root
 * tag, stores this binding on the root and marks all dirty. The setters raise 0x1 for the view
 * model and 0x2 for the click proxy, then request a rebind. executeBindings clears the flags under
 * the lock and then runs the include's pending bindings, so the title bar refreshes in the same
 * pass. invalidateAll, hasPendingBindings and setLifecycleOwner forward to the include for the
 * same reason.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolSelectSoundFragment;
import com.garrilix.cdxns.viewmodel.ToolSelectSoundViewModel;
import com.google.android.material.tabs.TabLayout;

/** The tabs and the pager found by id. */
public class ToolFragmentSelectSoundBindingImpl extends ToolFragmentSelectSoundBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include lives in the root (index 0) and gets slot 1; the three plain views follow as
        // slots 2 to 4.
        sIncludes.setIncludes(0, new String[] {"title_bar_white"}, new int[] {1}, new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 2);
        sViewsWithIds.put(R.id.magicIndicator, 3);
        sViewsWithIds.put(R.id.vpNews, 4);
    }
    private final LinearLayout mboundView0;
    // dirty flags: one bit per observed field, then per variable, then 0x4L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentSelectSoundBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolFragmentSelectSoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TitleBarWhiteBinding) bindings[1], (FrameLayout) bindings[2], (TabLayout) bindings[3], (ViewPager2) bindings[4]);
        // Makes the title binding a child, so its own rebind requests are routed through this
        // binding.
        setContainedBinding(this.includeTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The include's flags are separate, so invalidating only this binding would leave the
        // title bar stale.
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports true when the title include has work waiting.
        return includeTitle.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (DataBindingIds.vm == variableId) {
            setVm((ToolSelectSoundViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((ToolSelectSoundFragment.ClickProxy) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable ToolSelectSoundViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable ToolSelectSoundFragment.ClickProxy Click) {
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
        // Passed on so LiveData observed inside the title bar follows the same lifecycle.
        includeTitle.setLifecycleOwner(lifecycleOwner);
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
        // Runs the include's pending bindings in this same pass.
        executeBindingsOn(includeTitle);
    }
}
