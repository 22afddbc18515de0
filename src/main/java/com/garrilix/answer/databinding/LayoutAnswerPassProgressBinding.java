/*
 * Gives typed access to the challenge progress layout: a text progress bar and three text views.
 * bind casts the given view to LinearLayout, so it must be that layout's root. The children are
 * found once by id under that root when the binding is built.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrilix.answer.R;
import com.garrilix.answer.widget.TextProgressBar;

/** View binding of the plain layout layout_answer_pass_progress (the challenge's progress). */
public final class LayoutAnswerPassProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextProgressBar progressBar;

  @NonNull
  public final TextView tvCgNum;

  @NonNull
  public final TextView tvCgTime;

  @NonNull
  public final TextView tvPassedInfo;

  /**
   * Lookups are made only here. Views added later under the root are not reflected in these
   * fields.
   */
  private LayoutAnswerPassProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.tvCgNum = rootView.findViewById(R.id.tv_cg_num);
    this.tvCgTime = rootView.findViewById(R.id.tv_cg_time);
    this.tvPassedInfo = rootView.findViewById(R.id.tv_passed_info);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswerPassProgressBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new LayoutAnswerPassProgressBinding((LinearLayout) rootView);
  }
}
