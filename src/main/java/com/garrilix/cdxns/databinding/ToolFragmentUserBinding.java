/*
 * Exposes the user layout to code: a single RecyclerView named rvUser and a bindable view-model
 * slot. inflate and bind both find the layout by id through the default binding component and cast
 * the result to this type. The caller then passes the view model to setVm, which the concrete
 * subclass records as a dirty bit before requesting a rebind.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.cdxns.viewmodel.ToolUserViewModel;

/**
 * Binding for tool_fragment_user: the menu rows of the user page.
 */
public abstract class ToolFragmentUserBinding extends ViewDataBinding {
  @NonNull public final RecyclerView rvUser;
  /**
   * Null until setVm is called; getVm returns it as last set.
   */
  @Bindable protected ToolUserViewModel mVm;
  protected ToolFragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvUser = rvUser;
  }


  public abstract void setVm(@Nullable ToolUserViewModel vm);
  @Nullable public ToolUserViewModel getVm() { return mVm; }

  @NonNull
  public static ToolFragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentUserBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentUserBinding bind(@NonNull View view) {
    return (ToolFragmentUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_user);
  }
}
