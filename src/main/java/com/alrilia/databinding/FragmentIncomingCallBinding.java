/*
 * Holds the root and five views of an incoming-call screen as final fields. The class has no
 * inflate or bind, so its public constructor is the only way to create one. The caller must pass
 * views it has already found, and the @NonNull marks are not checked when the code runs.
 */
package com.alrilia.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentIncomingCallBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnAnswerCall;

  public final @NonNull ImageView btnAnswerCallWithCamera;

  public final @NonNull ImageView btnDeclineCall;

  public final @NonNull ImageView ivCallerAvatar;

  public final @NonNull TextView tvCallerName;

  /**
   * Stores each argument exactly as given. Passing the same ImageView for two buttons would make
   * both fields name one view.
   */
  public FragmentIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAnswerCall, @NonNull ImageView btnAnswerCallWithCamera,
      @NonNull ImageView btnDeclineCall, @NonNull ImageView ivCallerAvatar,
      @NonNull TextView tvCallerName) {
    this.rootView = rootView;
    this.btnAnswerCall = btnAnswerCall;
    this.btnAnswerCallWithCamera = btnAnswerCallWithCamera;
    this.btnDeclineCall = btnDeclineCall;
    this.ivCallerAvatar = ivCallerAvatar;
    this.tvCallerName = tvCallerName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
