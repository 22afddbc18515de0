/*
 * Finds the lottery page's views and does nothing more. mapBindings fills 14 slots from the root,
 * the constructor casts them into the base fields, and the dirty-flag methods keep to the
 * ViewDataBinding contract with nothing to bind.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.R;
import com.garrilix.walk.widget.MarqueeView;

/** No variables: the root and the views found by id. */
public class FragmentNineLotteryBindingImpl extends FragmentNineLotteryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index. Slot 0 is the root, and slots 1 to 13 match the base constructor's
     * parameters.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.ad_tip_text, 2);
        sViewsWithIds.put(R.id.auto_lottery_button, 3);
        sViewsWithIds.put(R.id.close_button, 4);
        sViewsWithIds.put(R.id.count_text, 5);
        sViewsWithIds.put(R.id.fl_status_bar, 6);
        sViewsWithIds.put(R.id.gift_view, 7);
        sViewsWithIds.put(R.id.lottie_view, 8);
        sViewsWithIds.put(R.id.lottery_button, 9);
        sViewsWithIds.put(R.id.lottery_grid, 10);
        sViewsWithIds.put(R.id.luck_icon, 11);
        sViewsWithIds.put(R.id.marquee_layout, 12);
        sViewsWithIds.put(R.id.marquee_view, 13);
    }
    private final FrameLayout mboundView0;
    /**
     * Non-zero from the start, so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNineLotteryBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 14 is the root plus the 13 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentNineLotteryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match that view's type in the layout, or this throws ClassCastException.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3],
            (TextView) bindings[4], (TextView) bindings[5], (FrameLayout) bindings[6], (FrameLayout) bindings[7],
            (LottieAnimationView) bindings[8], (ImageView) bindings[9], (GridView) bindings[10], (ImageView) bindings[11],
            (LinearLayout) bindings[12], (MarqueeView) bindings[13]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag, which getDataBinder has already checked.
        this.mboundView0.setTag(null);
        // Marks the root so the binding can be found from it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough; executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        // Asks for executeBindings to run on a coming frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, under the same lock as invalidateAll and hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
