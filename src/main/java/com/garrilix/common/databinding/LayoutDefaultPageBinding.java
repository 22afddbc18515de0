/*
 * Abstract binding with two bindable variables, pageState and listener;
 * LayoutDefaultPageBindingImpl stores them, marks them dirty and rebinds. Both are set through
 * their setters or through setVariable with the BR ids.
 */
package com.garrilix.common.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.network.NetworkResult;
import com.garrilix.common.network.PageListener;

/**
 * Binding for layout_default_page: what a page shows while its data loads, when the load failed (a
 * tap retries through listener) and when there is nothing to show.
 */
public abstract class LayoutDefaultPageBinding extends ViewDataBinding {
  @Bindable
  protected NetworkResult pageState;

  @Bindable
  protected PageListener listener;

  /**
   * _localFieldCount is the number of observable fields watched; the Impl passes zero.
   */
  protected LayoutDefaultPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPageState(@Nullable NetworkResult pageState);

  public abstract void setListener(@Nullable PageListener listener);
}
