/*
 * Connects the preview's two buttons to PlaybackControls and the play button's label to the view
 * model's playingState LiveData. The label is recomputed on every pass from the current LiveData
 * value. The observer on that LiveData, in slot 0, sets bit 0x1L and requests another pass when
 * the value changes. The play button's click reads the same LiveData at tap time and asks the
 * handler for the opposite state, so the label and the action come from one value.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.LocalVideoPreviewFragment;
import com.garrilix.cdxns.viewmodel.LocalVideoPreviewViewModel;

/** The play button shows the playing state and flips it; the close button closes the page. */
public class ToolFragmentLocalVideoPreviewBindingImpl extends ToolFragmentLocalVideoPreviewBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // There are four slots: 0 is the root FrameLayout, 1 the close TextView, 2 the play
        // TextView, and 3 the SurfaceView, located by its id.
        sViewsWithIds.put(R.id.playerView, 3);
    }
    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // dirty flags: one bit per observed field, then per variable, then 0x8L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentLocalVideoPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolFragmentLocalVideoPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, slot 0, for playingState.
        super(bindingComponent, root, 1, (SurfaceView) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Source id 1 is for the close view and 2 for the play view; both route to
        // _internalCallbackOnClick.
        mCallback1 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 2);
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
            setVm((LocalVideoPreviewViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((LocalVideoPreviewFragment.PlaybackControls) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable LocalVideoPreviewViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x2L follows the observed-field bit 0x1L. The rebind re-reads playingState from the
            // new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable LocalVideoPreviewFragment.PlaybackControls Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // playingState changes arrive as localFieldId 0 and set 0x1L. Returning true makes the
        // base class request a rebind.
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
        // read vm.playingState()
        LiveData<java.lang.Boolean> vmPlayingState = mVm != null ? mVm.playingState() : null;
        // Re-registering on each pass keeps the observer on the current view model's LiveData.
        // Without a vm, the slot is emptied and the label falls back to the not-playing text.
        updateLiveDataRegistration(0, vmPlayingState);
        java.lang.Boolean vmPlayingStateValue = vmPlayingState != null ? vmPlayingState.getValue() : null;
        // Listeners are set only on the full pass, since they read the handler and the state at
        // tap time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        // The first label is used only when playingState holds true; false, null or no vm give the
        // second label.
        TextViewBindingAdapter.setText(this.mboundView2, safeUnbox(vmPlayingStateValue) ? "暂停" : "播放");
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Read once, so the check and the call use the same handler; a tap before setClick
                // does nothing.
                LocalVideoPreviewFragment.PlaybackControls click = mClick;
                if (click != null) {
                    click.close();
                }
                break;
            }
            case 2: {
                LocalVideoPreviewFragment.PlaybackControls click = mClick;
                if (click != null) {
                    // Requests the opposite of the state read at tap time. True gives
                    // setPlaying(false), while false, null or no vm gives setPlaying(true).
                    click.setPlaying(!(mVm != null && safeUnbox(mVm.playingState().getValue())));
                }
                break;
            }
        }
    }
}
