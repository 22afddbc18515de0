/*
 * Binds the QY sign-in dialog layout, wiring its close and confirm buttons to the current
 * QySignInActions handler. The constructor fills eight slots, hands the views to the base class,
 * clears binding tags, creates two callbacks and calls invalidateAll; the scheduled
 * executeBindings then attaches both listeners because the constant flag 0x2 is set. Setting a
 * handler only marks flag 0x1 and schedules a pass; the listeners stay in place and read mHandler
 * when clicked, so swapping handlers needs no rebinding.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.answer.BindingVariables;
import com.garrilix.answer.generated.callback.OnClickListener;

public class DialogAnswerQySignInBindingImpl extends DialogAnswerQySignInBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 7 are found by resource id; slots 0 to 2 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_sign_in_bg, 3);
        sViewsWithIds.put(R.id.cl_sign_list, 4);
        sViewsWithIds.put(R.id.gv_list_one, 5);
        sViewsWithIds.put(R.id.gv_list_two, 6);
        sViewsWithIds.put(R.id.fl_ad_container, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogAnswerQySignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogAnswerQySignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes mIvClose and slot 2 mIvConfirm, the only tagged views besides the root;
        // the other slots are stored only if the base class keeps them.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mIvClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mIvConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 so the first pass attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, discarding any pending 0x1 bit, which no binding reads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, even the 0x1 bit that executeBindings does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the handler id is accepted; others return false. A value of another type fails the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.handler == variableId) {
            setClickHandler((com.garrilix.answer.mvvm.ui.dialog.AnswerQYSignInDialog.QySignInActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.answer.mvvm.ui.dialog.AnswerQYSignInDialog.QySignInActions Handler) {
        // Marks 0x1 and schedules a pass that changes no view; the next click reads this value.
        // Null makes both buttons do nothing.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock keeps bits set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only when 0x2 is set, that is after invalidateAll, so listeners are attached
            // once and stay across handler changes.
            this.mIvClose.setOnClickListener(mCallback1);
            this.mIvConfirm.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids other than 1 and 2 are ignored, and either case does nothing while no handler is
        // set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerQYSignInDialog.QySignInActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerQYSignInDialog.QySignInActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onConfirm();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
