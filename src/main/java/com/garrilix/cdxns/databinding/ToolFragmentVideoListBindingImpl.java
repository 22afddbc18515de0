/*
 * Binds the video-list layout to a view model and a click handler. Setters and LiveData changes
 * set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits,
 * wires the two click listeners on a full rebind, and shows favoriteButton only while
 * favoriteState holds true. Taps pass through callback objects numbered 1 and 2 into
 * _internalCallbackOnClick, which reads mClick at tap time, so swapping the handler needs no
 * rebind. Access to mDirtyFlags is synchronized on the instance because setters and the rebind may
 * run on different threads.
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
import androidx.viewpager2.widget.ViewPager2;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolVideoListFragment;
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The favourite button shows while favoriteState is true; it and the close button call the click handler. */
public class ToolFragmentVideoListBindingImpl extends ToolFragmentVideoListBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only refreshLayout and videoPager are found by id, at slots 3 and 4; slots 0 to 2 hold
        // the root, the favourite button and the close text view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.videoPager, 4);
    }
    private final FrameLayout mboundView0;
    private final TextView mboundView2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    // dirty flags: one bit per observed field, then per variable, then 0x8L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Five slots, 0 to 4, receive the views that mapBindings collects from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToolFragmentVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the favoriteState LiveData, and bindings[1] becomes
        // favoriteButton.
        super(bindingComponent, root, 1, (SmartRefreshLayout) bindings[3], (ViewPager2) bindings[4], (TextView) bindings[1]);
        this.favoriteButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The number given to each listener is the sourceId that _internalCallbackOnClick switches
        // on: 1 is favourite, 2 is close.
        mCallback1 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings sets both listeners and the
        // visibility.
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
            setViewModel((ToolVideoDetailViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((ToolVideoListFragment.ClickProxy) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ToolVideoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable ToolVideoListFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The LiveData registered at slot 0 sets 1L << 0 = 0x1L; a change reported for any other
        // field id is ignored and returns false.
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
        // read viewModel.getFavoriteState()
        LiveData<java.lang.Boolean> viewModelFavoriteState = mViewModel != null ? mViewModel.getFavoriteState() : null;
        // Registering again on every rebind moves the slot-0 observer to the current view model's
        // LiveData, or drops it when that is null.
        updateLiveDataRegistration(0, viewModelFavoriteState);
        java.lang.Boolean viewModelFavoriteStateValue = viewModelFavoriteState != null ? viewModelFavoriteState.getValue() : null;
        // Listeners are set only on full invalidation, because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.favoriteButton.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        // Runs on every rebind whatever bits are dirty. A null view model, LiveData or value
        // unboxes to false, so the button is GONE.
        this.favoriteButton.setVisibility(safeUnbox(viewModelFavoriteStateValue) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // A local copy keeps the null check and the call on the same handler even if
                // setClick runs concurrently.
                ToolVideoListFragment.ClickProxy click = mClick;
                if (click != null) {
                    click.toggleFavorite();
                }
                break;
            }
            case 2: {
                // Same pattern for the close tap; with no handler the tap is dropped.
                ToolVideoListFragment.ClickProxy click = mClick;
                if (click != null) {
                    click.closePage();
                }
                break;
            }
        }
    }
}
