/*
 * Declares typed references to the falling red-envelope screen's views, along with the static
 * entry points that either inflate that screen's layout or attach to a view already inflated from
 * it. The constructor assigns each public field once from views the implementing subclass has
 * already located, so the fields stay final and non-null for the binding's whole life. Every bind
 * and inflate overload resolves to fragment_red_envelop_rain_fall. The overloads without a
 * component argument supply DataBindingUtil's default component and forward to the deprecated
 * overloads, which do the work and cast the result.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.R;
import com.garrilix.walk.redenveloprain.view.RedPacketClickResultView;
import com.garrilix.walk.redenveloprain.view.RedPacketFallingView;

/**
 * 掉落类型红包界面
 */
public abstract class FragmentRedEnvelopRainFallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final LottieAnimationView guideAnim;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final TextView leftTimeTv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final Group readyGroup;

  @NonNull
  public final RedPacketFallingView redFallingView;

  @NonNull
  public final ImageView redBgIv;

  @NonNull
  public final ImageView redLeftIv;

  @NonNull
  public final TextView redReadyDescTv;

  @NonNull
  public final ImageView bgImageIv;

  @NonNull
  public final ImageView redIconIv;

  @NonNull
  public final RedPacketClickResultView redTipView;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final TextView resultNumTv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Group timeGroup;

  @NonNull
  public final ImageView totalCoinIconIv;

  /**
   * Arguments are positional and must match the cast order in the implementing subclass's
   * constructor one for one. A mismatch surfaces there as a ClassCastException, or silently as a
   * field that points at the wrong view of the same type.
   */
  protected FragmentRedEnvelopRainFallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIv, FrameLayout flStatusBar,
      LottieAnimationView guideAnim, TextView labelTv, TextView leftTimeTv, TextView leftTimeUnitTv,
      ImageView bgIv, Group readyGroup, RedPacketFallingView redFallingView, ImageView redBgIv,
      ImageView redLeftIv, TextView redReadyDescTv, ImageView bgImageIv, ImageView redIconIv,
      RedPacketClickResultView redTipView, ImageView resultCenterIv, Group resultGroup,
      TextView resultNumTv, ImageView resultPacketIv, ConstraintLayout rootLayout,
      ImageView roundIv, Group timeGroup, TextView totalCoinTv, ImageView totalCoinIconIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.flStatusBar = flStatusBar;
    this.guideAnim = guideAnim;
    this.labelTv = labelTv;
    this.leftTimeTv = leftTimeTv;
    this.bgIv = bgIv;
    this.readyGroup = readyGroup;
    this.redFallingView = redFallingView;
    this.redBgIv = redBgIv;
    this.redLeftIv = redLeftIv;
    this.redReadyDescTv = redReadyDescTv;
    this.bgImageIv = bgImageIv;
    this.redIconIv = redIconIv;
    this.redTipView = redTipView;
    this.resultGroup = resultGroup;
    this.resultNumTv = resultNumTv;
    this.rootLayout = rootLayout;
    this.timeGroup = timeGroup;
    this.totalCoinIconIv = totalCoinIconIv;
  }

  /**
   * The view must be the root of an inflation of this layout, carrying its binding tag, so that
   * the layout id below can be matched against it.
   */
  public static FragmentRedEnvelopRainFallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedEnvelopRainFallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because this layout id resolves to an implementation of this class. A view
    // whose tag does not match the layout fails inside ViewDataBinding.bind rather than returning
    // a wrong binding.
    return (FragmentRedEnvelopRainFallBinding)bind(component, view, R.layout.fragment_red_envelop_rain_fall);
  }

  @NonNull
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component-taking overload with the default component, which inflates with a
    // null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters. With
    // true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, so the returned object already
    // has every view field mapped.
    return (FragmentRedEnvelopRainFallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_envelop_rain_fall, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRedEnvelopRainFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's XML layout attributes have no parent to be resolved against
    // until the caller attaches the view.
    return (FragmentRedEnvelopRainFallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_envelop_rain_fall, null, false, component);
  }
}
