/*
 * Connects the challenge home layout to its three variables. The constructor maps the view tree
 * into an array by index, wires two click listeners and marks everything dirty. Each setter ORs
 * one bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits,
 * updates only what they cover, and attaches the listeners on the first pass. Clicks come back
 * through _internalCallbackOnClick, which reads the current variable at that moment.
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
 * Binds the challenge home: the rank button calls clickProxy.onRankClick(), the include_root page
 * shows while result is an error and its retry button calls fragment.retry().
 */
public class FramentAnswerHomeBindingImpl extends FramentAnswerHomeBinding implements OnClickListener.Listener {

    /**
     * Null because the includes in this layout are plain layouts, bound below with their own
     * bind() instead of as nested data bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, which holds 21 slots (indices 0 to 20).
        // Slot 0 is the root and slot 1 is tvRank, which has a binding expression and so is found
        // without an entry here. Slots 2 to 20 come from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 2);
        sViewsWithIds.put(R.id.include_home_top_bar, 3);
        sViewsWithIds.put(R.id.swipe_refresh, 4);
        sViewsWithIds.put(R.id.scroll_container, 5);
        sViewsWithIds.put(R.id.vf_rolling_info, 6);
        sViewsWithIds.put(R.id.iv_start_up, 7);
        sViewsWithIds.put(R.id.btn_start, 8);
        sViewsWithIds.put(R.id.tv_thousands_yuan_tip, 9);
        sViewsWithIds.put(R.id.iv_small_target, 10);
        sViewsWithIds.put(R.id.include_pass_progress_bar, 11);
        sViewsWithIds.put(R.id.tv_notice_info, 12);
        sViewsWithIds.put(R.id.iv_free_energy, 13);
        sViewsWithIds.put(R.id.lav_task, 14);
        sViewsWithIds.put(R.id.lav_task_lookup, 15);
        sViewsWithIds.put(R.id.lav_task_take_award, 16);
        sViewsWithIds.put(R.id.lav_un_withdraw, 17);
        sViewsWithIds.put(R.id.tv_un_withdraw, 18);
        sViewsWithIds.put(R.id.gp_no_withdraw, 19);
        sViewsWithIds.put(R.id.include_root, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated tree once and fills the array. Index 21 is the array size and
     * must stay above the highest slot used below.
     */
    public FramentAnswerHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FramentAnswerHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include slot is wrapped with its binding class only when the view was found. A
        // missing view gives null for that include.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (bindings[3] != null) ? com.garrilix.answer.databinding.LayoutAnswerTopBarBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[11] != null) ? com.garrilix.answer.databinding.LayoutAnswerPassProgressBinding.bind((android.view.View) bindings[11]) : null
            , (bindings[20] != null) ? com.garrilix.answer.databinding.LayoutAnswerStateBinding.bind((android.view.View) bindings[20]) : null
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.ViewFlipper) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings relied on leaves them free for other uses once the
        // views are mapped.
        this.mboundView0.setTag(null);
        this.tvRank.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Replaces the all-ones start value of mDirtyFlags with flag 3 alone, which makes the
        // first executeBindings set visibility and attach both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 falls inside both masks in executeBindings. 0x8 & 0xc is non-zero, so
                // visibility is recomputed, and 0x8 & 0x8 is non-zero, so the listeners are
                // attached.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked. The includes are plain view bindings and
            // never hold pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.clickProxy == variableId) {
            setClickProxy((com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment.ClickProxy) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment) variable);
        }
        else if (BindingVariables.result == variableId) {
            setResult((com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.AnswerHomeBean.Result>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0, which neither block in executeBindings tests. The new proxy is picked up at the
     * next click instead.
     */
    @Override
    public void setClickProxy(@Nullable com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.clickProxy);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    /**
     * Sets flag 2. Because 0x4 & 0xc is non-zero, the next pass recomputes include_root
     * visibility. Because 0x4 & 0x8 is zero, the listeners are not attached again.
     */
    @Override
    public void setResult(@Nullable com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.AnswerHomeBean.Result> Result) {
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Taking and clearing the flags under the lock means a setter called during this pass sets
        // fresh bits and schedules another pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.common.network.NetworkResult<com.garrilix.common.bean.qcjb.AnswerHomeBean.Result> result = mResult;
        // Example: result with status ERROR makes include_root visible. A loading or success
        // result, or null, hides it.
        if ((dirtyFlags & 0xcL) != 0) {
            // result.status == Status.ERROR
            boolean resultStatusError = result != null && result.getStatus() == Status.ERROR;
            ViewUtils.setVisible(this.includeRoot.getRoot(), resultStatusError);
        }
        // Runs only after invalidateAll. The listeners stay attached for the life of the binding
        // and read the variables at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvRank.setOnClickListener(mCallback1);
            this.includeRoot.tvRetry.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.onRankClick();
                }
                break;
            }
            case 2: {
                com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickProxy
        flag 1 (0x2L): fragment
        flag 2 (0x4L): result
        flag 3 (0x8L): null
    flag mapping end*/
}
