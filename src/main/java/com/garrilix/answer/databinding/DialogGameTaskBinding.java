/*
 * Declares the task popup's views and its four bindable variables. Each variable has a plain
 * getter over its protected field and an abstract setter. The Impl overrides each setter to mark
 * its dirty flag and request a rebind. The getters return null until a setter runs.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.NetworkResult;

/** Abstract binding for dialog_game_task: two tabs over one task list. */
public abstract class DialogGameTaskBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvFirstTab;

  @NonNull
  public final TextView tvSecondTab;

  @NonNull
  public final TextView tvError;

  /**
   * Nullable: the Impl unboxes null as 0, which selects neither tab. A value of 1 selects the
   * first tab and 2 the second.
   */
  @Bindable
  protected Integer mType;

  @Bindable
  protected AnswerHomeViewModel mViewModel;

  /**
   * Receives the tab clicks; the Impl reads it at the moment of each click.
   */
  @Bindable
  protected GameTaskDialog.TabSwitcher mTabClick;

  /**
   * The Impl shows tvError only while this holds a result whose status is Status.ERROR.
   */
  @Bindable
  protected NetworkResult<GameTaskBean.Result> mResult;

  /**
   * recyclerView and refreshLayout come from slots 5 and 4, found by id. The three TextViews come
   * from the tagged slots 1 to 3.
   */
  protected DialogGameTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView tvFirstTab,
      TextView tvSecondTab, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvFirstTab = tvFirstTab;
    this.tvSecondTab = tvSecondTab;
    this.tvError = tvError;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  public abstract void setViewModel(@Nullable AnswerHomeViewModel viewModel);

  @Nullable
  public AnswerHomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setTabClick(@Nullable GameTaskDialog.TabSwitcher tabClick);

  @Nullable
  public GameTaskDialog.TabSwitcher getTabClick() {
    return mTabClick;
  }

  public abstract void setResult(@Nullable NetworkResult<GameTaskBean.Result> result);

  @Nullable
  public NetworkResult<GameTaskBean.Result> getResult() {
    return mResult;
  }
}
