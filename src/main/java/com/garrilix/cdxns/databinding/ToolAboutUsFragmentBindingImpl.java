/*
 * Turns the about page's view model and click handler into view state: the version and channel
 * LiveData fill two text views, and four tappable views forward to the handler. A variable setter
 * or a LiveData change sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the flags, re-reads both texts, re-registers their observers and runs the included
 * title bar's bindings. Click listeners are attached only on the full pass from invalidateAll,
 * which the constructor always runs, and each tap reaches _internalCallbackOnClick with a source
 * id from 1 to 4.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.DataBindingIds;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolAboutUsFragment;
import com.garrilix.cdxns.viewmodel.ToolAboutUsViewModel;

/** The version and channel texts follow the view model; the four entries call the click handler. */
public class ToolAboutUsFragmentBindingImpl extends ToolAboutUsFragmentBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: 0 to 6 are the tagged views, 7 is the title bar included into the
        // root at slot 0, and 8 is flTranslucent, located only by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"title_bar_white"}, new int[] {7}, new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 8);
    }
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    // dirty flags: one bit per observed field, then per variable, then 0x10L for everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolAboutUsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ToolAboutUsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives slots 0 and 1, for the version and channel LiveData.
        super(bindingComponent, root, 2, (FrameLayout) bindings[8], (TitleBarWhiteBinding) bindings[7]);
        // Links the title bar as a child binding so that its rebind requests go through this
        // binding.
        setContainedBinding(this.titleLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Each listener carries this binding and the source id that _internalCallbackOnClick
        // switches on, so the four taps share one dispatch method.
        mCallback1 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 4);
        // Starts the first full pass, replacing the all-ones start value with just the 0x10L bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return titleLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (DataBindingIds.vm == variableId) {
            setVm((ToolAboutUsViewModel) variable);
        } else if (DataBindingIds.click == variableId) {
            setClick((ToolAboutUsFragment.ProxyClick) variable);
        } else {
            // An unknown id returns false, so the caller knows this layout has no such variable. A
            // known id with an object of the wrong type fails in the cast.
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable ToolAboutUsViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable ToolAboutUsFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(DataBindingIds.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner. LiveData registered through
        // updateLiveDataRegistration is observed only while an owner is set.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData in slot localFieldId changed; for example, a new version text in slot 0 sets
        // 0x1L. Returning true makes the base class request a rebind.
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read vm.getVersionText()
        LiveData<java.lang.String> vmVersionText = mVm != null ? mVm.getVersionText() : null;
        // Registered on every pass so the observer follows whatever LiveData the current vm
        // returns; with vm null, the slot is emptied.
        updateLiveDataRegistration(0, vmVersionText);
        java.lang.String vmVersionTextValue = vmVersionText != null ? vmVersionText.getValue() : null;
        // read vm.getChannelText()
        LiveData<java.lang.String> vmChannelText = mVm != null ? mVm.getChannelText() : null;
        updateLiveDataRegistration(1, vmChannelText);
        java.lang.String vmChannelTextValue = vmChannelText != null ? vmChannelText.getValue() : null;
        // Only the full pass attaches listeners. They stay attached because the handler is read at
        // tap time, not here.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback4);
        }
        // Both texts are set on every pass, whichever bit is dirty. A null value, as with no vm,
        // leaves the view empty.
        TextViewBindingAdapter.setText(this.mboundView1, vmVersionTextValue);
        TextViewBindingAdapter.setText(this.mboundView2, vmChannelTextValue);
        executeBindingsOn(titleLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Source ids map to views: 1 to view 3, 2 to view 4, 3 to view 5 and 4 to view 6.
            case 1: {
                // The handler is read once into a local, so the check and the call see the same
                // object. A tap before setClick does nothing.
                ToolAboutUsFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.logOut();
                }
                break;
            }
            case 2: {
                ToolAboutUsFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.openThirdPartySdkList();
                }
                break;
            }
            case 3: {
                ToolAboutUsFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.openPermissionDescription();
                }
                break;
            }
            case 4: {
                ToolAboutUsFragment.ProxyClick click = mClick;
                if (click != null) {
                    click.toBackUserAgreement();
                }
                break;
            }
        }
    }
}
