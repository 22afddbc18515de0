/*
 * Exposes the online-sound layout to code: a SmartRefreshLayout, the sound RecyclerView, and
 * bindable slots for a view model and a ClickProxy from ToolOnlineSoundFragment. Instances come
 * from inflate or bind, which look the layout up by id through the default binding component and
 * cast the outcome. The caller then passes the view model and the click proxy to the abstract
 * setters. The concrete subclass turns each of these into a dirty bit and a rebind request.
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
import com.garrilix.cdxns.ui.fragment.ToolOnlineSoundFragment;
import com.garrilix.cdxns.viewmodel.ToolOnlineSoundViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for tool_fragment_online_sound: the paged list of online sounds.
 */
public abstract class ToolFragmentOnlineSoundBinding extends ViewDataBinding {
  /**
   * Both views are non-null final fields fixed at construction; the subclass supplies them from
   * its mapped slots 1 and 2.
   */
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final RecyclerView rvSound;
  @Bindable protected ToolOnlineSoundViewModel mVm;
  @Bindable protected ToolOnlineSoundFragment.ClickProxy mClick;
  protected ToolFragmentOnlineSoundBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvSound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvSound = rvSound;
  }


  public abstract void setVm(@Nullable ToolOnlineSoundViewModel vm);
  @Nullable public ToolOnlineSoundViewModel getVm() { return mVm; }

  public abstract void setClick(@Nullable ToolOnlineSoundFragment.ClickProxy click);
  @Nullable public ToolOnlineSoundFragment.ClickProxy getClick() { return mClick; }

  @NonNull
  public static ToolFragmentOnlineSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentOnlineSoundBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_online_sound, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentOnlineSoundBinding bind(@NonNull View view) {
    return (ToolFragmentOnlineSoundBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_online_sound);
  }
}
