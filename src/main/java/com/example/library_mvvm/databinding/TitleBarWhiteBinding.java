/*
 * Declares the title bar binding's public face: the titleBar view plus static inflate and bind
 * helpers that use DataBindingUtil's default component. The actual binding work is left to
 * TitleBarWhiteBindingImpl.
 */
package com.example.library_mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.R;
import com.hjq.bar.TitleBar;

/**
 * Binding for title_bar_white, the white title bar the pages include.
 */
public abstract class TitleBarWhiteBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar titleBar;

    protected TitleBarWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    @NonNull
    public static TitleBarWhiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast relies on the mapper resolving title_bar_white to a TitleBarWhiteBinding
        // subclass.
        return (TitleBarWhiteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.title_bar_white, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarWhiteBinding bind(@NonNull View view) {
        // Goes through DataBindingUtil to the mappers, so the view must carry the tag
        // layout/title_bar_white_0 or binding throws.
        return (TitleBarWhiteBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_bar_white);
    }
}
