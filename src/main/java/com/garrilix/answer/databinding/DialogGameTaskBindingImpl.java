/*
 * Implements the task popup binding. Each setter ORs in one dirty bit and requests a rebind.
 * executeBindings snapshots and clears the bits, then updates only the views whose mask is hit.
 * Tab clicks go through two generated OnClickListener instances, whose ids route to the two
 * TabSwitcher methods.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.BindingVariables;
import com.garrilix.answer.R;
import com.garrilix.answer.generated.callback.OnClickListener;
import com.garrilix.common.network.Status;

import unnamed.ViewUtils;

/**
 * Binds the task popup: type selects one of the two tabs, their clicks go to tabClick, and the
 * error text shows while result is an error.
 */
public class DialogGameTaskBindingImpl extends DialogGameTaskBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views located by id go in slots 4 and 5, after the tagged tabs and error text in slots 1
        // to 3.
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogGameTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, three tagged TextViews and two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogGameTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the binding tags leaves only the root tagged, through setRootTag.
        this.tvFirstTab.setTag(null);
        this.tvSecondTab.setTag(null);
        this.tvError.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The ids 1 and 2 given to these listeners are the sourceId values that
        // _internalCallbackOnClick switches on.
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, but it lies in all three masks tested in executeBindings. The
                // first pass therefore sets tab selection, error visibility and both listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id this layout lacks returns false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BindingVariables.type == variableId) {
            setType((java.lang.Integer) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel) variable);
        }
        else if (BindingVariables.tabClick == variableId) {
            setTabClick((com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog.TabSwitcher) variable);
        }
        else if (BindingVariables.result == variableId) {
            setResult((com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.GameTaskBean.Result>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        this.mType = Type;
        synchronized(this) {
            // The field is written before the flag is set under the lock, so a rebind that sees
            // the bit also sees the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.type);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in none of executeBindings' masks, so a viewModel change on its own updates
            // no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setTabClick(@Nullable com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog.TabSwitcher TabClick) {
        this.mTabClick = TabClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.tabClick);
        super.requestRebind();
    }

    @Override
    public void setResult(@Nullable com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.GameTaskBean.Result> Result) {
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.result);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during binding
        // marks its bit for the next pass, instead of the change being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer type = mType;
        com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.GameTaskBean.Result> result = mResult;
        // 0x11 means type changed or a full invalidation occurred. For example, type 2 clears the
        // first tab's selection and selects the second.
        if ((dirtyFlags & 0x11L) != 0) {
            // type == 1, type == 2
            int typeInt = ViewDataBinding.safeUnbox(type);
            // safeUnbox turned a null type into 0, which leaves both tabs unselected.
            this.tvFirstTab.setSelected(typeInt == 1);
            this.tvSecondTab.setSelected(typeInt == 2);
        }
        // 0x18 means result changed or a full invalidation occurred. A null result, or any status
        // other than Status.ERROR, hides the error text.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewUtils.setVisible(this.tvError, result != null && result.getStatus() == Status.ERROR);
        }
        // Listeners are attached only on full invalidation. They route through mTabClick, which is
        // read at click time, so a change of tabClick needs no rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.tvFirstTab.setOnClickListener(mCallback1);
            this.tvSecondTab.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog.TabSwitcher tabClick = mTabClick;
        // Clicks before tabClick is set, or after it is set to null, do nothing.
        if (tabClick == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                tabClick.onFirstTabClick();
                break;
            }
            case 2: {
                tabClick.onSecondTabClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): tabClick
        flag 3 (0x8L): result
        flag 4 (0x10L): null
    flag mapping end*/
}
