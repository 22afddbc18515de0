/*
 * Exposes the three SwitchButtonLayout rows of tool_home_bottom_layout as typed fields, with no
 * bindable variables. inflate creates the views and bind wraps views that already exist. Both go
 * through the default binding component and cast the result to this type.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.cdxns.widget.SwitchButtonLayout;

/**
 * Binding for tool_home_bottom_layout, the three alert rows of the alerts page.
 */
public abstract class ToolHomeBottomLayoutBinding extends ViewDataBinding {
  @NonNull public final SwitchButtonLayout firstSwitch;
  @NonNull public final SwitchButtonLayout secondSwitch;
  @NonNull public final SwitchButtonLayout thirdSwitch;
  /**
   * The Impl subclass passes the rows in after locating them by id; the fields are final and never
   * replaced.
   */
  protected ToolHomeBottomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchButtonLayout firstSwitch, SwitchButtonLayout secondSwitch, SwitchButtonLayout thirdSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
  }


  /**
   * With attachToRoot false, root only supplies layout parameters and the view is returned
   * unattached.
   */
  @NonNull
  public static ToolHomeBottomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolHomeBottomLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_home_bottom_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Wraps an already inflated tool_home_bottom_layout view.
   */
  public static ToolHomeBottomLayoutBinding bind(@NonNull View view) {
    return (ToolHomeBottomLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_home_bottom_layout);
  }
}
