/*
 * Locates the falling red-envelope layout's views in one pass and applies percentage-based sizes
 * and margins to seven of them. The public constructor runs mapBindings to fill a 24-slot array.
 * The private constructor then casts those slots into the parent's fields, clears their tags,
 * marks the root and calls invalidateAll. invalidateAll sets the single dirty bit and requests a
 * rebind. executeBindings later clears the flags and, when that bit was set, passes each view and
 * its fixed numbers to ViewLayoutHelper. There are no variables and no observed fields, so the
 * layout pass repeats only after another invalidateAll.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

import unnamed.ViewLayoutHelper;

public class FragmentRedEnvelopRainFallBindingImpl extends FragmentRedEnvelopRainFallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots to views that are found by id. Slots 0 to 7 have no entry here; they belong to
     * the root and to the views located by binding tag. For example, R.id.back_iv lands in slot
     * 19, which the private constructor casts to the ImageView backIv.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 8);
        sViewsWithIds.put(R.id.red_falling_view, 9);
        sViewsWithIds.put(R.id.red_ready_desc_iv, 10);
        sViewsWithIds.put(R.id.guide_anim, 11);
        sViewsWithIds.put(R.id.ready_group, 12);
        sViewsWithIds.put(R.id.round_iv, 13);
        sViewsWithIds.put(R.id.left_time_tv, 14);
        sViewsWithIds.put(R.id.left_time_unit, 15);
        sViewsWithIds.put(R.id.time_group, 16);
        sViewsWithIds.put(R.id.total_coin_tv, 17);
        sViewsWithIds.put(R.id.red_tip_view, 18);
        sViewsWithIds.put(R.id.back_iv, 19);
        sViewsWithIds.put(R.id.result_center_iv, 20);
        sViewsWithIds.put(R.id.result_num_tv, 21);
        sViewsWithIds.put(R.id.result_packet_iv, 22);
        sViewsWithIds.put(R.id.result_group, 23);
    }

    /**
     * 24 is the slot count, one more than the highest index 23 used above. Any id mapped to a
     * higher slot would need this count raised to match.
     */
    public FragmentRedEnvelopRainFallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must name the slot mapBindings filled for that view. The leading 0 is the
     * local field count, since nothing here is observed.
     */
    private FragmentRedEnvelopRainFallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (com.garrilix.walk.redenveloprain.view.RedPacketFallingView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.garrilix.walk.redenveloprain.view.RedPacketClickResultView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            );
        // These are the views found by tag in slots 0 to 7, so clearing their tags removes the
        // binding markers. setRootTag then records this binding on the root, so a later bind on
        // the same root finds it.
        this.labelTv.setTag(null);
        this.bgIv.setTag(null);
        this.redBgIv.setTag(null);
        this.redLeftIv.setTag(null);
        this.bgImageIv.setTag(null);
        this.redIconIv.setTag(null);
        this.rootLayout.setTag(null);
        this.totalCoinIconIv.setTag(null);
        setRootTag(root);
        // Must come after every field is assigned, because the rebind it schedules reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with the one bit
                // that executeBindings tests.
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
        // Stores nothing and returns true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero local fields, so there is no observed field whose change
        // could be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock. An invalidateAll that lands
        // after this point therefore survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only bit this class ever sets, and invalidateAll is the only place that sets
        // it.
        if ((dirtyFlags & 0x1L) != 0) {
            // The numbers go to ViewLayoutHelper unchanged. redLeftIv and bgImageIv each receive
            // both a margin call and a size call.
            ViewLayoutHelper.setPercentMargin(this.labelTv, 0, 37, 0, 0);
            ViewLayoutHelper.setPercentSize(this.bgIv, 360, 418, 0, 0);
            ViewLayoutHelper.setPercentSize(this.redBgIv, 360, 230, 0, 0);
            ViewLayoutHelper.setPercentMargin(this.redLeftIv, 0, 18, 0, 0);
            ViewLayoutHelper.setPercentSize(this.redLeftIv, 0, 0, 0, 227);
            ViewLayoutHelper.setPercentMargin(this.bgImageIv, 0, 53, 0, 0);
            ViewLayoutHelper.setPercentSize(this.bgImageIv, 0, 0, 0, 62);
            ViewLayoutHelper.setPercentMargin(this.redIconIv, 0, 120, 0, 0);
            ViewLayoutHelper.setPercentMargin(this.totalCoinIconIv, 0, 36, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
