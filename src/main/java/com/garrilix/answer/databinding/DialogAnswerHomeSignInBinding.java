/*
 * Holds the sign-in dialog's views and its click handler variable. The constructor receives
 * eighteen views in layout order and keeps nine of them as public fields. bind() resolves a tagged
 * view through the answer module's mapper.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog;
import com.garrilix.common.widget.StrokeTextView;

/**
 * Abstract binding for dialog_answer_home_sign_in. Fields are filled by position from the
 * constructor.
 */
public abstract class DialogAnswerHomeSignInBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mAdContainer;

  @NonNull
  public final GridView mGvListOne;

  @NonNull
  public final GridView mGvListTwo;

  @NonNull
  public final AppCompatImageView mIvClose;

  /**
   * Named with an mIv prefix but holds stvOrdinarySignIn, which is a StrokeTextView.
   */
  @NonNull
  public final StrokeTextView mIvOrdinary;

  @NonNull
  public final AppCompatImageView mIvAdvanced;

  @NonNull
  public final AppCompatImageView mIvConfirm;

  @NonNull
  public final AppCompatTextView mTvOrdinaryMoney;

  @NonNull
  public final AppCompatTextView mTvAdvancedMoney;

  /**
   * Read by the subclass when a click fires, so replacing it needs no rebind.
   */
  @Bindable
  protected AnswerHomeSignInDialog.SignInActions mHandler;

  /**
   * Arguments arrive in a fixed order, so a subclass must pass each view in its own slot.
   * tvAdvancedSignInMoney and tvOrdinarySignInMoney are both AppCompatTextView, so swapping them
   * compiles and runs, with the two money fields exchanged.
   */
  protected DialogAnswerHomeSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSignList, ConstraintLayout clSignWay, FrameLayout flAdContainer,
      GridView gvListOne, GridView gvListTwo, AppCompatImageView ivClose,
      AppCompatImageView ivSignInBg, StrokeTextView stvOrdinarySignIn,
      AppCompatImageView ivSignInConfirm, AppCompatTextView tvAdvancedSignInMoney, TextView tvOr,
      AppCompatImageView ivAdvancedSignIn, AppCompatTextView tvOrdinarySignInMoney,
      AppCompatTextView tvSelectTip, AppCompatTextView tvSelectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Field names differ from parameter names: mAdContainer takes flAdContainer, mIvConfirm takes
    // ivSignInConfirm and mIvAdvanced takes ivAdvancedSignIn.
    this.mAdContainer = flAdContainer;
    this.mGvListOne = gvListOne;
    this.mGvListTwo = gvListTwo;
    this.mIvClose = ivClose;
    this.mIvOrdinary = stvOrdinarySignIn;
    this.mIvAdvanced = ivAdvancedSignIn;
    this.mIvConfirm = ivSignInConfirm;
    this.mTvOrdinaryMoney = tvOrdinarySignInMoney;
    this.mTvAdvancedMoney = tvAdvancedSignInMoney;
  }

  /**
   * The only variable setter here; no getter is declared for mHandler.
   */
  public abstract void setClickHandler(@Nullable AnswerHomeSignInDialog.SignInActions handler);

  /**
   * The view must be the root of dialog_answer_home_sign_in, tagged
   * layout/dialog_answer_home_sign_in_0, or the answer mapper throws.
   */
  public static DialogAnswerHomeSignInBinding bind(@NonNull View view) {
    return (DialogAnswerHomeSignInBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_answer_home_sign_in);
  }
}
