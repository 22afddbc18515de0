/*
 * Concrete binding for fragment_tool_main_hw. On a full invalidation it attaches a click listener
 * to backImage and applies fixed sizes and a margin, and on every pass it executes the included
 * center layout. A click on backImage goes through mCallback49 into _internalCallbackOnClick. That
 * method calls setDefaultPower on whatever ChargeStateProxy is set at that moment. The center
 * include is the only observed local field, and mDirtyFlags is guarded by this object's lock.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.cdxns.R;
import com.garrilix.cdxns.DataBindingIds;

import unnamed.ViewLayoutHelper;

public class FragmentToolMainHwBindingImpl extends FragmentToolMainHwBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen slots; the single include lives inside slot 1 and is placed at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1
            , new String[] {"tool_home_center_layout_hw"}
            , new int[] {6}
            , new int[] {R.layout.tool_home_center_layout_hw});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions fill slots 7 to 14, with the charge tip title and
        // content at 13 and 14.
        sViewsWithIds.put(R.id.flTranslucent, 7);
        sViewsWithIds.put(R.id.top_word_iv, 8);
        sViewsWithIds.put(R.id.circleProgress, 9);
        sViewsWithIds.put(R.id.power_number_tv, 10);
        sViewsWithIds.put(R.id.power_unit_tv, 11);
        sViewsWithIds.put(R.id.power_text, 12);
        sViewsWithIds.put(R.id.tv_charge_tip_title, 13);
        sViewsWithIds.put(R.id.tv_charge_tip_content, 14);
    }
    // dirty bits: 0x1 center layout, 0x2 click handler, 0x4 everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Built once in the constructor with source id 1 and reused; it forwards each click to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback49;

    public FragmentToolMainHwBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentToolMainHwBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the center include is observed, matching the single
        // case in onFieldChange.
        super(bindingComponent, root, 1
            , (ToolHomeCenterLayoutHwBinding) bindings[6]
            , (com.garrilix.mvvm.widget.CircleProgressView) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        this.setContainedBinding(this.centerLayout);
        this.backImage.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.topWordIv.setTag(null);
        this.ivDecor.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the first pass, which runs with bit 0x4 set, attaches
        // a non-null listener.
        mCallback49 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own dirty bits, so it is invalidated separately.
        centerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (centerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the clickHandler id is accepted; other ids return false and change nothing.
        if (DataBindingIds.clickHandler == variableId) {
            setClickHandler((com.garrilix.cdxns.ui.fragment.ToolHwMainFragment.ChargeStateProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.cdxns.ui.fragment.ToolHwMainFragment.ChargeStateProxy ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x2 matches no branch in executeBindings, so a new handler causes no view update.
            // The listener still picks it up because mClickHandler is read at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the include's LiveData observers share this lifecycle.
        centerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCenterLayout((ToolHomeCenterLayoutHwBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCenterLayout(ToolHomeCenterLayoutHwBinding CenterLayout, int fieldId) {
        // Only the whole-object id marks the include dirty; other ids return false.
        if (fieldId == DataBindingIds._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation sets 0x4, so the listener and sizes are applied on the first
        // pass and after invalidateAll, not after handler or include changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backImage.setOnClickListener(mCallback49);
            ViewLayoutHelper.setLayoutSize(this.mboundView2, 0,200,0,0);
            ViewLayoutHelper.setLayoutSize(this.topWordIv, 0,0,148,148);
            ViewLayoutHelper.setLayoutSize(this.ivDecor, 0,0,248,248);
            ViewLayoutHelper.setLayoutMargin(this.ivDecor, 0,27,0,0);
        }
        // Runs on every pass, whatever the dirty bits were.
        executeBindingsOn(centerLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.garrilix.cdxns.ui.fragment.ToolHwMainFragment.ChargeStateProxy clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // sourceId is not checked because mCallback49 is the only callback; with a null handler
        // the click does nothing.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {











            clickHandler.setDefaultPower();
        }
    }
}
