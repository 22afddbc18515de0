/*
 * Concrete binding for the video-detail layout, and the only one of these that both observes data
 * and wires a click. The constructor maps five slots (root, two tagged TextViews, playerView,
 * ivCover), reserves one observed-field slot and builds callback 1. Each pass reads the view
 * model's text LiveData, registers it in slot 0 so its changes dirty this binding through
 * onFieldChange, and copies its value into the first TextView. The second TextView gets callback 1
 * on full passes, and a tap calls setChargeAnim on whatever click proxy is set at that moment.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolVideoDetailFragment;
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel;

/** The state text follows the view model; the set button calls the click handler. */
public class ToolFragmentVideoDetailBindingImpl extends ToolFragmentVideoDetailBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Tagged bound views take slots 1 and 2, so the views with ids start at 3.
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.ivCover, 4);
    }
    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final View.OnClickListener mCallback1;
    // dirty flags: one bit per observed field, then per variable, then 0x8L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentVideoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolFragmentVideoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, used for the text LiveData.
        super(bindingComponent, root, 1, (SurfaceView) bindings[3], (ImageView) bindings[4]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // One listener instance is built up front; it calls back into this binding with source id
        // 1.
        mCallback1 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        if (DataBindingIds.vm == variableId) {
            setVm((ToolVideoDetailViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((ToolVideoDetailFragment.ProxyClick) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable ToolVideoDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // The view model is bit 0x2 because bit 0x1 belongs to observed field 0; click is 0x4
            // and a full pass is 0x8.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable ToolVideoDetailFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                // Maps the field slot to its bit, for example a change in slot 0 (the text
                // LiveData) sets 0x1.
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
        // read vm.getTextData()
        LiveData<java.lang.String> vmTextData = mVm != null ? mVm.getTextData() : null;
        // Registers again on every pass, so a new view model or a new LiveData replaces the old
        // observation, and a null one removes slot 0's registration; LiveData is observed only
        // once a lifecycle owner is set.
        updateLiveDataRegistration(0, vmTextData);
        java.lang.String vmTextDataValue = vmTextData != null ? vmTextData.getValue() : null;
        // The listener is set only on a full pass; setClick need not reapply it, since the
        // callback reads mClick when tapped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
        }
        // A null view model, LiveData or value ends up here as null text.
        TextViewBindingAdapter.setText(this.mboundView1, vmTextDataValue);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Reads the current proxy at tap time; with none set, the tap is ignored.
                ToolVideoDetailFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.setChargeAnim();
                }
                break;
            }
        }
    }
}
