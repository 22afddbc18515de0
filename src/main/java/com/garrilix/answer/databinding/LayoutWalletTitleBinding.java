/*
 * Wraps the wallet title row's root only. No child view has an id exposed here, so bind just casts
 * the view to FrameLayout.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** View binding of the plain layout layout_wallet_title (the wallet's title row). */
public final class LayoutWalletTitleBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutWalletTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletTitleBinding bind(@NonNull View rootView) {
    return new LayoutWalletTitleBinding((FrameLayout) rootView);
  }
}
