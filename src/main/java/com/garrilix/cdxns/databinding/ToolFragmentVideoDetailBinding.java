/*
 * Exposes the video-detail layout to code: a SurfaceView named playerView, an ImageView named
 * ivCover, and bindable slots for a view model and a ProxyClick from ToolVideoDetailFragment.
 * Instances come from inflate or bind, which find the layout by id through the default binding
 * component and cast the result. The caller supplies the view model and the click proxy through
 * the abstract setters. The concrete subclass uses the view model's text LiveData and the click
 * proxy when it binds.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.cdxns.ui.fragment.ToolVideoDetailFragment;
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel;

/**
 * Binding for tool_fragment_video_detail: one animation page with its preview and its buttons.
 */
public abstract class ToolFragmentVideoDetailBinding extends ViewDataBinding {
  @NonNull public final SurfaceView playerView;
  @NonNull public final ImageView ivCover;
  @Bindable protected ToolVideoDetailViewModel mVm;
  /**
   * Read by the subclass when its button is tapped; null until setClick runs.
   */
  @Bindable protected ToolVideoDetailFragment.ProxyClick mClick;
  protected ToolFragmentVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, SurfaceView playerView, ImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.ivCover = ivCover;
  }


  public abstract void setVm(@Nullable ToolVideoDetailViewModel vm);
  @Nullable public ToolVideoDetailViewModel getVm() { return mVm; }

  public abstract void setClick(@Nullable ToolVideoDetailFragment.ProxyClick click);
  @Nullable public ToolVideoDetailFragment.ProxyClick getClick() { return mClick; }

  @NonNull
  public static ToolFragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentVideoDetailBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_video_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentVideoDetailBinding bind(@NonNull View view) {
    return (ToolFragmentVideoDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_video_detail);
  }
}
