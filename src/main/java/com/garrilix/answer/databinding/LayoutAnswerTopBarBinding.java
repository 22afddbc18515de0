/*
 * Gives typed access to the top bar's image buttons, the rule label and the text views for lives,
 * timers and withdraw limit. bind casts the given view to LinearLayout, so it must be the layout
 * root. The constructor finds each child by id once, under that root only. The challenge home
 * reaches these views through its includeHomeTopBar field instead of searching its whole tree.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrilix.answer.R;
import com.hjq.shape.view.ShapeTextView;

/** View binding of the plain layout layout_answer_top_bar (the challenge home's top bar). */
public final class LayoutAnswerTopBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnergy;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivRedTarget;

  @NonNull
  public final ImageView ivSwitchBg;

  /**
   * A container, not a text view. Its text child is exposed separately as tvCgTimeLeft.
   */
  @NonNull
  public final LinearLayout layoutCgTime;

  /**
   * Typed as ShapeTextView, so code using this field can reach that widget's shape methods in
   * addition to TextView's.
   */
  @NonNull
  public final ShapeTextView stvRule;

  @NonNull
  public final TextView toTxIv;

  @NonNull
  public final TextView tvCgTimeLeft;

  @NonNull
  public final TextView tvLives;

  @NonNull
  public final TextView tvNextLiveTime;

  @NonNull
  public final TextView tvWithdrawLimit;

  /**
   * All lookups happen here. If the layout is changed, the ids below must still exist under this
   * root for the fields to find them.
   */
  private LayoutAnswerTopBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivEnergy = rootView.findViewById(R.id.iv_energy);
    this.ivMusic = rootView.findViewById(R.id.iv_music);
    this.ivRedTarget = rootView.findViewById(R.id.iv_red_target);
    this.ivSwitchBg = rootView.findViewById(R.id.iv_switch_bg);
    this.layoutCgTime = rootView.findViewById(R.id.layout_cg_time);
    this.stvRule = rootView.findViewById(R.id.stv_rule);
    this.toTxIv = rootView.findViewById(R.id.to_tx_iv);
    this.tvCgTimeLeft = rootView.findViewById(R.id.tv_cg_time_left);
    this.tvLives = rootView.findViewById(R.id.tv_lives);
    this.tvNextLiveTime = rootView.findViewById(R.id.tv_next_live_time);
    this.tvWithdrawLimit = rootView.findViewById(R.id.tv_withdraw_limit);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswerTopBarBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a LinearLayout.
    return new LayoutAnswerTopBarBinding((LinearLayout) rootView);
  }
}
