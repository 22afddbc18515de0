/*
 * Gives callers a typed handle on the about-page layout. It exposes two views as final fields, and
 * the view model and click handler as bindable variables with getters. Static factories either
 * inflate the layout or wrap an already inflated root of it. The setters are abstract;
 * ToolAboutUsFragmentBindingImpl supplies them and turns variable changes into view updates.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.ui.fragment.ToolAboutUsFragment;
import com.garrilix.cdxns.viewmodel.ToolAboutUsViewModel;

/**
 * Binding for tool_about_us_fragment: version, channel and the four entries of the about page.
 */
public abstract class ToolAboutUsFragmentBinding extends ViewDataBinding {
  @NonNull public final FrameLayout flTranslucent;
  @NonNull public final TitleBarWhiteBinding titleLayout;
  @Bindable protected ToolAboutUsViewModel mVm;
  @Bindable protected ToolAboutUsFragment.ProxyClick mClick;
  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of observed values. The
   * implementation passes 2, one for each LiveData it watches.
   */
  protected ToolAboutUsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flTranslucent, TitleBarWhiteBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTranslucent = flTranslucent;
    this.titleLayout = titleLayout;
  }


  public abstract void setVm(@Nullable ToolAboutUsViewModel vm);
  @Nullable public ToolAboutUsViewModel getVm() { return mVm; }

  public abstract void setClick(@Nullable ToolAboutUsFragment.ProxyClick click);
  @Nullable public ToolAboutUsFragment.ProxyClick getClick() { return mClick; }

  @NonNull
  public static ToolAboutUsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return (ToolAboutUsFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_about_us_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolAboutUsFragmentBinding bind(@NonNull View view) {
    return (ToolAboutUsFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_about_us_fragment);
  }
}
