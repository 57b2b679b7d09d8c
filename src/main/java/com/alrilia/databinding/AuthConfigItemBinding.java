/*
 * Pairs one auth-config item's root layout with its single button. It is built directly through
 * the public constructor, with no inflate or lookup of its own.
 */
package com.alrilia.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class AuthConfigItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialButton btnAuthConfig;

  public AuthConfigItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAuthConfig) {
    this.rootView = rootView;
    this.btnAuthConfig = btnAuthConfig;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
