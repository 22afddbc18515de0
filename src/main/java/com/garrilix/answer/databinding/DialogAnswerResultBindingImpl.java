/*
 * Binds the answer result dialog: mType picks which of two panels is shown and which background
 * mIvBackground gets, and three clickable views forward to the current ResultActions handler.
 * Flags 0x1 (handler), 0x2 (type) and 0x4 (constant) record what changed; executeBindings redoes
 * the type-based views when 0x2 or 0x4 is set and attaches listeners only on 0x4. Because
 * invalidateAll sets 0x4, the first pass also applies type, treating an unset type as 0. A handler
 * change touches no view, since callbacks read mHandler at click time.
 */
package com.garrilix.answer.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garrilix.answer.R;
import com.garrilix.answer.BindingVariables;
import com.garrilix.answer.generated.callback.OnClickListener;

import unnamed.ViewUtils;

public class DialogAnswerResultBindingImpl extends DialogAnswerResultBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 15 are found by resource id; slots 0 to 6 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_success, 7);
        sViewsWithIds.put(R.id.v_line, 8);
        sViewsWithIds.put(R.id.iv_red_pocket_welcome, 9);
        sViewsWithIds.put(R.id.v_line_two, 10);
        sViewsWithIds.put(R.id.tv_award_des, 11);
        sViewsWithIds.put(R.id.tv_total_num, 12);
        sViewsWithIds.put(R.id.tv_regret_fail, 13);
        sViewsWithIds.put(R.id.tv_pass_num_des, 14);
        sViewsWithIds.put(R.id.tv_rent_num, 15);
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

    public DialogAnswerResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogAnswerResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base constructor, slot 1 becomes mIvBackground, 2 mIvClose, 3 mLayoutTwo,
        // 4 mTvButtonOne, 5 mLayoutOne and 6 mTvButtonTwo.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.garrilix.common.widget.StrokeTextView) bindings[4]
            , (com.garrilix.common.widget.StrokeTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            );
        this.mLayoutOne.setTag(null);
        this.mLayoutTwo.setTag(null);
        this.mIvBackground.setTag(null);
        this.mIvClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mTvButtonOne.setTag(null);
        this.mTvButtonTwo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, but the 0x6 mask in executeBindings includes it, so a full
                // invalidate also reapplies the type-based views.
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
        if (BindingVariables.handler == variableId) {
            setClickHandler((com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog.ResultActions) variable);
        }
        else if (BindingVariables.type == variableId) {
            // A value that is not an Integer fails the cast with ClassCastException; null is
            // accepted.
            setType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog.ResultActions Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Schedules a pass that changes no view, because no binding depends on 0x1; the next
            // click reads the new handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        this.mType = Type;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute visibility and background; listeners are not
            // reattached because 0x4 stays clear.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.type);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable backgroundDrawable = null;
        // Read once here, so the pass uses the value current when it runs, even if several setType
        // calls came before it.
        java.lang.Integer type = mType;
        // Nonzero after setType or invalidateAll; with only the handler bit 0x1 set, the
        // type-based views are left alone.
        long typeDirtyFlags = dirtyFlags & 0x6L;
        boolean typeIsOne = false;
        boolean typeIsZero;
        if (typeDirtyFlags != 0) {
            // a null type counts as 0
            int typeInt = ViewDataBinding.safeUnbox(type);
            // Examples: null or 0 shows mLayoutOne (the pass result) with bg_succeed. 1 shows
            // mLayoutTwo (the activity end) with bg_activity_end. Any other value, such as 2, hides
            // both and uses bg_activity_end.
            typeIsZero = typeInt == 0;
            if (typeInt == 1) {
                typeIsOne = true;
            }
            if (typeDirtyFlags != 0) {
                dirtyFlags |= typeIsZero ? 0x10L : 0x8L;
            }
            // The drawable is loaded with the image view's own context; only type 0, including
            // null, gets bg_succeed.
            backgroundDrawable = AppCompatResources.getDrawable(mIvBackground.getContext(),
                    typeIsZero ? R.drawable.bg_succeed : R.drawable.bg_activity_end);
        } else {
            // These defaults never reach a view: the block below runs only when typeDirtyFlags is
            // nonzero, since bits 0x8 and 0x10 lie outside mask 0x6.
            typeIsZero = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // At most one of typeIsZero and typeIsOne is true, because typeInt cannot be both 0
            // and 1; the background is replaced on every type change.
            ViewUtils.setVisible(this.mLayoutOne, typeIsZero);
            ViewUtils.setVisible(this.mLayoutTwo, typeIsOne);
            ViewBindingAdapter.setBackground(this.mIvBackground, backgroundDrawable);
        }
        // Only after invalidateAll, so listeners are attached on the first pass and stay across
        // later type and handler changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mIvClose.setOnClickListener(mCallback1);
            this.mTvButtonOne.setOnClickListener(mCallback2);
            this.mTvButtonTwo.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids outside 1 to 3 are ignored, and each case does nothing while no handler is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog.ResultActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog.ResultActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onButtonOne();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog.ResultActions handler = mHandler;
                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // Only the button-two action receives the clicked view.
                    handler.onButtonTwo(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): type
        flag 2 (0x4L): null
        flag 3 (0x8L): type == 0 ? bg_succeed : bg_activity_end, false
        flag 4 (0x10L): type == 0 ? bg_succeed : bg_activity_end, true
    flag mapping end*/
}
