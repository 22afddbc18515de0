/*
 * Declares the binding for one row of the rolling broadcast list, whose single variable is the
 * row's item. inflate creates a detached row bound with the default binding component. The caller
 * adds the returned root to its container and then calls setItem.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerRollingBean;

/** Abstract binding for item_rolling_info: one broadcast row. */
public abstract class ItemRollingInfoBinding extends ViewDataBinding {
  /**
   * Read by the subclass during rebinding. The getter returns it at once, even before the text has
   * been updated.
   */
  @Bindable
  protected AnswerRollingBean.Item mItem;

  protected ItemRollingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable AnswerRollingBean.Item item);

  @Nullable
  public AnswerRollingBean.Item getItem() {
    return mItem;
  }

  @NonNull
  public static ItemRollingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root therefore has no parent-derived
    // layout params until the caller adds it somewhere.
    return ViewDataBinding.<ItemRollingInfoBinding>inflateInternal(inflater, R.layout.item_rolling_info, null, false, DataBindingUtil.getDefaultComponent());
  }
}
