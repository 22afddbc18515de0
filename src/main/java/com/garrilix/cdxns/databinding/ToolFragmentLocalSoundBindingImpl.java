/*
 * Drives the sound list's permission prompt from the view model. The permissionState LiveData is
 * watched in slot 0 and decides on each pass whether the prompt TextView is shown, and a tap on
 * that TextView calls checkAndLoad on the PermissionRequester. Variable setters and LiveData
 * changes set bits in mDirtyFlags and request a rebind; executeBindings takes and clears them,
 * re-registers the observer and recomputes visibility. There is no included layout, so nothing is
 * forwarded to a child binding.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolLocalSoundFragment;
import com.garrilix.cdxns.viewmodel.ToolLocalSoundViewModel;

/** The permission prompt shows while the view model's permissionState is true and calls checkAndLoad when tapped. */
public class ToolFragmentLocalSoundBindingImpl extends ToolFragmentLocalSoundBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are three slots: 0 is the root FrameLayout, 1 the prompt TextView, and 2 the
        // RecyclerView, located only by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvSound, 2);
    }
    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    private final View.OnClickListener mCallback1;
    // dirty flags: one bit per observed field, then per variable, then 0x8L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentLocalSoundBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolFragmentLocalSoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, slot 0, for permissionState.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Source id 1 is the only case _internalCallbackOnClick handles.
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
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((ToolLocalSoundViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((ToolLocalSoundFragment.PermissionRequester) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ToolLocalSoundViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2L sits after the single observed-field bit, 0x1L, which permissionState uses.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable ToolLocalSoundFragment.PermissionRequester Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in permissionState arrives with localFieldId 0 and sets 0x1L. Returning true
        // makes the base class request a rebind.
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
        // read viewModel.getPermissionState()
        LiveData<java.lang.Boolean> viewModelPermissionState = mViewModel != null ? mViewModel.getPermissionState() : null;
        // Re-registered on every pass so the observer follows the LiveData of the current view
        // model. LiveData is observed only while a lifecycle owner is set on this binding.
        updateLiveDataRegistration(0, viewModelPermissionState);
        java.lang.Boolean viewModelPermissionStateValue = viewModelPermissionState != null ? viewModelPermissionState.getValue() : null;
        // The listener is attached only on the full pass started from invalidateAll, which the
        // constructor always runs.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        // safeUnbox turns null into false, so the prompt is hidden both with no view model and
        // while the LiveData holds null. For example, true gives VISIBLE, and false or null gives
        // GONE.
        this.mboundView1.setVisibility(safeUnbox(viewModelPermissionStateValue) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Read once into a local, so the check and the call see the same handler; a tap
                // before setClick does nothing.
                ToolLocalSoundFragment.PermissionRequester click = mClick;
                if (click != null) {
                    click.checkAndLoad();
                }
                break;
            }
        }
    }
}
