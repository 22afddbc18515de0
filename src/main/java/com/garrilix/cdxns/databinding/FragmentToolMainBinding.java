/*
 * Declares the binding type for the fragment_tool_main layout, exposing the two included layout
 * bindings and the main views as public final fields. A concrete subclass fills those fields
 * through the protected constructor and performs the actual view updates. Callers obtain instances
 * through the static inflate and bind methods, which resolve the layout id and cast whatever
 * ViewDataBinding comes back.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cdxns.R;
import com.garrilix.mvvm.widget.CircleProgressView;

public abstract class FragmentToolMainBinding extends ViewDataBinding {

    @NonNull
    public final ToolHomeBottomLayoutBinding bottomLayout;
    @NonNull
    public final ToolHomeCenterLayoutBinding centerLayout;
    @NonNull
    public final CircleProgressView circleProgress;
    @NonNull
    public final android.widget.FrameLayout flTranslucent;
    @NonNull
    public final TextView powerNumberTv;
    @NonNull
    public final ImageView topWordIv;
    @NonNull
    public final ImageView ivDecor;

    /**
     * The subclass passes views in a fixed order. ivImage is stored as topWordIv and ivImage1 as
     * ivDecor, while bottomLayout through powerNumberTv go to fields of the same name.
     */
    protected FragmentToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolHomeBottomLayoutBinding bottomLayout
        , ToolHomeCenterLayoutBinding centerLayout
        , CircleProgressView circleProgress
        , android.widget.FrameLayout flTranslucent
        , android.widget.TextView powerNumberTv
        , android.widget.TextView powerTextTv
        , android.widget.TextView powerUnitTv
        , android.widget.ImageView ivImage
        , android.widget.ImageView ivImage1
        , android.widget.ImageView topWordIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.bottomLayout = bottomLayout;
            this.centerLayout = centerLayout;
            this.circleProgress = circleProgress;
            this.flTranslucent = flTranslucent;
            this.powerNumberTv = powerNumberTv;
            this.topWordIv = ivImage;
            this.ivDecor = ivImage1;
    }

    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container, and uses
        // the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Both deprecated overloads pass the layout id to inflateInternal and cast the result to
        // this type.
        return (FragmentToolMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tool_main, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentToolMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tool_main, root, attachToRoot, bindingComponent);
    }
    public static FragmentToolMainBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_tool_main, using the default binding
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentToolMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentToolMainBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_tool_main);
    }
}
