/*
 * Binds a screen made of an included white title bar, a refresh layout and a recycler view, with
 * no data expressions of its own. Its dirty flags exist only to pass rebinds on to the included
 * toolbar binding. The constructor maps the inflated tree into four slots, links the toolbar as a
 * contained binding and schedules a full bind. Each executeBindings pass clears the flags and runs
 * the toolbar's pending work.
 */
package com.garrilix.cdxns.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToolFragmentVideoTypeListBindingImpl extends ToolFragmentVideoTypeListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 4 matches the slot count given to mapBindings. The include at root index 0 puts
        // the title_bar_white binding into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_white"},
            new int[] {1},
            new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        // Views that have ids but no expressions get slots 2 and 3, so the superclass receives the
        // refresh layout and the recycler view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.cdxns.R.id.refreshLayout, 2);
        sViewsWithIds.put(com.garrilix.cdxns.R.id.rvVideo, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ToolFragmentVideoTypeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 4-element array indexed by the slot
        // numbers above, with slot 0 holding the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolFragmentVideoTypeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included title bar, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.example.library_mvvm.databinding.TitleBarWhiteBinding) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // This makes the toolbar binding route its rebind requests through this binding, so both
        // are bound in the same pass.
        setContainedBinding(this.toolbar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate the root layout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind. The invalidateAll override below also invalidates the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of the invalidate-all bit, because a full rebind already covers
                // any other pending bit.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding or the included toolbar still has dirty
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids this layout does not declare return false, so the caller learns that the variable
        // was not accepted.
        if (com.garrilix.cdxns.DataBindingIds.ID_FIFTEEN == variableId) {
            setViewModel((com.garrilix.cdxns.viewmodel.ToolVideoTypeListViewModel) variable);
        }
        else if (com.garrilix.cdxns.DataBindingIds.ID_TWO == variableId) {
            setProxy((com.garrilix.cdxns.ui.fragment.ToolVideoTypeListFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProxy(@Nullable com.garrilix.cdxns.ui.fragment.ToolVideoTypeListFragment.ClickProxy Proxy) {
    }
    @Override
    public void setViewModel(@Nullable com.garrilix.cdxns.viewmodel.ToolVideoTypeListViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the title bar, can report changes here.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.example.library_mvvm.databinding.TitleBarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.example.library_mvvm.databinding.TitleBarWhiteBinding TitleBar, int fieldId) {
        // Only a whole-object change sets flag 0x1 and returns true. Any other field id returns
        // false and causes no rebind.
        if (fieldId == com.garrilix.cdxns.DataBindingIds.ID_ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar receives the same owner, so any LiveData it observes follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar is bound, so a change that arrives mid-pass
            // sets them again and schedules another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
