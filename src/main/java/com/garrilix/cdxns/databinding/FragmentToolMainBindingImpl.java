/*
 * Concrete binding for fragment_tool_main with no variables of its own. On a full invalidation it
 * applies a fixed set of layout sizes and a margin; otherwise it drives two included layout
 * bindings. The center and bottom includes are observed as local fields 0 and 1, so their changes
 * set dirty bits here. Invalidation, pending checks, the lifecycle owner and each execution pass
 * are all forwarded to them. mDirtyFlags is guarded by this object's lock and is snapshotted and
 * cleared at the start of every pass.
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

public class FragmentToolMainBindingImpl extends FragmentToolMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen slots in all; the two included layouts sit inside slot 1 and are placed at
        // slots 5 and 6 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1
            , new String[] {"tool_home_center_layout", "tool_home_bottom_layout"}
            , new int[] {5, 6}
            , new int[] {R.layout.tool_home_center_layout, R.layout.tool_home_bottom_layout});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions occupy slots 7 to 12.
        sViewsWithIds.put(R.id.flTranslucent, 7);
        sViewsWithIds.put(R.id.top_word_iv, 8);
        sViewsWithIds.put(R.id.circleProgress, 9);
        sViewsWithIds.put(R.id.power_number_tv, 10);
        sViewsWithIds.put(R.id.power_unit_tv, 11);
        sViewsWithIds.put(R.id.power_text, 12);
    }
    // dirty bits: 0x1 center layout, 0x2 bottom layout, 0x4 everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public FragmentToolMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentToolMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the two included bindings watched through onFieldChange.
        super(bindingComponent, root, 2
            , (ToolHomeBottomLayoutBinding) bindings[6]
            , (ToolHomeCenterLayoutBinding) bindings[5]
            , (com.garrilix.mvvm.widget.CircleProgressView) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            );
        // Registering the includes as contained bindings ties their rebinds to this binding.
        this.setContainedBinding(this.bottomLayout);
        this.setContainedBinding(this.centerLayout);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.topWordIv.setTag(null);
        this.ivDecor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, because they keep separate dirty bits and a pass here
        // only rewrites this layout's own views.
        centerLayout.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, so the result is true whenever any part of the
        // tree still needs a pass.
        if (centerLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observers inside the included layouts follow the same
        // lifecycle as this binding.
        centerLayout.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCenterLayout((ToolHomeCenterLayoutBinding) object, fieldId);
            case 1 :
                return onChangeBottomLayout((ToolHomeBottomLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCenterLayout(ToolHomeCenterLayoutBinding CenterLayout, int fieldId) {
        // Only the whole-object id counts; any other field id returns false and leaves mDirtyFlags
        // untouched.
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomLayout(ToolHomeBottomLayoutBinding BottomLayout, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        // Bits 0x1 and 0x2 never reach this branch, so a change in an include re-executes only the
        // children, not these fixed sizes.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewLayoutHelper.setLayoutSize(this.mboundView2, 0,200,0,0);
            ViewLayoutHelper.setLayoutSize(this.topWordIv, 0,0,148,148);
            ViewLayoutHelper.setLayoutSize(this.ivDecor, 0,0,248,248);
            ViewLayoutHelper.setLayoutMargin(this.ivDecor, 0,27,0,0);
        }
        // Called on every pass regardless of this binding's dirty bits, center before bottom.
        executeBindingsOn(centerLayout);
        executeBindingsOn(bottomLayout);
    }
}
