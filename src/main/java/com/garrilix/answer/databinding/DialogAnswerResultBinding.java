/*
 * Declares the typed views, the two bindable variables and the inflate and bind factories for the
 * dialog_answer_result layout. The generated subclass fills the views from its slot array, stores
 * mHandler and mType through the abstract setters, and derives the visibility of mLayoutOne and
 * mLayoutTwo and the background of mIvBackground from mType. The factories pass the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog;
import com.garrilix.common.widget.StrokeTextView;

public abstract class DialogAnswerResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mLayoutOne;

  @NonNull
  public final ConstraintLayout mLayoutTwo;

  @NonNull
  public final AppCompatImageView mIvBackground;

  @NonNull
  public final AppCompatImageView mIvClose;

  @NonNull
  public final StrokeTextView mTvButtonOne;

  @NonNull
  public final StrokeTextView mTvButtonTwo;

  @NonNull
  public final AppCompatTextView mTvAwardDes;

  @NonNull
  public final AppCompatTextView mTvPassNumDes;

  @NonNull
  public final AppCompatTextView mTvRentNum;

  @NonNull
  public final AppCompatTextView mTvTotalNum;

  @NonNull
  public final View mVLine;

  @NonNull
  public final View mVLineTwo;

  /**
   * Read by the subclass's click callbacks at click time; null until setClickHandler is called.
   */
  @Bindable
  protected AnswerResultDialog.ResultActions mHandler;

  /**
   * Chooses which result panel the subclass shows; being boxed it may be null, and the subclass
   * treats null as 0.
   */
  @Bindable
  protected Integer mType;

  /**
   * Fifteen views arrive but twelve are kept: ivRedPocketWelcome, tvPassTitle and tvScoreTitle are
   * dropped. Several are stored under other names, for example clResultPass as mLayoutOne,
   * ivResult as mIvBackground and tvMainTitle as mTvButtonOne.
   */
  protected DialogAnswerResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clResultPass, ConstraintLayout flActivityEnd, AppCompatImageView ivResult,
      AppCompatImageView ivRewardClose, AppCompatImageView ivRedPocketWelcome,
      StrokeTextView tvMainTitle, StrokeTextView tvNotifyTitle, AppCompatTextView tvAwardDes,
      AppCompatTextView tvPassNumDes, AppCompatTextView tvPassTitle, AppCompatTextView tvRentNum,
      AppCompatTextView tvScoreTitle, AppCompatTextView tvTotalNum, View vLine, View vLineTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLayoutOne = clResultPass;
    this.mLayoutTwo = flActivityEnd;
    this.mIvBackground = ivResult;
    this.mIvClose = ivRewardClose;
    this.mTvButtonOne = tvMainTitle;
    this.mTvButtonTwo = tvNotifyTitle;
    this.mTvAwardDes = tvAwardDes;
    this.mTvPassNumDes = tvPassNumDes;
    this.mTvRentNum = tvRentNum;
    this.mTvTotalNum = tvTotalNum;
    this.mVLine = vLine;
    this.mVLineTwo = vLineTwo;
  }

  @Nullable
  public Integer getType() {
    // Returns the stored value as is, so it can be null even though the bindings treat null as 0.
    return mType;
  }

  public abstract void setType(@Nullable Integer type);

  public abstract void setClickHandler(@Nullable AnswerResultDialog.ResultActions handler);

  @NonNull
  public static DialogAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAnswerResultBinding>inflateInternal(inflater, R.layout.dialog_answer_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the root is returned detached.
    return ViewDataBinding.<DialogAnswerResultBinding>inflateInternal(inflater, R.layout.dialog_answer_result, null, false, component);
  }

  public static DialogAnswerResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAnswerResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (DialogAnswerResultBinding)bind(component, view, R.layout.dialog_answer_result);
  }
}
