/*
 * Declares the binding type for tool_framgent_main_video: public references to the views callers
 * work with, two bindable variables (a ToolMainVideoActions click proxy and a
 * ToolMainVideoViewModel), and static factories. A concrete subclass supplies the setters and the
 * rebinding logic. The factories resolve the binding through ViewDataBinding by layout id, so
 * callers get the subclass that matches the layout without naming it. inflate creates new views,
 * while bind wraps views that are already inflated.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeView;
import com.garrilix.cdxns.R;
import com.garrilix.cdxns.ui.fragment.ToolMainVideoFragment;
import com.garrilix.cdxns.viewmodel.ToolMainVideoViewModel;

public abstract class ToolFramgentMainVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat layoutCompat1;

  @NonNull
  public final LinearLayoutCompat layoutCompat2;

  @NonNull
  public final RecyclerView rvDiyVideo;

  @NonNull
  public final RecyclerView rvVideoHot;

  @NonNull
  public final RecyclerView rvVideoNew;

  @Bindable
  protected ToolMainVideoFragment.ToolMainVideoActions mProxy;

  @Bindable
  protected ToolMainVideoViewModel mViewModel;

  /**
   * Callers must pass the views in this exact order, because the subclass casts each slot of its
   * mapped array to match.
   */
  protected ToolFramgentMainVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTranslucent, AppCompatImageView imageView, LinearLayoutCompat layoutCompat,
      LinearLayoutCompat layoutCompat1, LinearLayoutCompat layoutCompat2, RecyclerView rvDiyVideo,
      RecyclerView rvVideoHot, RecyclerView rvVideoNew, ShapeView shapeView1,
      ShapeView shapeView2, ShapeView shapeView3, ShapeView shapeView4, TextView textView3,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
    // _localFieldCount sets how many observable fields the subclass may register through
    // onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.flTranslucent = flTranslucent;
    this.imageView = imageView;
    this.layoutCompat1 = layoutCompat1;
    this.layoutCompat2 = layoutCompat2;
    this.rvDiyVideo = rvDiyVideo;
    this.rvVideoHot = rvVideoHot;
    this.rvVideoNew = rvVideoNew;
  }

  public abstract void setProxy(@Nullable ToolMainVideoFragment.ToolMainVideoActions proxy);

  public abstract void setViewModel(@Nullable ToolMainVideoViewModel viewModel);

  /**
   * Returns whatever the subclass setter stored last, which is null before any proxy is set.
   */
  @Nullable
  public ToolMainVideoFragment.ToolMainVideoActions getProxy() {
    return mProxy;
  }

  @Nullable
  public ToolMainVideoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The three-argument overload uses the default component. When attachToRoot is true, the
   * inflated root is added to root.
   */
  @NonNull
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.tool_framgent_main_video and returns the binding built for
    // that layout id.
    return ViewDataBinding.<ToolFramgentMainVideoBinding>inflateInternal(inflater, R.layout.tool_framgent_main_video, root, attachToRoot, component);
  }

  @NonNull
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFramgentMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, no layout params from a parent are applied to the
    // root view.
    return ViewDataBinding.<ToolFramgentMainVideoBinding>inflateInternal(inflater, R.layout.tool_framgent_main_video, null, false, component);
  }

  /**
   * The view must be the root of an inflated tool_framgent_main_video layout.
   */
  public static ToolFramgentMainVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFramgentMainVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (ToolFramgentMainVideoBinding)bind(component, view, R.layout.tool_framgent_main_video);
  }
}
