/*
 * Groups the views of the workspace-name step, namely back button, create button, terms checkbox,
 * name field and terms text. The caller passes all views through the public constructor, and
 * nothing here inflates or looks them up.
 */
package com.alrilia.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class FragmentCreateWorkspaceNameBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  /**
   * Typed as the project's ButtonProgressView, not a plain Button, so callers use that view's own
   * API through this field.
   */
  public final @NonNull ButtonProgressView btnCreateWorkspace;

  public final @NonNull CheckBox cbCakeAgreementWithTerms;

  public final @NonNull EditTextContainerView etWorkspaceName;

  public final @NonNull TextView tvCakeTermsOfUse;

  /**
   * Stores each argument directly, with no lookup or validation. The caller is responsible for
   * passing views from the matching layout.
   */
  public FragmentCreateWorkspaceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ButtonProgressView btnCreateWorkspace,
      @NonNull CheckBox cbCakeAgreementWithTerms, @NonNull EditTextContainerView etWorkspaceName,
      @NonNull TextView tvCakeTermsOfUse) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreateWorkspace = btnCreateWorkspace;
    this.cbCakeAgreementWithTerms = cbCakeAgreementWithTerms;
    this.etWorkspaceName = etWorkspaceName;
    this.tvCakeTermsOfUse = tvCakeTermsOfUse;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
