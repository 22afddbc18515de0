/*
 * Holds the name and add views of one item_select_video_list row, set once in the constructor.
 * inflate creates a new row from the layout, and bind wraps a row view that was already inflated.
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
 * Binding for item_select_video_list, one video of the device.
 */
public abstract class ItemSelectVideoListBinding extends ViewDataBinding {
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvAdd;
  /**
   * tvName and tvAdd arrive from the subclass in that order.
   */
  protected ItemSelectVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvAdd = tvAdd;
  }


  @NonNull
  public static ItemSelectVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row is returned without being added to root.
    return (ItemSelectVideoListBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.item_select_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The view must come from item_select_video_list, or no binding of this type is created.
   */
  public static ItemSelectVideoListBinding bind(@NonNull View view) {
    return (ItemSelectVideoListBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.item_select_video_list);
  }
}
