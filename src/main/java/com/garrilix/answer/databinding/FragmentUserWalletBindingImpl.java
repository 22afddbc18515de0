/*
 * Implements the wallet binding. mapBindings fills fourteen slots: the root in 0 and the id views
 * in 1 to 13. The private constructor hands them to the base in its parameter order, wrapping
 * slots 13 and 2 in their include bindings. Setters mark dirty bits and request a rebind.
 * executeBindings shows the include_root page only for an error result, and the retry click calls
 * the fragment.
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
 * Binds the wallet: the include_root page shows while result is an error and its retry button
 * calls fragment.retry().
 */
public class FragmentUserWalletBindingImpl extends FragmentUserWalletBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 1);
        sViewsWithIds.put(R.id.include_title, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_withdraw_detail, 4);
        sViewsWithIds.put(R.id.pull, 5);
        sViewsWithIds.put(R.id.tv_coin_num, 6);
        sViewsWithIds.put(R.id.tv_btn_withdraw, 7);
        sViewsWithIds.put(R.id.ctl_task_title, 8);
        sViewsWithIds.put(R.id.tv_task_title, 9);
        sViewsWithIds.put(R.id.fl_rv_container, 10);
        sViewsWithIds.put(R.id.rv_task_list, 11);
        sViewsWithIds.put(R.id.tv_no_data, 12);
        // These slot numbers must match the bindings[] indexes read in the private constructor.
        sViewsWithIds.put(R.id.include_root, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentUserWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the thirteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentUserWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: for example, slot 8
        // becomes ctlTaskTitle and slot 1 becomes flStatusBar. An include slot that mapBindings
        // left null is passed on as null instead of being bound.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            , (bindings[13] != null) ? com.garrilix.answer.databinding.LayoutAnswerStateBinding.bind((android.view.View) bindings[13]) : null
            , (bindings[2] != null) ? com.garrilix.answer.databinding.LayoutWalletTitleBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x4, which lies in both masks tested
                // in executeBindings. The first pass therefore sets the include page's visibility
                // and the retry listener.
                mDirtyFlags = 0x4L;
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
        // Other ids return false. A value of the wrong type throws ClassCastException.
        if (BindingVariables.fragment == variableId) {
            setFragment((com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment) variable);
        }
        else if (BindingVariables.result == variableId) {
            setResult((com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.AnswerWithdrawBean.Result>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x1 is in no mask: the fragment is read only when retry is clicked, so changing it
            // needs no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setResult(@Nullable com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.AnswerWithdrawBean.Result> Result) {
        this.mResult = Result;
        synchronized(this) {
            // 0x2 falls in executeBindings' 0x6 mask, so a new result refreshes the include page's
            // visibility.
            mDirtyFlags |= 0x2L;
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
        // Snapshotting and zeroing the flags under the lock lets a setter that runs during this
        // pass mark its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.AnswerWithdrawBean.Result> result = mResult;
        if ((dirtyFlags & 0x6L) != 0) {
            // result.status == Status.ERROR
            boolean resultStatusError = result != null && result.getStatus() == Status.ERROR;
            // A null result, or any status other than Status.ERROR, hides the page. For example,
            // an error result arriving after a successful one shows the page again.
            ViewUtils.setVisible(this.includeRoot.getRoot(), resultStatusError);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once, on full invalidation, because the listener reads mFragment at click
            // time.
            this.includeRoot.tvRetry.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only one callback id exists, so sourceId is not checked.
        com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment fragment = mFragment;
        if (fragment != null) {
            fragment.retry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): result
        flag 2 (0x4L): null
    flag mapping end*/
}
