/*
 * Declares the typed view fields and the factory methods for the dialog_answer_qy_sign_in layout,
 * leaving variable handling to a generated subclass. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in
 * ViewDataBinding.bind; overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The constructor takes seven views in the subclass's
 * mapping order but keeps five, so clSignWay and ivSignInBg are reachable only through the view
 * tree.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.AnswerQYSignInDialog;

public abstract class DialogAnswerQySignInBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mAdContainer;

  @NonNull
  public final RecyclerView mRvListOne;

  @NonNull
  public final RecyclerView mRvListTwo;

  @NonNull
  public final AppCompatImageView mIvClose;

  @NonNull
  public final ImageView mIvConfirm;

  /**
   * Written by the subclass's setClickHandler and read when a button is clicked; null until a
   * handler is set.
   */
  @Bindable
  protected AnswerQYSignInDialog.QySignInActions mHandler;

  /**
   * Parameter names follow the layout ids while the fields use other names, for example gvListOne
   * is stored as mRvListOne and ivSignInComfire as mIvConfirm.
   */
  protected DialogAnswerQySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSignWay, FrameLayout flAdContainer, RecyclerView gvListOne,
      RecyclerView gvListTwo, AppCompatImageView ivClose, AppCompatImageView ivSignInBg,
      ImageView ivSignInComfire) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAdContainer = flAdContainer;
    this.mRvListOne = gvListOne;
    this.mRvListTwo = gvListTwo;
    this.mIvClose = ivClose;
    this.mIvConfirm = ivSignInComfire;
  }

  public abstract void setClickHandler(@Nullable AnswerQYSignInDialog.QySignInActions handler);

  @NonNull
  public static DialogAnswerQySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAnswerQySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAnswerQySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAnswerQySignInBinding>inflateInternal(inflater, R.layout.dialog_answer_qy_sign_in, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAnswerQySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the root is returned detached.
    return ViewDataBinding.<DialogAnswerQySignInBinding>inflateInternal(inflater, R.layout.dialog_answer_qy_sign_in, null, false, component);
  }

  public static DialogAnswerQySignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAnswerQySignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (DialogAnswerQySignInBinding)bind(component, view, R.layout.dialog_answer_qy_sign_in);
  }
}
