/*
 * Connects the task screen's two variables to the included default-page binding through dirty
 * bits. Bit 0x2 marks pageState, 0x4 marks listener, 0x8 marks a full invalidation, and 0x1 marks
 * a change reported by the included binding. Each setter stores its value, sets its bit, notifies
 * observers and requests a rebind. executeBindings then pushes each variable whose own bit or the
 * full bit is set, and always flushes the included binding afterwards. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each act on the included binding as well as this one.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.common.R;
import com.garrilix.common.network.NetworkResult;
import com.garrilix.common.network.PageListener;
import com.garrilix.walk.BR;

public class FragmentTaskBindingImpl extends FragmentTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven entries, matching the slot count passed to mapBindings. The include lives inside
        // the view at slot 1, and its binding is placed in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_default_page"},
            new int[] {2},
            new int[] {R.layout.layout_default_page});
        sViewsWithIds = new SparseIntArray();
        // These ids come from com.garrilix.walk.R. The imported R is the common module's, which
        // provides the included layout.
        sViewsWithIds.put(com.garrilix.walk.R.id.iv_task_top, 3);
        sViewsWithIds.put(com.garrilix.walk.R.id.v_line_one, 4);
        sViewsWithIds.put(com.garrilix.walk.R.id.tv_title, 5);
        sViewsWithIds.put(com.garrilix.walk.R.id.rv_task, 6);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView1;

    public FragmentTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one more than the highest slot index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the included binding, which onFieldChange
        // handles. Slot 0 is the root, so the layout's root must be a PullRefreshLayout.
        super(bindingComponent, root, 1
            , (com.garrilix.common.databinding.LayoutDefaultPageBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.garrilix.common.widget.PullRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.mboundView1 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.refreshLayout.setTag(null);
        // Registers this binding as the container of the included one, so the included binding's
        // rebind requests are handled through this binding.
        setContainedBinding(this.layoutDefaultPage);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit that both push conditions in executeBindings test, so a full
                // invalidation re-sends both variables.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so its own bindings are redone in the same
        // pass.
        layoutDefaultPage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (layoutDefaultPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pageState == variableId) {
            setPageState((NetworkResult) variable);
        }
        else if (BR.listener == variableId) {
            setListener((PageListener) variable);
        }
        else {
            // Unknown ids return false, so callers can tell the variable was not applied.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageState(@Nullable NetworkResult PageState) {
        this.pageState = PageState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs callbacks registered on this binding. requestRebind
        // schedules executeBindings to push the value.
        notifyPropertyChanged(BR.pageState);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PageListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Same pattern as setPageState, using bit 0x4.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any lifecycle-aware data it observes
        // follows this screen's lifecycle.
        layoutDefaultPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLayoutDefaultPageChanged((com.garrilix.common.databinding.LayoutDefaultPageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLayoutDefaultPageChanged(com.garrilix.common.databinding.LayoutDefaultPageBinding LayoutDefaultPage, int fieldId) {
        // Only a whole-object change sets bit 0x1, and no push condition tests that bit. The
        // included binding still runs through executeBindingsOn at the end.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps a setter call that arrives after this point for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released. If a setter races here it sets its bit again, so the
        // newer value is pushed on the following pass.
        NetworkResult pageState = this.pageState;
        PageListener listener = this.listener;
        // 0xc is the listener bit 0x4 plus the full bit 0x8. After only setPageState, the flags
        // are 0x2: 0x2 & 0xc is 0, so the listener is not re-sent, while 0x2 & 0xa is 0x2, so
        // pageState is.
        if ((dirtyFlags & 0xcL) != 0) {
            layoutDefaultPage.setListener(listener);
        }
        // 0xa is the pageState bit 0x2 plus the full bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            layoutDefaultPage.setPageState(pageState);
        }
        // Runs even when no bit was set, so that pending changes in the included binding are
        // flushed in the same pass.
        executeBindingsOn(layoutDefaultPage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
