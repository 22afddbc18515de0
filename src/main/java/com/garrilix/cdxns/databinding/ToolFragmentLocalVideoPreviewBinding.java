/*
 * Typed handle for the local video preview layout: the SurfaceView playerView is a final field,
 * and the view model and PlaybackControls handler are bindable variables.
 * ToolFragmentLocalVideoPreviewBindingImpl implements the abstract setters and turns them into
 * view state. inflate and bind create or wrap the layout with the library's default binding
 * component.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.cdxns.ui.fragment.LocalVideoPreviewFragment;
import com.garrilix.cdxns.viewmodel.LocalVideoPreviewViewModel;

/**
 * Binding for tool_fragment_local_video_preview: a local video with play / pause and close.
 */
public abstract class ToolFragmentLocalVideoPreviewBinding extends ViewDataBinding {
  /**
   * The SurfaceView is only exposed here; nothing in this binding draws into it or sets it up.
   */
  @NonNull public final SurfaceView playerView;
  @Bindable protected LocalVideoPreviewViewModel mVm;
  @Bindable protected LocalVideoPreviewFragment.PlaybackControls mClick;
  protected ToolFragmentLocalVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, SurfaceView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }


  public abstract void setVm(@Nullable LocalVideoPreviewViewModel vm);
  @Nullable public LocalVideoPreviewViewModel getVm() { return mVm; }

  public abstract void setClick(@Nullable LocalVideoPreviewFragment.PlaybackControls click);
  @Nullable public LocalVideoPreviewFragment.PlaybackControls getClick() { return mClick; }

  @NonNull
  public static ToolFragmentLocalVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned view itself.
    return (ToolFragmentLocalVideoPreviewBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_local_video_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentLocalVideoPreviewBinding bind(@NonNull View view) {
    return (ToolFragmentLocalVideoPreviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_local_video_preview);
  }
}
