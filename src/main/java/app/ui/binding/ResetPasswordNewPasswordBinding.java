/*
 * Bundles the views of a screen where a new password is entered twice: a progress button and two
 * input containers on a ConstraintLayout root. The views arrive already found and are kept in
 * final fields, so one instance stays tied to one inflated layout for its whole life, and getRoot
 * exposes the root for attaching.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class ResetPasswordNewPasswordBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ButtonProgressView btnChangePassword;

  public final @NonNull EditTextContainerView etNewPassword;

  public final @NonNull EditTextContainerView etRetypeNewPassword;

  public ResetPasswordNewPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgressView btnChangePassword, @NonNull EditTextContainerView etNewPassword,
      @NonNull EditTextContainerView etRetypeNewPassword) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.etNewPassword = etNewPassword;
    this.etRetypeNewPassword = etRetypeNewPassword;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
