/*
 * Exposes the local-video-select layout to code: the included white title bar as a nested binding,
 * the video RecyclerView, and a bindable view-model slot. Instances come only from inflate or
 * bind. Both look up the layout by id through the default binding component and cast the result to
 * this type. The caller then hands in the view model with setVm, and the concrete subclass decides
 * what that marks for rebinding.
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
import com.garrilix.cdxns.viewmodel.LocalVideoSelectViewModel;

/**
 * Binding for tool_fragment_local_video_select: the device's videos to pick a DIY animation from.
 */
public abstract class ToolFragmentLocalVideoSelectBinding extends ViewDataBinding {
  /**
   * Typed as the include's own binding rather than a View, so the title bar's fields are reached
   * through it.
   */
  @NonNull public final TitleBarWhiteBinding titleLayout;
  @NonNull public final RecyclerView rvVideo;
  @Bindable protected LocalVideoSelectViewModel mVm;
  protected ToolFragmentLocalVideoSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarWhiteBinding titleLayout, RecyclerView rvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.rvVideo = rvVideo;
  }


  public abstract void setVm(@Nullable LocalVideoSelectViewModel vm);
  @Nullable public LocalVideoSelectViewModel getVm() { return mVm; }

  @NonNull
  public static ToolFragmentLocalVideoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentLocalVideoSelectBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_local_video_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentLocalVideoSelectBinding bind(@NonNull View view) {
    return (ToolFragmentLocalVideoSelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_local_video_select);
  }
}
