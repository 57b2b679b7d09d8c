package com.alrilia.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.EditTextContainerView;
import com.alrilia.feature.custom_views.WarningContainerView;

/**
 * Holds the account-creation form: back button, name and organization inputs, the terms checkbox
 * and its texts, an organization warning and a create button that can show progress. Four extra
 * fields give existing views other names. It is built only through the public constructor, with no
 * layout lookup.
 */
public final class CreateAccountBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  public final @NonNull ButtonProgressView btnCreate;

  public final @NonNull CheckBox cbCakeAgreementWithTerms;

  public final @NonNull EditTextContainerView etName;

  public final @NonNull EditTextContainerView etOrganizationName;

  public final @NonNull TextView tvCakeTermsOfUse;

  public final @NonNull TextView tvCreateAccount;

  public final @NonNull TextView tvTosUnchecked;

  public final @NonNull WarningContainerView warningOrganization;

  /** The same views under the names the account-creation listeners read. */
  public final @NonNull EditTextContainerView nameInput;
  public final @NonNull EditTextContainerView organizationNameInput;
  public final @NonNull ButtonProgressView submitButton;
  public final @NonNull ButtonProgressView progressButton;

  public CreateAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ButtonProgressView btnCreate, @NonNull CheckBox cbCakeAgreementWithTerms,
      @NonNull EditTextContainerView etName, @NonNull EditTextContainerView etOrganizationName,
      @NonNull TextView tvCakeTermsOfUse, @NonNull TextView tvCreateAccount,
      @NonNull TextView tvTosUnchecked, @NonNull WarningContainerView warningOrganization) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreate = btnCreate;
    this.cbCakeAgreementWithTerms = cbCakeAgreementWithTerms;
    this.etName = etName;
    this.etOrganizationName = etOrganizationName;
    this.tvCakeTermsOfUse = tvCakeTermsOfUse;
    this.tvCreateAccount = tvCreateAccount;
    this.tvTosUnchecked = tvTosUnchecked;
    this.warningOrganization = warningOrganization;
    // The aliases are the same references, not new views: nameInput is etName and
    // organizationNameInput is etOrganizationName. submitButton and progressButton are both
    // btnCreate, so disabling the button through one name and showing progress through the other
    // act on a single ButtonProgressView.
    this.nameInput = etName;
    this.organizationNameInput = etOrganizationName;
    this.submitButton = btnCreate;
    this.progressButton = btnCreate;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
