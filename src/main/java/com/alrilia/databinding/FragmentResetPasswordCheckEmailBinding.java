/*
 * Keeps the check-your-email screen views for password reset: an open-email button, a back
 * ImageView and a sent-message TextView under a ConstraintLayout root.
 */
package com.alrilia.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentResetPasswordCheckEmailBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Button btnOpenEmailApp;

  public final @NonNull ImageView btnBack;

  public final @NonNull TextView tvEmailSent;

  /**
   * The root is the last argument here while it is the first field, so callers pass the three
   * child views before the root.
   */
  public FragmentResetPasswordCheckEmailBinding(@NonNull Button btnOpenEmailApp,
      @NonNull ImageView btnBack, @NonNull TextView tvEmailSent,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.btnOpenEmailApp = btnOpenEmailApp;
    this.btnBack = btnBack;
    this.tvEmailSent = tvEmailSent;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
