/*
 * Declares the binding type for fragment_tool_main_hw. The public final fields expose the included
 * center layout binding and the main views. One bindable variable, a
 * ToolHwMainFragment.ChargeStateProxy, is the target for clicks. The concrete subclass fills the
 * fields through the protected constructor and implements setClickHandler. Callers get instances
 * through the static inflate and bind methods, which resolve the layout id and cast the result.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolHwMainFragment;
import com.garrilix.mvvm.widget.CircleProgressView;

public abstract class FragmentToolMainHwBinding extends ViewDataBinding {

    @NonNull
    public final ToolHomeCenterLayoutHwBinding centerLayout;
    @NonNull
    public final CircleProgressView circleProgress;
    @NonNull
    public final android.widget.FrameLayout flTranslucent;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final TextView powerNumberTv;
    @NonNull
    public final ImageView topWordIv;
    @NonNull
    public final ImageView ivDecor;
    /**
     * Null until setClickHandler is called; the subclass reads it when a click arrives.
     */
    @Bindable
    protected ToolHwMainFragment.ChargeStateProxy mClickHandler;

    /**
     * Views arrive in a fixed order. ivImage becomes topWordIv and ivImage1 becomes ivDecor, while
     * centerLayout through powerNumberTv go to fields of the same name.
     */
    protected FragmentToolMainHwBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolHomeCenterLayoutHwBinding centerLayout
        , CircleProgressView circleProgress
        , android.widget.FrameLayout flTranslucent
        , AppCompatImageView backImage
        , android.widget.TextView powerNumberTv
        , android.widget.TextView powerTextTv
        , android.widget.TextView powerUnitTv
        , android.widget.ImageView ivImage
        , android.widget.ImageView ivImage1
        , android.widget.ImageView topWordIv
        , androidx.appcompat.widget.AppCompatTextView tvChargeTipContent
        , androidx.appcompat.widget.AppCompatTextView tvChargeTipTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.centerLayout = centerLayout;
            this.circleProgress = circleProgress;
            this.flTranslucent = flTranslucent;
            this.backImage = backImage;
            this.powerNumberTv = powerNumberTv;
            this.topWordIv = ivImage;
            this.ivDecor = ivImage1;
    }

    @NonNull
    public static FragmentToolMainHwBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentToolMainHwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentToolMainHwBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentToolMainHwBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tool_main_hw, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentToolMainHwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentToolMainHwBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tool_main_hw, root, attachToRoot, bindingComponent);
    }
    public static FragmentToolMainHwBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_tool_main_hw, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentToolMainHwBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentToolMainHwBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_tool_main_hw);
    }

    /**
     * The implementation stores the handler, marks it dirty and requests a rebind.
     */
    public abstract void setClickHandler(@Nullable ToolHwMainFragment.ChargeStateProxy ClickHandler);

    @Nullable
    public ToolHwMainFragment.ChargeStateProxy getClickHandler() {
        return mClickHandler;
    }
}
