/*
 * Holds typed references to the red-envelope home screen's views, plus the entry points that
 * inflate fragment_red_home or bind to a view inflated from it. The implementing subclass finds
 * the views and passes them positionally to the constructor, which assigns the public final
 * fields, so each field is non-null once construction ends. The overloads without a component
 * argument fill in DataBindingUtil's default component and forward to the deprecated overloads,
 * which inflate or bind and then cast the result.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.garrilix.walk.R;

public abstract class FragmentRedHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final TextView itemTaskChanceTv;

  @NonNull
  public final TextView itemTaskNameTv;

  @NonNull
  public final ShapeTextView leftTimesTv;

  @NonNull
  public final ShapeTextView playTv;

  @NonNull
  public final ImageView redStartIv;

  @NonNull
  public final ShapeFrameLayout smallAdLayout;

  @NonNull
  public final ShapeConstraintLayout taskLayout;

  @NonNull
  public final ImageView bgIconIv;

  @NonNull
  public final ImageView bgShadowIv;

  /**
   * Parameter order is positional and must match, one for one, the casts in the implementing
   * subclass. Several parameters share the ImageView type, so a swap compiles but wires the wrong
   * view.
   */
  protected FragmentRedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, FrameLayout flStatusBar, TextView itemTaskChanceTv, ImageView itemTaskIv,
      TextView itemTaskNameTv, ShapeTextView leftTimesTv, ShapeTextView playTv,
      ImageView redStartIv, ShapeFrameLayout smallAdLayout, ShapeView taskBgView,
      ShapeConstraintLayout taskLayout, ImageView taskTopIv, ImageView bgIconIv,
      ImageView bgShadowIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.flStatusBar = flStatusBar;
    this.itemTaskChanceTv = itemTaskChanceTv;
    this.itemTaskNameTv = itemTaskNameTv;
    this.leftTimesTv = leftTimesTv;
    this.playTv = playTv;
    this.redStartIv = redStartIv;
    this.smallAdLayout = smallAdLayout;
    this.taskLayout = taskLayout;
    this.bgIconIv = bgIconIv;
    this.bgShadowIv = bgShadowIv;
  }

  /**
   * The view must be the root of a fragment_red_home inflation that still carries its binding tag.
   */
  public static FragmentRedHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because this layout id resolves to this class's implementation.
    return (FragmentRedHomeBinding)bind(component, view, R.layout.fragment_red_home);
  }

  @NonNull
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the component overload inflates without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends layout parameters. With true, the view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step, so every view field is already mapped on
    // return.
    return (FragmentRedHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's XML layout attributes unresolved until the caller attaches
    // the view.
    return (FragmentRedHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_home, null, false, component);
  }
}
