/*
 * Binds the Hw main-video layout to ToolMainVideoViewModel and a
 * ToolHwMainVideoFragment.ClickHandler. Two LiveData strings, batteryText and nowChargeText, are
 * observed at local slots 0 and 1 and copied into tvBattery and tvNowCharge on each rebind.
 * Setters and LiveData changes set bits in mDirtyFlags and request a rebind, and executeBindings
 * takes and clears those bits under the instance lock. Four views share numbered click callbacks
 * that route through _internalCallbackOnClick to the handler current at tap time, so a new handler
 * works without rebinding.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolHwMainVideoFragment;
import com.garrilix.cdxns.viewmodel.ToolMainVideoViewModel;
import com.hjq.shape.view.ShapeView;

/** As tool_framgent_main_video: tvBattery and tvNowCharge follow the view model's batteryText and nowChargeText; four taps go to the Hw click handler. */
public class ToolFramgentMainVideoHwBindingImpl extends ToolFramgentMainVideoHwBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without a binding expression are found by id. Slots 0 to 6 hold the root,
        // tvBattery, imageView, tvNowCharge and the three LinearLayoutCompat rows.
        sViewsWithIds.put(R.id.flTranslucent, 7);
        sViewsWithIds.put(R.id.linearLayoutCompat, 9);
        sViewsWithIds.put(R.id.rvDiyVideo, 14);
        sViewsWithIds.put(R.id.rvVideoHot, 17);
        sViewsWithIds.put(R.id.rvVideoNew, 20);
        sViewsWithIds.put(R.id.shapeView, 10);
        sViewsWithIds.put(R.id.shapeView2, 13);
        sViewsWithIds.put(R.id.shapeView3, 16);
        sViewsWithIds.put(R.id.shapeView4, 19);
        sViewsWithIds.put(R.id.textView3, 8);
        sViewsWithIds.put(R.id.textView4, 11);
        sViewsWithIds.put(R.id.textView5, 12);
        sViewsWithIds.put(R.id.textView6, 15);
        sViewsWithIds.put(R.id.textView7, 18);
    }
    /**
     * The root, both text views and layoutCompat3 are kept here because they are not passed to the
     * base constructor.
     */
    private final ConstraintLayout rootLayout;
    private final TextView tvBattery;
    private final TextView tvNowCharge;
    private final LinearLayoutCompat layoutCompat3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    // dirty flags: one bit per observed field, then per variable, then 0x10L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFramgentMainVideoHwBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // 21 slots, 0 to 20, since the highest index in sViewsWithIds is 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ToolFramgentMainVideoHwBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per observed LiveData. The casts must follow the base
        // constructor's parameter order; for example bindings[2] becomes imageView and bindings[4]
        // layoutCompat1.
        super(bindingComponent, root, 2, (FrameLayout) bindings[7], (AppCompatImageView) bindings[2], (LinearLayoutCompat) bindings[9], (LinearLayoutCompat) bindings[4], (LinearLayoutCompat) bindings[5], (RecyclerView) bindings[14], (RecyclerView) bindings[17], (RecyclerView) bindings[20], (ShapeView) bindings[10], (ShapeView) bindings[13], (ShapeView) bindings[16], (ShapeView) bindings[19], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[15], (TextView) bindings[18]);
        this.imageView.setTag(null);
        this.layoutCompat1.setTag(null);
        this.layoutCompat2.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBattery = (TextView) bindings[1];
        this.tvBattery.setTag(null);
        this.tvNowCharge = (TextView) bindings[3];
        this.tvNowCharge.setTag(null);
        this.layoutCompat3 = (LinearLayoutCompat) bindings[6];
        this.layoutCompat3.setTag(null);
        setRootTag(root);
        // Numbers 1 to 4 are the sourceIds dispatched below, for imageView, layoutCompat1,
        // layoutCompat2 and layoutCompat3 in that order.
        mCallback1 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 4);
        // Sets the everything bit so the first rebind attaches all four listeners and fills both
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The view model is accepted under ID_FIFTEEN and the click handler under ID_TWO. Any
        // other id returns false so the caller knows nothing was stored.
        if (DataBindingIds.ID_FIFTEEN == variableId) {
            setViewModel((ToolMainVideoViewModel) variable);
        } else if (DataBindingIds.ID_TWO == variableId) {
            // The untyped variable is cast to ClickHandler, so a value of another type throws
            // ClassCastException here.
            setProxy((ToolHwMainVideoFragment.ClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ToolMainVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.ID_FIFTEEN);
        super.requestRebind();
    }

    @Override
    public void setProxy(@Nullable ToolHwMainVideoFragment.ClickHandler Proxy) {
        this.mProxy = Proxy;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(DataBindingIds.ID_TWO);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported for _all on slot 1, for example, sets 1L << 1 = 0x2L; other field ids
        // are ignored and return false.
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read viewModel.getBatteryText()
        LiveData<java.lang.String> viewModelBatteryText = mViewModel != null ? mViewModel.getBatteryText() : null;
        // Registering again on each rebind moves the slot-0 observer to the current view model's
        // LiveData, or drops it when that is null.
        updateLiveDataRegistration(0, viewModelBatteryText);
        java.lang.String viewModelBatteryTextValue = viewModelBatteryText != null ? viewModelBatteryText.getValue() : null;
        // read viewModel.getNowChargeText()
        LiveData<java.lang.String> viewModelNowChargeText = mViewModel != null ? mViewModel.getNowChargeText() : null;
        // Slot 1 follows the same rule for nowChargeText, so each LiveData keeps its own observer
        // and dirty bit.
        updateLiveDataRegistration(1, viewModelNowChargeText);
        java.lang.String viewModelNowChargeTextValue = viewModelNowChargeText != null ? viewModelNowChargeText.getValue() : null;
        // Listeners go on only on full invalidation; the callback objects are fixed for the life
        // of the binding.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageView.setOnClickListener(mCallback1);
            this.layoutCompat1.setOnClickListener(mCallback2);
            this.layoutCompat2.setOnClickListener(mCallback3);
            this.layoutCompat3.setOnClickListener(mCallback4);
        }
        // Both texts are written on every rebind whatever bits are dirty. A missing view model or
        // an unset value passes null to setText.
        TextViewBindingAdapter.setText(this.tvBattery, viewModelBatteryTextValue);
        TextViewBindingAdapter.setText(this.tvNowCharge, viewModelNowChargeTextValue);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // A local copy keeps the null check and the call on the same handler. With no
                // handler set, the tap does nothing.
                ToolHwMainVideoFragment.ClickHandler proxy = mProxy;
                if (proxy != null) {
                    proxy.openNowChargeVideo();
                }
                break;
            }
            case 2: {
                ToolHwMainVideoFragment.ClickHandler proxy = mProxy;
                if (proxy != null) {
                    proxy.openDiyVideoMore();
                }
                break;
            }
            // Source 3 comes from layoutCompat2; source 4 below comes from layoutCompat3, the row
            // held only in this class.
            case 3: {
                ToolHwMainVideoFragment.ClickHandler proxy = mProxy;
                if (proxy != null) {
                    proxy.openHotAnimations();
                }
                break;
            }
            case 4: {
                ToolHwMainVideoFragment.ClickHandler proxy = mProxy;
                if (proxy != null) {
                    proxy.openLatestAnimations();
                }
                break;
            }
        }
    }
}
