/*
 * Declares the task list screen's binding: the included default-page binding, the
 * PullRefreshLayout, the task RecyclerView and a plain View, together with two bindable variables,
 * pageState and listener. The implementing subclass supplies the views to the constructor and
 * implements both setters, which store the variable and schedule a rebind that forwards it to the
 * included page. The static bind and inflate overloads resolve fragment_task and cast the result,
 * filling in DataBindingUtil's default component where none is given.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.network.NetworkResult;
import com.garrilix.common.network.PageListener;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.walk.R;

public abstract class FragmentTaskBinding extends ViewDataBinding {
  @NonNull
  public final LayoutDefaultPageBinding layoutDefaultPage;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final View lineOneView;

  @Bindable
  protected NetworkResult pageState;

  /**
   * Identified as BR.listener. Like pageState, it reaches the included page only when
   * executeBindings runs.
   */
  @Bindable
  protected PageListener listener;

  /**
   * Arguments are positional and must match the casts in the implementing subclass.
   */
  protected FragmentTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutDefaultPageBinding layoutDefaultPage, AppCompatImageView ivTaskTop,
      PullRefreshLayout refreshLayout, RecyclerView taskList, AppCompatTextView tvTitle,
      View lineOneView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDefaultPage = layoutDefaultPage;
    this.refreshLayout = refreshLayout;
    this.taskList = taskList;
    this.lineOneView = lineOneView;
  }

  /**
   * Implementations mark the value dirty and request a rebind. Assigning the field directly would
   * not reach the included page until some other change triggered executeBindings.
   */
  public abstract void setPageState(@Nullable NetworkResult mPageState);

  public abstract void setListener(@Nullable PageListener listener);

  public static FragmentTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because fragment_task resolves to this class's implementation, and the view
    // must be that layout's root.
    return (FragmentTaskBinding)bind(component, view, R.layout.fragment_task);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only lends layout parameters.
    return (FragmentTaskBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_task, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's XML layout attributes unresolved until the caller attaches
    // the view.
    return (FragmentTaskBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_task, null, false, component);
  }
}
