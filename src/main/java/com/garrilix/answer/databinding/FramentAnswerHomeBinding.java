/*
 * Holds the views and variables of the challenge home screen. The constructor receives views that
 * were already looked up and keeps them in final fields. The three included layouts arrive as view
 * bindings, so the fields give direct access to their children. The click proxy, the fragment and
 * the network result are the three bindable variables. Subclasses store each variable, mark it
 * changed and schedule a rebind that pushes it into the views.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment;
import com.garrilix.common.bean.qcjb.AnswerHomeBean;
import com.garrilix.common.network.NetworkResult;

/**
 * Abstract binding for frament_answer_home. The three includes are plain layouts, bound as view
 * bindings.
 */
public abstract class FramentAnswerHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnStart;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final Group gpNoWithdraw;

  /**
   * Top bar include. Its children, such as lives and withdraw limit, are reached through this
   * binding rather than found again by id.
   */
  @NonNull
  public final LayoutAnswerTopBarBinding includeHomeTopBar;

  @NonNull
  public final LayoutAnswerPassProgressBinding includePassProgressBar;

  /**
   * Page shown when loading fails. Its root visibility and its retry button are driven by the
   * result and fragment variables.
   */
  @NonNull
  public final LayoutAnswerStateBinding includeRoot;

  @NonNull
  public final ImageView ivFreeEnergy;

  @NonNull
  public final ImageView ivSmallTarget;

  @NonNull
  public final LottieAnimationView lavTask;

  @NonNull
  public final LottieAnimationView lavTaskLookup;

  @NonNull
  public final LottieAnimationView lavTaskTakeAward;

  @NonNull
  public final LottieAnimationView lavUnWithdraw;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView tvNoticeInfo;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final AppCompatTextView tvThousandsYuanTip;

  @NonNull
  public final ViewFlipper vfRollingInfo;

  /**
   * Read only at click time, so replacing it changes what the rank button calls without rebinding
   * any view.
   */
  @Bindable
  protected AnswerHomeFragment.ClickProxy mClickProxy;

  @Bindable
  protected AnswerHomeFragment mFragment;

  /**
   * Its status decides whether the include_root page is visible. Null counts as "not an error".
   */
  @Bindable
  protected NetworkResult<AnswerHomeBean.Result> mResult;

  /**
   * The local field count goes to the base class, which sizes its tracking of observable fields.
   * The subclass passes 0 because none of its variables is observed field by field.
   */
  protected FramentAnswerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnStart, FrameLayout flStatusBar, Group gpNoWithdraw,
      LayoutAnswerTopBarBinding includeHomeTopBar,
      LayoutAnswerPassProgressBinding includePassProgressBar, LayoutAnswerStateBinding includeRoot,
      ImageView ivFreeEnergy, ImageView ivSmallTarget, LottieAnimationView lavTask,
      LottieAnimationView lavTaskLookup, LottieAnimationView lavTaskTakeAward,
      LottieAnimationView lavUnWithdraw, NestedScrollView scrollContainer,
      SwipeRefreshLayout swipeRefresh, AppCompatTextView tvNoticeInfo, TextView tvRank,
      AppCompatTextView tvThousandsYuanTip, ViewFlipper vfRollingInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.flStatusBar = flStatusBar;
    this.gpNoWithdraw = gpNoWithdraw;
    this.includeHomeTopBar = includeHomeTopBar;
    this.includePassProgressBar = includePassProgressBar;
    this.includeRoot = includeRoot;
    this.ivFreeEnergy = ivFreeEnergy;
    this.ivSmallTarget = ivSmallTarget;
    this.lavTask = lavTask;
    this.lavTaskLookup = lavTaskLookup;
    this.lavTaskTakeAward = lavTaskTakeAward;
    this.lavUnWithdraw = lavUnWithdraw;
    this.scrollContainer = scrollContainer;
    this.swipeRefresh = swipeRefresh;
    this.tvNoticeInfo = tvNoticeInfo;
    this.tvRank = tvRank;
    this.tvThousandsYuanTip = tvThousandsYuanTip;
    this.vfRollingInfo = vfRollingInfo;
  }

  /**
   * Implementations store the value and also schedule a rebind. Assigning mClickProxy directly
   * would skip the dirty flag.
   */
  public abstract void setClickProxy(@Nullable AnswerHomeFragment.ClickProxy clickProxy);

  @Nullable
  public AnswerHomeFragment.ClickProxy getClickProxy() {
    return mClickProxy;
  }

  public abstract void setFragment(@Nullable AnswerHomeFragment fragment);

  @Nullable
  public AnswerHomeFragment getFragment() {
    return mFragment;
  }

  /**
   * The getter below returns the stored value at once, even before the scheduled rebind has
   * updated the views.
   */
  public abstract void setResult(@Nullable NetworkResult<AnswerHomeBean.Result> result);

  @Nullable
  public NetworkResult<AnswerHomeBean.Result> getResult() {
    return mResult;
  }
}
