/*
 * Declares typed handles for the video-list layout and two bindable variables whose setters the
 * Impl subclass implements; those setters store the value and schedule a rebind. Callers get an
 * instance through inflate or bind. Both resolve tool_fragment_video_list through the default
 * binding component and cast the result, so that layout must map to this class.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.garrilix.cdxns.ui.fragment.ToolVideoListFragment;
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for tool_fragment_video_list: the vertical pager of animations with its buttons.
 */
public abstract class ToolFragmentVideoListBinding extends ViewDataBinding {
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final ViewPager2 videoPager;
  @NonNull public final TextView favoriteButton;
  /**
   * The view model whose favourite state the Impl reads on each rebind; it is null until
   * setViewModel runs.
   */
  @Bindable protected ToolVideoDetailViewModel mViewModel;
  /**
   * Receives the favourite and close taps; while it is null, both taps do nothing.
   */
  @Bindable protected ToolVideoListFragment.ClickProxy mClick;
  protected ToolFragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRefreshLayout refreshLayout, ViewPager2 videoPager, TextView favoriteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.videoPager = videoPager;
    this.favoriteButton = favoriteButton;
  }


  public abstract void setViewModel(@Nullable ToolVideoDetailViewModel viewModel);
  @Nullable public ToolVideoDetailViewModel getViewModel() { return mViewModel; }

  public abstract void setClick(@Nullable ToolVideoListFragment.ClickProxy click);
  @Nullable public ToolVideoListFragment.ClickProxy getClick() { return mClick; }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned view is not
   * added to it; root may be null.
   */
  @NonNull
  public static ToolFragmentVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentVideoListBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ToolFragmentVideoListBinding bind(@NonNull View view) {
    return (ToolFragmentVideoListBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_video_list);
  }
}
