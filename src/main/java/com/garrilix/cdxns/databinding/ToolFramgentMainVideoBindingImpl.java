/*
 * Connects the tool_framgent_main_video views to a ToolMainVideoViewModel and a click proxy. The
 * setters store a value, set a dirty bit and request a rebind, and LiveData changes arrive through
 * onFieldChange, which sets their own bits. executeBindings snapshots and clears the flags under
 * the lock. Using bit masks, it then re-registers the LiveData observers, reads their values,
 * writes the two text views, and attaches the click listeners on a full invalidation. Each click
 * reaches _internalCallbackOnClick with a source id and calls the proxy current at click time.
 */
package com.garrilix.cdxns.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.cdxns.R;

/**
 * tvBattery and tvNowCharge follow the view model's batteryText and nowChargeText LiveData. Four clickable
 * views forward to the proxy through handleClick.
 */
public class ToolFramgentMainVideoBindingImpl extends ToolFramgentMainVideoBinding implements com.garrilix.cdxns.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so there is nothing to map for includes.
        sIncludes = null;
        // These ids take slots 7 to 20. Slots 0 to 6 hold the root, tvBattery, imageView,
        // tvNowCharge, layoutCompat1, layoutCompat2 and layoutCompat3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 7);
        sViewsWithIds.put(R.id.textView3, 8);
        sViewsWithIds.put(R.id.linearLayoutCompat, 9);
        sViewsWithIds.put(R.id.shapeView, 10);
        sViewsWithIds.put(R.id.textView4, 11);
        sViewsWithIds.put(R.id.textView5, 12);
        sViewsWithIds.put(R.id.shapeView2, 13);
        sViewsWithIds.put(R.id.rvDiyVideo, 14);
        sViewsWithIds.put(R.id.textView6, 15);
        sViewsWithIds.put(R.id.shapeView3, 16);
        sViewsWithIds.put(R.id.rvVideoHot, 17);
        sViewsWithIds.put(R.id.textView7, 18);
        sViewsWithIds.put(R.id.shapeView4, 19);
        sViewsWithIds.put(R.id.rvVideoNew, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * layoutCompat3 (slot 6) carries a click listener but has no superclass field, so it is held
     * here.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat layoutCompat3;
    @NonNull
    private final android.widget.TextView tvBattery;
    @NonNull
    private final android.widget.TextView tvNowCharge;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener4;

    public ToolFramgentMainVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root, six views that take bindings or listeners, and fourteen id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ToolFramgentMainVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields. Field 0 tracks viewModel.getBatteryText() and field 1 tracks
        // getNowChargeText().
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.hjq.shape.view.ShapeView) bindings[10]
            , (com.hjq.shape.view.ShapeView) bindings[13]
            , (com.hjq.shape.view.ShapeView) bindings[16]
            , (com.hjq.shape.view.ShapeView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the marker tags that mapBindings used to find the views receiving bindings or
        // listeners.
        this.imageView.setTag(null);
        this.layoutCompat1.setTag(null);
        this.layoutCompat2.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBattery = (android.widget.TextView) bindings[1];
        this.tvBattery.setTag(null);
        this.tvNowCharge = (android.widget.TextView) bindings[3];
        this.tvNowCharge.setTag(null);
        this.layoutCompat3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.layoutCompat3.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener1 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 3);
        this.clickListener2 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 1);
        this.clickListener3 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 4);
        this.clickListener4 = new com.garrilix.cdxns.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind with only the invalidate-all bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x10, so a full pass reads both LiveData
                // values and attaches all four listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no contained bindings, so only this binding's own flags count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An object of the wrong type for a known id fails at the cast with a ClassCastException.
        if (com.garrilix.cdxns.DataBindingIds.ID_FIFTEEN == variableId) {
            setViewModel((com.garrilix.cdxns.viewmodel.ToolMainVideoViewModel) variable);
        }
        else if (com.garrilix.cdxns.DataBindingIds.ID_TWO == variableId) {
            setProxy((com.garrilix.cdxns.ui.fragment.ToolMainVideoFragment.ToolMainVideoActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProxy(@Nullable com.garrilix.cdxns.ui.fragment.ToolMainVideoFragment.ToolMainVideoActions Proxy) {
        // The proxy is read when a click happens, so a new proxy takes effect without re-attaching
        // listeners. Bit 0x8 updates no view.
        this.mProxy = Proxy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of the bindable property are told about the change through the ID_TWO id.
        notifyPropertyChanged(com.garrilix.cdxns.DataBindingIds.ID_TWO);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garrilix.cdxns.viewmodel.ToolMainVideoViewModel ViewModel) {
        // Bit 0x4 lies in both the 0x15 and 0x16 masks, so the next pass fetches both LiveData
        // objects from the new model and re-registers them. A null model leaves both registrations
        // empty and both texts null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.garrilix.cdxns.DataBindingIds.ID_FIFTEEN);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                // The cast holds because field 0 was registered with viewModel.getBatteryText() by
                // updateLiveDataRegistration(0, ...).
                return onChangeBatteryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                // Field 1 was registered with getNowChargeText() in the 0x16 block.
                return onChangeNowChargeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBatteryText(androidx.lifecycle.MutableLiveData<java.lang.String> BatteryText, int fieldId) {
        // Only a whole-value change marks batteryText dirty. Any other field id returns false.
        if (fieldId == com.garrilix.cdxns.DataBindingIds.ID_ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNowChargeText(androidx.lifecycle.MutableLiveData<java.lang.String> NowChargeText, int fieldId) {
        // As with batteryText, only a whole-value change sets 0x2. Any other field id returns
        // false.
        if (fieldId == com.garrilix.cdxns.DataBindingIds.ID_ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Because the flags are copied and cleared under the lock, a change made during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String batteryTextGetValue = null;
        // A local copy keeps one model for the whole pass even if setViewModel runs meanwhile.
        com.garrilix.cdxns.viewmodel.ToolMainVideoViewModel viewModel = mViewModel;
        java.lang.String viewModelBatteryTextGetValue = null;
        java.lang.String viewModelNowChargeTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNowChargeText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBatteryText = null;

        // 0x17 covers batteryText, nowChargeText, viewModel and invalidate-all. A change only to the
        // proxy (0x8) skips this whole block.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 is batteryText (0x1), viewModel (0x4) and invalidate-all (0x10). For example,
            // after only onChangeNowChargeText the flags are 0x2, so the 0x17 block is entered,
            // 0x15 & 0x2 is 0 and this read is skipped, and 0x16 & 0x2 is nonzero, so only
            // nowChargeText is read.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBatteryText()
                        viewModelBatteryText = viewModel.getBatteryText();
                    }
                    // Replaces any earlier observer on field 0 with one on the current LiveData.
                    // When the LiveData is null, the earlier observer is only removed.
                    updateLiveDataRegistration(0, viewModelBatteryText);


                    if (viewModelBatteryText != null) {
                        // read viewModel.getBatteryText().getValue()
                        viewModelBatteryTextGetValue = viewModelBatteryText.getValue();
                    }
            }
            // 0x16 is nowChargeText (0x2), viewModel (0x4) and invalidate-all (0x10).
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNowChargeText()
                        viewModelNowChargeText = viewModel.getNowChargeText();
                    }
                    updateLiveDataRegistration(1, viewModelNowChargeText);


                    if (viewModelNowChargeText != null) {
                        // read viewModel.getNowChargeText().getValue()
                        viewModelNowChargeTextGetValue = viewModelNowChargeText.getValue();
                    }
            }
        // Stays null when the 0x15 read was skipped, but the tvBattery write below is then skipped
        // as well.
        batteryTextGetValue = viewModelBatteryTextGetValue;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // The listeners never change, so they are attached only on a full invalidation.
            this.imageView.setOnClickListener(this.clickListener2);
            this.layoutCompat1.setOnClickListener(this.clickListener4);
            this.layoutCompat2.setOnClickListener(this.clickListener1);
            this.layoutCompat3.setOnClickListener(this.clickListener3);
        }
        // The same mask as the read above, so tvBattery is set only when its value was just read.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBattery, batteryTextGetValue);
        }
        // Uses the same mask as the read, so tvNowCharge gets the value that was just fetched.
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNowCharge, viewModelNowChargeTextGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to the listener when it was constructed.
        switch(sourceId) {
            // Comes from clickListener1 on layoutCompat2.
            case 3: {
                // localize variables for thread safety
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                // proxy
                com.garrilix.cdxns.ui.fragment.ToolMainVideoFragment.ToolMainVideoActions proxy = mProxy;



                proxyJavaLangObjectNull = (proxy) != (null);
                // A click before setProxy, or after setProxy(null), does nothing.
                if (proxyJavaLangObjectNull) {



                    proxy.openHotVideoList();
                }
                break;
            }
            // Comes from clickListener2 on imageView.
            case 1: {
                // localize variables for thread safety
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                // proxy
                com.garrilix.cdxns.ui.fragment.ToolMainVideoFragment.ToolMainVideoActions proxy = mProxy;



                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {



                    proxy.playNowChargeVideo();
                }
                break;
            }
            // Comes from clickListener3 on layoutCompat3.
            case 4: {
                // localize variables for thread safety
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                // proxy
                com.garrilix.cdxns.ui.fragment.ToolMainVideoFragment.ToolMainVideoActions proxy = mProxy;



                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {



                    proxy.openNewVideoList();
                }
                break;
            }
            // Comes from clickListener4 on layoutCompat1.
            case 2: {
                // localize variables for thread safety
                // proxy != null
                boolean proxyJavaLangObjectNull = false;
                // proxy
                com.garrilix.cdxns.ui.fragment.ToolMainVideoFragment.ToolMainVideoActions proxy = mProxy;



                proxyJavaLangObjectNull = (proxy) != (null);
                if (proxyJavaLangObjectNull) {



                    proxy.openDiyVideoMore();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getBatteryText()
        flag 1 (0x2L): viewModel.getNowChargeText()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): proxy
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
