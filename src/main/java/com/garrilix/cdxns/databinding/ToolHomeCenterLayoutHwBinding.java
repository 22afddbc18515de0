/*
 * Exposes the charge-state and temperature text views of tool_home_center_layout_hw as typed
 * fields, with no bindable variables. inflate and bind resolve that layout through the default
 * binding component and cast the result to this type.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for tool_home_center_layout_hw: charge state and temperature.
 */
public abstract class ToolHomeCenterLayoutHwBinding extends ViewDataBinding {
  @NonNull public final TextView chargeStateTv;
  @NonNull public final TextView temperatureTv;
  /**
   * The Impl subclass passes both views in after finding them by id.
   */
  protected ToolHomeCenterLayoutHwBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chargeStateTv, TextView temperatureTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeStateTv = chargeStateTv;
    this.temperatureTv = temperatureTv;
  }


  /**
   * With attachToRoot false, root only supplies layout parameters and the view is returned
   * unattached.
   */
  @NonNull
  public static ToolHomeCenterLayoutHwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolHomeCenterLayoutHwBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_home_center_layout_hw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Wraps a view already inflated from this layout.
   */
  public static ToolHomeCenterLayoutHwBinding bind(@NonNull View view) {
    return (ToolHomeCenterLayoutHwBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_home_center_layout_hw);
  }
}
