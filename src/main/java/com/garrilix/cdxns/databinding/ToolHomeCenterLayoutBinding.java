/*
 * Exposes the charge-state, voltage and temperature text views of tool_home_center_layout as typed
 * fields, with no bindable variables. inflate creates the views and bind wraps existing ones. Both
 * use the default binding component and cast the result to this type.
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
 * Binding for tool_home_center_layout: charge state, voltage and temperature.
 */
public abstract class ToolHomeCenterLayoutBinding extends ViewDataBinding {
  @NonNull public final TextView chargingStateTv;
  @NonNull public final TextView voltageTv;
  @NonNull public final TextView temperatureTv;
  /**
   * The Impl subclass passes the three views in after finding them by id.
   */
  protected ToolHomeCenterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chargingStateTv, TextView voltageTv, TextView temperatureTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargingStateTv = chargingStateTv;
    this.voltageTv = voltageTv;
    this.temperatureTv = temperatureTv;
  }


  /**
   * With attachToRoot false, root only supplies layout parameters and the view is returned
   * unattached.
   */
  @NonNull
  public static ToolHomeCenterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolHomeCenterLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_home_center_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Wraps a view already inflated from this layout.
   */
  public static ToolHomeCenterLayoutBinding bind(@NonNull View view) {
    return (ToolHomeCenterLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_home_center_layout);
  }
}
