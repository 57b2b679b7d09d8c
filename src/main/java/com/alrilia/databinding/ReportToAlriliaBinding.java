/*
 * Wraps a report form whose root ConstraintLayout holds a toolbar, a select-issue container, a
 * details section with texts and an EditText, a submit checkbox, a help-center text, a blocking
 * view and a submit ButtonProgressView. inflate creates the tree, and bind looks up twelve
 * children in a fixed order, throwing on the first one missing. The constructor then fills four
 * alias fields, three of which point at the single submit button.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.ButtonProgressView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ReportToAlriliaBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout additionalDetails;

  /**
   * Typed as plain View, so a view of any class carrying the blockingView id passes the lookup.
   */
  public final @NonNull View blockingView;

  /**
   * btnSubmit is the one submit view. sendButton, submitButton and progressView all hold this same
   * object, so progress or enabled state changed through any of the four names applies to one
   * button.
   */
  public final @NonNull ButtonProgressView btnSubmit;

  public final @NonNull ConstraintLayout selectIssue;

  public final @NonNull CheckBox submitCheckbox;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvHelpCenter;

  public final @NonNull TextView tvIssuesSelected;

  public final @NonNull ImageView ivAdd;

  public final @NonNull TextView tvDetailsDefault;

  public final @NonNull TextView tvDetails;

  /**
   * The same EditText is also exposed as additionalDetailInput, so text read through either name
   * is this field's content.
   */
  public final @NonNull EditText etDetails;

  /** The details field and submit button again, under the names the submit and failure listeners read. */
  public final @NonNull EditText additionalDetailInput;

  public final @NonNull ButtonProgressView sendButton;

  public final @NonNull ButtonProgressView submitButton;
  /**
   * A fourth name for btnSubmit, set in the constructor like the other aliases.
   */
  public final @NonNull ButtonProgressView progressView;

  /**
   * Private, so only bind calls it, passing views in lookup order. tvHelpCenter, tvIssuesSelected,
   * tvDetailsDefault and tvDetails are all TextViews, so reordering them compiles and misassigns
   * the fields.
   */
  private ReportToAlriliaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout additionalDetails, @NonNull View blockingView,
      @NonNull ButtonProgressView btnSubmit, @NonNull ConstraintLayout selectIssue,
      @NonNull CheckBox submitCheckbox, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvHelpCenter, @NonNull TextView tvIssuesSelected, @NonNull ImageView ivAdd,
      @NonNull TextView tvDetailsDefault, @NonNull TextView tvDetails,
      @NonNull EditText etDetails) {
    this.rootView = rootView;
    this.additionalDetails = additionalDetails;
    this.blockingView = blockingView;
    this.btnSubmit = btnSubmit;
    this.selectIssue = selectIssue;
    this.submitCheckbox = submitCheckbox;
    this.topAppBar = topAppBar;
    this.tvHelpCenter = tvHelpCenter;
    this.tvIssuesSelected = tvIssuesSelected;
    this.ivAdd = ivAdd;
    this.tvDetailsDefault = tvDetailsDefault;
    this.tvDetails = tvDetails;
    this.etDetails = etDetails;
    // Aliases are set from the constructor arguments after the primary fields, so each always
    // equals its primary and is non-null whenever bind found the view.
    this.additionalDetailInput = etDetails;
    this.sendButton = btnSubmit;
    this.submitButton = btnSubmit;
    this.progressView = btnSubmit;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ReportToAlriliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params; attaching happens next only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.report_to_alrilia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ReportToAlriliaBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Lookups run from additionalDetails to etDetails, and the first miss stops the search. For
    // example, a layout missing both tvDetailsDefault and etDetails passes nine lookups, fails on
    // the tenth with id set to R.id.tvDetailsDefault, and never looks up tvDetails or etDetails.
    missingId: {
      id = R.id.additionalDetails;
      ConstraintLayout additionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetails == null) {
        break missingId;
      }

      id = R.id.blockingView;
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      ButtonProgressView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.selectIssue;
      ConstraintLayout selectIssue = ViewBindings.findChildViewById(rootView, id);
      if (selectIssue == null) {
        break missingId;
      }

      id = R.id.submitCheckbox;
      CheckBox submitCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (submitCheckbox == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvHelpCenter;
      TextView tvHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpCenter == null) {
        break missingId;
      }

      id = R.id.tvIssuesSelected;
      TextView tvIssuesSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvIssuesSelected == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tvDetailsDefault;
      TextView tvDetailsDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsDefault == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.etDetails;
      // The view found under etDetails is assigned to an EditText local, so it must be an EditText
      // or a subclass, or binding throws ClassCastException.
      EditText etDetails = ViewBindings.findChildViewById(rootView, id);
      if (etDetails == null) {
        break missingId;
      }

      // The root cast comes after all twelve lookups, so a root that is not a ConstraintLayout
      // fails here rather than with a missing-view message.
      return new ReportToAlriliaBinding((ConstraintLayout) rootView, additionalDetails,
          blockingView, btnSubmit, selectIssue, submitCheckbox, topAppBar, tvHelpCenter,
          tvIssuesSelected, ivAdd, tvDetailsDefault, tvDetails, etDetails);
    }
    // id still names the failed lookup, and getResourceName turns it into the package-qualified
    // name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
