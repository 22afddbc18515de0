/*
 * Abstract binding for the lottery page layout. It holds one final field per view with an id, and
 * a subclass finds those views and passes them in. The layout has no variables, so pages work
 * through these fields directly.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.widget.MarqueeView;

/**
 * Binding for fragment_nine_lottery: the lottery page's views, found by id.
 */
public abstract class FragmentNineLotteryBinding extends ViewDataBinding {
  /**
   * Each field is set once, in the constructor, and never changes.
   */
  @NonNull public final FrameLayout adContainer;
  @NonNull public final TextView adTipText;
  @NonNull public final LinearLayout autoLotteryButton;
  @NonNull public final TextView closeButton;
  @NonNull public final TextView countText;
  @NonNull public final FrameLayout flStatusBar;
  @NonNull public final FrameLayout giftView;
  @NonNull public final LottieAnimationView lottieView;
  @NonNull public final ImageView lotteryButton;
  @NonNull public final GridView lotteryGrid;
  @NonNull public final ImageView luckIcon;
  @NonNull public final LinearLayout marqueeLayout;
  @NonNull public final MarqueeView marqueeView;

  /**
   * The parameters come in the same order as the fields. The subclass fills them from its binding
   * slots 1 to 13 in that order, so the two lists must stay in step.
   */
  protected FragmentNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, TextView adTipText, LinearLayout autoLotteryButton, TextView closeButton,
      TextView countText, FrameLayout flStatusBar, FrameLayout giftView, LottieAnimationView lottieView,
      ImageView lotteryButton, GridView lotteryGrid, ImageView luckIcon, LinearLayout marqueeLayout,
      MarqueeView marqueeView) {
    // _localFieldCount is the number of observable fields the binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adTipText = adTipText;
    this.autoLotteryButton = autoLotteryButton;
    this.closeButton = closeButton;
    this.countText = countText;
    this.flStatusBar = flStatusBar;
    this.giftView = giftView;
    this.lottieView = lottieView;
    this.lotteryButton = lotteryButton;
    this.lotteryGrid = lotteryGrid;
    this.luckIcon = luckIcon;
    this.marqueeLayout = marqueeLayout;
    this.marqueeView = marqueeView;
  }
}
