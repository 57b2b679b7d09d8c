/*
 * Groups the three views of a password reset screen under one ConstraintLayout root: a back image,
 * a progress-capable reset button and an email input container. The constructor stores each view
 * as given and getRoot returns the root, so the object is only as valid as the views handed to it.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class ResetPasswordBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  public final @NonNull ButtonProgressView btnResetPassword;

  public final @NonNull EditTextContainerView etEmail;

  public ResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ButtonProgressView btnResetPassword, @NonNull EditTextContainerView etEmail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnResetPassword = btnResetPassword;
    this.etEmail = etEmail;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
