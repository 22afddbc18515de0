/*
 * Holds the switch and the bottom text of one switch_button_layout row, set once in the
 * constructor. inflate creates the row from the layout, and bind wraps a view already inflated
 * from it. There are no binding variables, so the fields are the only state.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for switch_button_layout: the switch with its sentence and the settings link of one alert row.
 */
public abstract class SwitchButtonLayoutBinding extends ViewDataBinding {
  @NonNull public final SwitchCompat switchView;
  @NonNull public final TextView tvBottom;
  /**
   * switchView and tvBottom arrive from the subclass in that order.
   */
  protected SwitchButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat switchView, TextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.tvBottom = tvBottom;
  }


  @NonNull
  public static SwitchButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds because switch_button_layout maps to this binding class.
    return (SwitchButtonLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.switch_button_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The view must come from switch_button_layout, or no binding of this type is created.
   */
  public static SwitchButtonLayoutBinding bind(@NonNull View view) {
    return (SwitchButtonLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.switch_button_layout);
  }
}
