/*
 * Concrete binding for the default page layout. Four views (the FrameLayout root, a ProgressBar
 * and two TextViews) are found once by mapBindings, and the two variables are tracked as bits in
 * mDirtyFlags. Setters set their bit and request a rebind; executeBindings then takes and clears
 * the flags under the lock and updates only what changed: the visibilities from pageState and the
 * retry click from listener. One OnClickListenerImpl is created lazily and reused for every
 * listener.
 */
package com.garrilix.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.BR;
import com.garrilix.common.network.NetworkResult;
import com.garrilix.common.network.PageListener;
import com.garrilix.common.network.Status;

public class LayoutDefaultPageBindingImpl extends LayoutDefaultPageBinding  {
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // listeners
    private OnClickListenerImpl mListenerRetryAndroidViewViewOnClickListener;

    public LayoutDefaultPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 4 tagged views, with no include or id-only views, into an array
        // ordered from the root to mboundView3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private LayoutDefaultPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each view's binding tag is cleared once it is mapped; setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 rather than OR-ing sets the bit past the two variables (0x1
                // pageState, 0x2 listener). Both masks in executeBindings, 0x5 and 0x6, include
                // it, so the first pass binds both variables even while they are still null.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false and change nothing; the casts throw ClassCastException on a
        // value of the wrong type.
        if (BR.pageState == variableId) {
            setPageState((NetworkResult) variable);
        }
        else if (BR.listener == variableId) {
            setListener((PageListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageState(@Nullable NetworkResult PageState) {
        this.pageState = PageState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pageState);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PageListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, under the same lock the setters use,
        // so a setter that runs during the bind leaves its bit for the next pass instead of losing
        // it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NetworkResult pageState = this.pageState;
        PageListener listener = this.listener;
        // Runs when pageState changed or on a full invalidation; a listener change alone skips it.
        if ((dirtyFlags & 0x5L) != 0) {
            Status status = pageState == null ? null : pageState.getStatus();
            // No state yet, or the data is there: the page's own views show.
            this.mboundView0.setVisibility(status == null || status == Status.SUCCESS ? View.GONE : View.VISIBLE);
            // For LOADING, ERROR or EMPTY exactly one child shows. For example, ERROR leaves the
            // root and mboundView2 visible and mboundView1 and mboundView3 gone.
            this.mboundView1.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
            this.mboundView2.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
            this.mboundView3.setVisibility(status == Status.EMPTY ? View.VISIBLE : View.GONE);
        }
        // Runs when listener changed or on a full invalidation; a null listener removes the retry
        // click.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setOnClickListener(listener == null ? null
                    : (mListenerRetryAndroidViewViewOnClickListener == null
                    ? (mListenerRetryAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerRetryAndroidViewViewOnClickListener).setValue(listener));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PageListener value;
        public OnClickListenerImpl setValue(PageListener value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener, which clears the click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because an instance is installed only when setValue got a
            // non-null listener.
            this.value.retry();
        }
    }
}
