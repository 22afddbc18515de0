/*
 * Finds the red-envelope home screen's views in a 16-slot pass and sizes three image views by
 * percentage when the binding executes. Construction casts the mapped slots into the parent's
 * fields and into two private views: the ScrollView root and the ImageView in slot 3. It then
 * clears their tags, marks the root and invalidates. invalidateAll sets the one dirty bit and
 * schedules a rebind. executeBindings clears the flags and, for that bit, passes the three views
 * and their fixed numbers to ViewLayoutHelper. Nothing else marks this binding dirty, so the
 * sizing repeats only after another invalidateAll.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

import unnamed.ViewLayoutHelper;

public class FragmentRedHomeBindingImpl extends FragmentRedHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 4 to 15; for example, R.id.task_layout goes to slot 8 and
        // becomes taskLayout. Slots 0 to 3 hold the root and the three tag-located views that
        // executeBindings sizes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 4);
        sViewsWithIds.put(R.id.back_iv, 5);
        sViewsWithIds.put(R.id.red_start_iv, 6);
        sViewsWithIds.put(R.id.left_times_tv, 7);
        sViewsWithIds.put(R.id.task_layout, 8);
        sViewsWithIds.put(R.id.task_top_iv, 9);
        sViewsWithIds.put(R.id.task_bg, 10);
        sViewsWithIds.put(R.id.item_task_iv, 11);
        sViewsWithIds.put(R.id.item_task_name_tv, 12);
        sViewsWithIds.put(R.id.item_task_chance_tv, 13);
        sViewsWithIds.put(R.id.play_tv, 14);
        sViewsWithIds.put(R.id.small_ad_layout, 15);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Kept here because executeBindings sizes this view, while the parent class exposes no field
     * for it.
     */
    @NonNull
    private final ImageView mboundView3;

    public FragmentRedHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot index, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentRedHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, because this layout observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[15]
            , (com.hjq.shape.view.ShapeView) bindings[10]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Slot 0 is the root, so this cast fails unless the layout's root is a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.bgIconIv.setTag(null);
        this.bgShadowIv.setTag(null);
        // The root is marked before invalidateAll, and invalidateAll runs only after every field
        // is set, because the scheduled rebind reads them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with the single
                // bit that executeBindings tests.
                mDirtyFlags = 0x1L;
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
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so there is no change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps an invalidateAll that arrives after this point
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The values pass unchanged to ViewLayoutHelper. These calls use size only, with no
            // margin calls.
            ViewLayoutHelper.setPercentSize(this.mboundView3, 360, 182, 0, 0);
            ViewLayoutHelper.setPercentSize(this.bgIconIv, 360, 459, 0, 0);
            ViewLayoutHelper.setPercentSize(this.bgShadowIv, 289, 143, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
