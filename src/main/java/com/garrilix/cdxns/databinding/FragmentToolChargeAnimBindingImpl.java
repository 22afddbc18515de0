/*
 * Binds a ToolVideoDetailViewModel's two LiveData values onto the charge-animation layout. The
 * text LiveData fills the TextView, and the Boolean LiveData shows or hides the background image
 * together with the LinearLayoutCompat. Setters and LiveData callbacks only raise bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose masks match. Local field slot 0 observes the text LiveData
 * and slot 1 the visibility LiveData, and each pass re-registers them against whatever view model
 * is current.
 */
package com.garrilix.cdxns.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cdxns.R;
import com.garrilix.cdxns.DataBindingIds;

public class FragmentToolChargeAnimBindingImpl extends FragmentToolChargeAnimBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no bound expressions go to slots 4 and 5 of the six-slot array
        // built by mapBindings, so the super constructor can receive them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoSurfaceView, 4);
        sViewsWithIds.put(R.id.gifIv, 5);
    }
    // dirty bits: 0x1 text data, 0x2 visible data, 0x4 view model, 0x8 everything
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @NonNull
    private final TextView mboundView3;

    public FragmentToolChargeAnimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentToolChargeAnimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two cases in onFieldChange;
        // slots 1, 5 and 4 become ivBg, the GIF ImageView and the SurfaceView.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.view.SurfaceView) bindings[4]
            );
        // Clearing the tags removes the markers that mapBindings read to place these views in the
        // array.
        this.ivBg.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts fully dirty, so the first pass binds everything; with no view model yet, that
        // pass sets the text to null and both views to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks 0xd and 0xe, so a full invalidation refreshes text
                // and visibility alike.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new or null view model makes the next pass fetch
            // both LiveData objects again and move the observers onto them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData emits; returning true tells the base class a rebind is
        // needed, and unknown slot ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTextData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVisibleData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextData(androidx.lifecycle.MutableLiveData<java.lang.String> TextData, int fieldId) {
        // Only the whole-object change id marks text dirty; 0x1 is in 0xd but not in 0xe, so a new
        // text value leaves visibility alone.
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> visibleData, int fieldId) {
        // 0x2 is in 0xe but not in 0xd, so a true arriving here sets mDirtyFlags to 0x2 and the
        // next pass updates only the two visibilities.
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared atomically, so a change that lands while views are being
        // updated raises fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisibleData = null;
        int viewModelVisibleDataViewVISIBLEViewGONE = 0;
        com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTextData = null;
        java.lang.Boolean viewModelVisibleDataGetValue = null;
        int viewModelVisibleDataGetValueViewGONEViewVISIBLE = 0;
        boolean viewModelVisibleDataValueInt0 = false;
        java.lang.String textInt2 = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // With no view model both LiveData stay null, which drops the observers and leaves
                // the text null and the views GONE.
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModelJavaLangObjectNull) {
                            // read viewModel.getTextData()
                            viewModelTextData = viewModel.getTextData();
                    }
                    // Points slot 0 at the current text LiveData, replacing any earlier one; a
                    // null argument removes the observer.
                    updateLiveDataRegistration(0, viewModelTextData);


                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelTextData != null){
                                // read viewModel.TextData.getValue()
                                textStr = viewModelTextData.getValue();
                        }
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModelJavaLangObjectNull) {
                            // read viewModel.getVisibleData()
                            viewModelVisibleData = viewModel.getVisibleData();
                    }
                    // Same as slot 0, but for the Boolean LiveData in slot 1.
                    updateLiveDataRegistration(1, viewModelVisibleData);


                    if((dirtyFlags & 0xeL) != 0) {
                        // getValue is null until a value is set; safeUnbox below maps that null to
                        // false, which selects GONE.
                        if(viewModelVisibleData != null){
                                // read viewModel.VisibleData.getValue()
                                viewModelVisibleDataGetValue = viewModelVisibleData.getValue();
                        }


                        // read safeUnbox(viewModel.VisibleData.getValue())
                        viewModelVisibleDataValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleDataGetValue);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelVisibleDataValueInt0) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // read viewModel.VisibleData.getValue() ? View.VISIBLE : View.GONE
                        viewModelVisibleDataGetValueViewGONEViewVISIBLE = ((viewModelVisibleDataValueInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                        // read viewModel.VisibleData.getValue() ? View.VISIBLE : View.GONE
                        viewModelVisibleDataViewVISIBLEViewGONE = viewModelVisibleDataGetValueViewGONEViewVISIBLE;
                    }
            }
            // String.toString returns the same string, so this passes the value through and keeps
            // null as null.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.TextData.getValue() != null ? viewModel.TextData.getValue().toString() : null
                    textInt2 = ((textStr) != (null) ? (textStr).toString() : null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both views share one visibility: true gives VISIBLE, while false or null gives GONE.
            this.ivBg.setVisibility(viewModelVisibleDataViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelVisibleDataViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs only for bits 0x1, 0x4 or 0x8, so a visibility-only change never rewrites the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, textInt2);
        }
    }
}
