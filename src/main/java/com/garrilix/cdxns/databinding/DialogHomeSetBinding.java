/*
 * Declares the typed view fields of the dialog_home_set layout and two ways to obtain them.
 * inflate builds the layout with the default binding component, and bind attaches to a view
 * already inflated from that layout. The fields are final and set once in the constructor, so each
 * one always points at the view with that id in the same tree. The layout has no binding
 * variables, so this class has no setters.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_home_set, the editor of one spoken alert: its text, its threshold and the buttons.
 */
public abstract class DialogHomeSetBinding extends ViewDataBinding {
  @NonNull public final View tipView;
  @NonNull public final EditText editText;
  @NonNull public final SeekBar seekBar;
  @NonNull public final TextView percentText;
  @NonNull public final TextView closeButton;
  @NonNull public final TextView saveButton;
  @NonNull public final TextView confirmButton;
  /**
   * The view arguments arrive in a fixed order from the subclass: tip view, text, seek bar,
   * percent, close, save, confirm.
   */
  protected DialogHomeSetBinding(Object _bindingComponent, View _root, int _localFieldCount, View tipView, EditText editText, SeekBar seekBar, TextView percentText, TextView closeButton, TextView saveButton, TextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipView = tipView;
    this.editText = editText;
    this.seekBar = seekBar;
    this.percentText = percentText;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.confirmButton = confirmButton;
  }


  @NonNull
  public static DialogHomeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds because dialog_home_set maps to this binding class. A view inflated from a
    // different layout would give a different binding.
    return (DialogHomeSetBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.dialog_home_set, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The view must have come from dialog_home_set. The layout id passed here tells the data binding
   * library which binding to create for it.
   */
  public static DialogHomeSetBinding bind(@NonNull View view) {
    return (DialogHomeSetBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.dialog_home_set);
  }
}
