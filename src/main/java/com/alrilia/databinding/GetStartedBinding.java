/*
 * Holds typed references to six child views and the ConstraintLayout root of a get-started screen;
 * it has no inflate or bind, so instances come only from the public constructor.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.DividerWithOrView;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class GetStartedBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ButtonProgressView btnContinue;

  public final @NonNull EditTextContainerView etEmail;

  public final @NonNull DividerWithOrView layoutDivider;

  public final @NonNull RecyclerView rvAuthConfig;

  public final @NonNull TextView tvLoginWithWorkspace;

  public final @NonNull TextView tvWorkspaceName;

  public GetStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgressView btnContinue, @NonNull EditTextContainerView etEmail,
      @NonNull DividerWithOrView layoutDivider, @NonNull RecyclerView rvAuthConfig,
      @NonNull TextView tvLoginWithWorkspace, @NonNull TextView tvWorkspaceName) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etEmail = etEmail;
    this.layoutDivider = layoutDivider;
    this.rvAuthConfig = rvAuthConfig;
    this.tvLoginWithWorkspace = tvLoginWithWorkspace;
    this.tvWorkspaceName = tvWorkspaceName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
