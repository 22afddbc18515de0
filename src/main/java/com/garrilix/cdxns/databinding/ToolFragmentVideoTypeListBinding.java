/*
 * Declares handles for the type-list layout: the binding of an included title bar, a refresh
 * layout and a RecyclerView. It also declares a view model and a click proxy whose setters the
 * Impl subclass implements. inflate and bind resolve tool_fragment_video_type_list through the
 * default binding component and cast the result to this type.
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
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.ui.fragment.ToolVideoTypeListFragment;
import com.garrilix.cdxns.viewmodel.ToolVideoTypeListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for tool_fragment_video_type_list: the titled, paged grid of one animation type.
 */
public abstract class ToolFragmentVideoTypeListBinding extends ViewDataBinding {
  /**
   * A nested binding for the included title bar, so its views are reached through this object
   * rather than directly.
   */
  @NonNull public final TitleBarWhiteBinding toolbar;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final RecyclerView rvVideo;
  /**
   * Null until setViewModel is called on the Impl.
   */
  @Bindable protected ToolVideoTypeListViewModel mViewModel;
  /**
   * The bindable click proxy. Its setter is setProxy rather than setClick, so callers must use
   * that name.
   */
  @Bindable protected ToolVideoTypeListFragment.ClickProxy mProxy;
  protected ToolFragmentVideoTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarWhiteBinding toolbar, SmartRefreshLayout refreshLayout, RecyclerView rvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.rvVideo = rvVideo;
  }


  public abstract void setViewModel(@Nullable ToolVideoTypeListViewModel viewModel);
  @Nullable public ToolVideoTypeListViewModel getViewModel() { return mViewModel; }

  public abstract void setProxy(@Nullable ToolVideoTypeListFragment.ClickProxy proxy);
  @Nullable public ToolVideoTypeListFragment.ClickProxy getProxy() { return mProxy; }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view comes back
   * unattached.
   */
  @NonNull
  public static ToolFragmentVideoTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentVideoTypeListBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_video_type_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Wraps a view already inflated from this layout.
   */
  public static ToolFragmentVideoTypeListBinding bind(@NonNull View view) {
    return (ToolFragmentVideoTypeListBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_video_type_list);
  }
}
