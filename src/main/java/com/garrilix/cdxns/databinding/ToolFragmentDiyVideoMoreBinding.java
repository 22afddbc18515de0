/*
 * Typed handle for the grid layout. It exposes the included title bar's binding and the
 * RecyclerView as final fields, plus the view model and click handler as bindable variables with
 * getters. The setters are abstract and are supplied by ToolFragmentDiyVideoMoreBindingImpl. The
 * static factories either inflate the layout or wrap an existing root view of it, both using the
 * library's default binding component.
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
import com.garrilix.cdxns.ui.fragment.ToolDiyVideoMoreFragment;
import com.garrilix.cdxns.viewmodel.ToolDiyVideoMoreViewModel;

/**
 * Binding for tool_fragment_diy_video_more: the grid of saved DIY animations.
 */
public abstract class ToolFragmentDiyVideoMoreBinding extends ViewDataBinding {
  @NonNull public final TitleBarWhiteBinding titleLayout;
  @NonNull public final RecyclerView rvVideo;
  @Bindable protected ToolDiyVideoMoreViewModel mVm;
  @Bindable protected ToolDiyVideoMoreFragment.ProxyClick mClick;
  /**
   * titleLayout is the child binding of the included title bar, not a view; callers reach the
   * title bar's views through it.
   */
  protected ToolFragmentDiyVideoMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarWhiteBinding titleLayout, RecyclerView rvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.rvVideo = rvVideo;
  }


  public abstract void setVm(@Nullable ToolDiyVideoMoreViewModel vm);
  @Nullable public ToolDiyVideoMoreViewModel getVm() { return mVm; }

  public abstract void setClick(@Nullable ToolDiyVideoMoreFragment.ProxyClick click);
  @Nullable public ToolDiyVideoMoreFragment.ProxyClick getClick() { return mClick; }

  @NonNull
  public static ToolFragmentDiyVideoMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned view.
    return (ToolFragmentDiyVideoMoreBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_diy_video_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentDiyVideoMoreBinding bind(@NonNull View view) {
    return (ToolFragmentDiyVideoMoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_diy_video_more);
  }
}
