/*
 * Binds the home sign-in dialog layout: it finds the layout's views, attaches four click
 * listeners, and forwards each click to whichever SignInActions handler is current. Construction
 * fills a 16-slot view array, clears binding tags, creates the callbacks and calls invalidateAll,
 * which schedules executeBindings. executeBindings attaches the listeners only when the constant
 * flag 0x2 is set, which happens on the first pass and after any later invalidateAll. Changing the
 * handler rebinds no view, because each callback reads mHandler at click time.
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

public class DialogAnswerHomeSignInBindingImpl extends DialogAnswerHomeSignInBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id rather than by a binding tag; each value is that view's slot
        // in the bindings array, here slots 5 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_sign_in_bg, 5);
        sViewsWithIds.put(R.id.cl_sign_list, 6);
        sViewsWithIds.put(R.id.gv_list_one, 7);
        sViewsWithIds.put(R.id.gv_list_two, 8);
        sViewsWithIds.put(R.id.cl_sign_way, 9);
        sViewsWithIds.put(R.id.tv_select_title, 10);
        sViewsWithIds.put(R.id.tv_ordinary_sign_in_money, 11);
        sViewsWithIds.put(R.id.tv_or, 12);
        sViewsWithIds.put(R.id.tv_advanced_sign_in_money, 13);
        sViewsWithIds.put(R.id.tv_select_tip, 14);
        sViewsWithIds.put(R.id.fl_ad_container, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public DialogAnswerHomeSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot, 15; slot 0 is the root and slots 1 to 4 come from
        // the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogAnswerHomeSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views reach the base class in its parameter order, not slot order; a local field
        // count of 0 means no observable objects are tracked, which is why onFieldChange never has
        // work to do.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.GridView) bindings[7]
            , (android.widget.GridView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.garrilix.common.widget.StrokeTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Tags on the tagged views are cleared once mapping has found them; views found by id keep
        // their tags.
        this.mIvClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mIvOrdinary.setTag(null);
        this.mIvConfirm.setTag(null);
        this.mIvAdvanced.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        // Runs after the callbacks exist, and replaces the all-ones start value of mDirtyFlags
        // with just 0x2, the flag that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 handler bit is dropped;
                // executeBindings never reads that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x1 bit that executeBindings ignores,
            // until the next pass clears them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic entry for callers that set variables by id; any id other than handler returns
        // false so the caller knows this layout lacks it. A value of another type fails the cast
        // with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.handler == variableId) {
            setClickHandler((com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog.SignInActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog.SignInActions Handler) {
        // Sets bit 0x1 and schedules a pass, but executeBindings acts only on 0x2; the new handler
        // takes effect on the next click because the callbacks read mHandler then. Passing null
        // makes later clicks do nothing.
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
        // Copying and clearing under the lock keeps bits set by another thread during this pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mIvClose.setOnClickListener(mCallback1);
            this.mIvOrdinary.setOnClickListener(mCallback2);
            // mIvConfirm gets callback 4 and mIvAdvanced callback 3; the id, not the order of
            // these calls, decides which handler method runs.
            this.mIvConfirm.setOnClickListener(mCallback4);
            this.mIvAdvanced.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids outside 1 to 4 match no case and are ignored; in every case a click with no handler
        // set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog.SignInActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog.SignInActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onOrdinarySignIn();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog.SignInActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onAdvancedSignIn();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog.SignInActions handler = mHandler;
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
