/*
 * Declares the wallet page's views, with its two includes exposed as the bindings of their own
 * layouts. It also declares two bindable variables: the fragment that handles retry and the
 * network result whose error state shows the include_root page. The setters are abstract, and the
 * getters return the stored fields.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.network.NetworkResult;

/** Abstract binding for fragment_user_wallet. Its includes are plain layouts, bound as view bindings. */
public abstract class FragmentUserWalletBinding extends ViewDataBinding {
  @NonNull
  public final TextView ctlTaskTitle;

  @NonNull
  public final FrameLayout flRvContainer;

  @NonNull
  public final FrameLayout flStatusBar;

  /**
   * The Impl builds it with LayoutAnswerStateBinding.bind on the view with id include_root. The
   * Impl then toggles its root's visibility and attaches the retry listener to its tvRetry.
   */
  @NonNull
  public final LayoutAnswerStateBinding includeRoot;

  /**
   * Built from the view with id include_title; no variable drives it.
   */
  @NonNull
  public final LayoutWalletTitleBinding includeTitle;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final SwipeRefreshLayout pull;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final TextView tvBtnWithdraw;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvWithdrawDetail;

  /**
   * Read by the Impl only when retry is clicked, so a null fragment makes the click do nothing.
   */
  @Bindable
  protected UserWalletFragment mFragment;

  @Bindable
  protected NetworkResult<AnswerWithdrawBean.Result> mResult;

  /**
   * Thirteen views follow in a fixed order, most of them TextViews. A view passed in the wrong
   * slot can therefore compile and fail only at runtime, if at all.
   */
  protected FragmentUserWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ctlTaskTitle, FrameLayout flRvContainer, FrameLayout flStatusBar,
      LayoutAnswerStateBinding includeRoot, LayoutWalletTitleBinding includeTitle, TextView ivBack,
      SwipeRefreshLayout pull, RecyclerView rvTaskList, TextView tvBtnWithdraw, TextView tvCoinNum,
      TextView tvNoData, TextView tvTaskTitle, TextView tvWithdrawDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlTaskTitle = ctlTaskTitle;
    this.flRvContainer = flRvContainer;
    this.flStatusBar = flStatusBar;
    this.includeRoot = includeRoot;
    this.includeTitle = includeTitle;
    this.ivBack = ivBack;
    this.pull = pull;
    this.rvTaskList = rvTaskList;
    this.tvBtnWithdraw = tvBtnWithdraw;
    this.tvCoinNum = tvCoinNum;
    this.tvNoData = tvNoData;
    this.tvTaskTitle = tvTaskTitle;
    this.tvWithdrawDetail = tvWithdrawDetail;
  }

  public abstract void setFragment(@Nullable UserWalletFragment fragment);

  @Nullable
  public UserWalletFragment getFragment() {
    return mFragment;
  }

  public abstract void setResult(@Nullable NetworkResult<AnswerWithdrawBean.Result> result);

  @Nullable
  public NetworkResult<AnswerWithdrawBean.Result> getResult() {
    return mResult;
  }
}
