/*
 * Declares the typed handles for fragment_log_out: the included title bar as its own binding, and
 * the vm and click variables that the layout reads. The subclass implements the setters so that a
 * change marks the binding dirty. The getters only return the stored fields. inflate and bind use
 * the default binding component.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.ui.fragment.LogOutFragment;
import com.garrilix.cdxns.viewmodel.LogOutViewModel;

/**
 * Binding for fragment_log_out: the cancellation notice and its button.
 */
public abstract class FragmentLogOutBinding extends ViewDataBinding {
  /**
   * The included title_bar_white has its own binding, and this binding drives it.
   */
  @NonNull public final TitleBarWhiteBinding titleLayout;
  /**
   * Bindable lets these variables report property changes by their DataBindingIds id.
   */
  @Bindable protected LogOutViewModel mVm;
  @Bindable protected LogOutFragment.ProxyClick mClick;
  protected FragmentLogOutBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarWhiteBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
  }


  public abstract void setVm(@Nullable LogOutViewModel vm);
  @Nullable public LogOutViewModel getVm() { return mVm; }

  /**
   * If no click handler is set, a tap on the button does nothing.
   */
  public abstract void setClick(@Nullable LogOutFragment.ProxyClick click);
  @Nullable public LogOutFragment.ProxyClick getClick() { return mClick; }

  @NonNull
  public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (FragmentLogOutBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.fragment_log_out, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentLogOutBinding bind(@NonNull View view) {
    return (FragmentLogOutBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.fragment_log_out);
  }
}
