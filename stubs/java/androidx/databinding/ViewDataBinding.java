// Stand-in for the androidx.databinding runtime (databinding-runtime is not served): the part of
// ViewDataBinding that the project's generated-style *BindingImpl classes call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements Observable {
    private static final Map<View, ViewDataBinding> BOUND = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final LiveData<?>[] mLiveData;
    private final Observer<?>[] mObservers;
    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mStartObserver;
    private boolean mPendingRebind;
    private boolean mExecuting;
    private final Runnable mRebind = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        // This binds even while the root is detached, whereas the library waits until the root is
        // attached again before binding.
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The bindingComponent argument is dropped here, while the library keeps it for the
        // generated code to read.
        mRoot = root;
        mLiveData = new LiveData<?>[localFieldCount];
        mObservers = new Observer<?>[localFieldCount];
    }

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    protected void setRootTag(View view) {
        // The binding goes into a weak-keyed static map here, where the library stores it in the
        // view's tag under R.id.dataBinding.
        BOUND.put(view, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BOUND.get(view);
    }

    protected void setContainedBinding(ViewDataBinding child) {
        if (child != null) {
            child.mContainingBinding = this;
        }
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Observes the LiveData fields with this owner and binds again when it starts. */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (mLifecycleOwner == owner) {
            return;
        }
        if (mLifecycleOwner != null && mStartObserver != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = owner;
        for (int i = 0; i < mLiveData.length; i++) {
            if (mLiveData[i] != null) {
                observe(i);
            }
        }
        if (owner != null) {
            mStartObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_START && hasPendingBindings()) {
                    executePendingBindings();
                }
            };
            owner.getLifecycle().addObserver(mStartObserver);
        }
    }

    /** Schedules executeBindings on the main thread (through the outermost binding). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Always posted through a main-thread Handler here, while the library schedules it as a
        // Choreographer frame callback on current Android versions.
        MAIN.post(mRebind);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mExecuting) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        if (mLiveData[localFieldId] == observable) {
            return false;
        }
        unregister(localFieldId);
        if (observable == null) {
            return true;
        }
        mLiveData[localFieldId] = observable;
        mObservers[localFieldId] = value -> {
            if (onFieldChange(localFieldId, observable, 0)) {
                requestRebind();
            }
        };
        // Registering with a started owner can deliver the current value at once and reach
        // onFieldChange, which the library ignores while it registers a LiveData.
        observe(localFieldId);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void observe(int i) {
        LiveData data = mLiveData[i];
        Observer observer = mObservers[i];
        data.removeObserver(observer);
        if (mLifecycleOwner != null) {
            data.observe(mLifecycleOwner, observer);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void unregister(int i) {
        if (mLiveData[i] != null) {
            ((LiveData) mLiveData[i]).removeObserver((Observer) mObservers[i]);
        }
        mLiveData[i] = null;
        mObservers[i] = null;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // A callback added twice is kept and told twice here, unlike the library's registry, which
        // skips a callback already added.
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.remove(callback);
    }

    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void unbind() {
        for (int i = 0; i < mLiveData.length; i++) {
            unregister(i);
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    protected static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }

    protected static float safeUnbox(Float value) {
        return value == null ? 0f : value;
    }

    protected static double safeUnbox(Double value) {
        return value == null ? 0d : value;
    }

    /**
     * Finds the views of a processed layout: the root ("layout/..._0"), views tagged "binding_N",
     * views whose id is in viewsWithIds, and included binding layouts bound through their mapper.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && text != null && text.startsWith("layout")) {
            // A root tag with a non-numeric suffix throws NumberFormatException here, whereas the
            // library treats such a root as untagged and falls back to its id.
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text != null && text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() > 0) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && bindInclude(component, child, bindings, includes, index)) {
                continue;
            }
            mapBindings(component, child, bindings, includes, viewsWithIds, false);
        }
    }

    private static boolean bindInclude(DataBindingComponent component, View child, Object[] bindings,
                                       IncludedLayouts includes, int parentIndex) {
        Object tag = child.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/") || !((String) tag).endsWith("_0")) {
            return false;
        }
        String name = ((String) tag).substring("layout/".length(), ((String) tag).length() - 2);
        String[] layouts = includes.layouts[parentIndex];
        if (layouts == null) {
            return false;
        }
        // The first entry with the name always wins here, so the same layout included twice fills
        // one slot; the library searches on past the last match and also binds merge-layout
        // includes with several roots.
        for (int k = 0; k < layouts.length; k++) {
            if (layouts[k].equals(name)) {
                bindings[includes.indexes[parentIndex][k]] =
                        DataBindingUtil.bind(component, child, includes.layoutIds[parentIndex][k]);
                return true;
            }
        }
        return false;
    }

    /** Layouts included by index of the view that holds them. */
    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
