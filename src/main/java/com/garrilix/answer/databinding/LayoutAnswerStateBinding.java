/*
 * Wraps the load-failure page so the challenge home can toggle its root and attach a listener to
 * its retry button. bind casts the root to FrameLayout and finds tvRetry once below it.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrilix.answer.R;

/** View binding of the plain layout layout_answer_state (the page shown when loading failed). */
public final class LayoutAnswerStateBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The home binding attaches its retry callback to this view on its first binding pass.
   */
  @NonNull
  public final TextView tvRetry;

  private LayoutAnswerStateBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.tvRetry = rootView.findViewById(R.id.tv_retry);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswerStateBinding bind(@NonNull View rootView) {
    return new LayoutAnswerStateBinding((FrameLayout) rootView);
  }
}
