/*
 * Binds the fragment_join layout, which has ten required child views under a ConstraintLayout
 * root. inflate builds the tree and optionally adds it to a parent, then bind resolves each child
 * by id in a fixed order. bind builds the binding only if every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first id that was missing. All fields are final, so a
 * binding always refers to the one tree it was built from.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class FragmentJoinBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, so a layout rooted in another class
   * fails there.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  public final @NonNull ButtonProgressView btnJoin;

  public final @NonNull CheckBox cbCakeAgreementWithTerms;

  public final @NonNull EditTextContainerView etFullName;

  public final @NonNull ImageView ivLogo;

  public final @NonNull ImageView ivPoweredBy;

  public final @NonNull TextView tvCakeTermsOfUse;

  public final @NonNull TextView tvJoin;

  public final @NonNull TextView tvWorkspaceName;

  public final @NonNull TextView tvWorkspaceUniqueIdentifier;

  /**
   * Private, so instances come only from bind, once all ten views have been found.
   */
  private FragmentJoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ButtonProgressView btnJoin, @NonNull CheckBox cbCakeAgreementWithTerms,
      @NonNull EditTextContainerView etFullName, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPoweredBy, @NonNull TextView tvCakeTermsOfUse, @NonNull TextView tvJoin,
      @NonNull TextView tvWorkspaceName, @NonNull TextView tvWorkspaceUniqueIdentifier) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnJoin = btnJoin;
    this.cbCakeAgreementWithTerms = cbCakeAgreementWithTerms;
    this.etFullName = etFullName;
    this.ivLogo = ivLogo;
    this.ivPoweredBy = ivPoweredBy;
    this.tvCakeTermsOfUse = tvCakeTermsOfUse;
    this.tvJoin = tvJoin;
    this.tvWorkspaceName = tvWorkspaceName;
    this.tvWorkspaceUniqueIdentifier = tvWorkspaceUniqueIdentifier;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the view itself. When attachToParent is true, parent must be
   * non-null for the addView call, and a missing child then throws after the root is already in
   * parent.
   */
  public static @NonNull FragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets one shared throw report whichever lookup failed. id is reassigned
   * before each lookup, so at the break it always holds the id of the view just found to be null.
   */
  private static @NonNull FragmentJoinBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Example: btnBack found and btnJoin missing means id equals R.id.btnJoin at the break, and
    // the eight later lookups never run.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      // The lookup is generic, so ButtonProgressView is enforced by a cast on assignment. A child
      // of another class under btnJoin throws ClassCastException rather than breaking out.
      ButtonProgressView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.cbCakeAgreementWithTerms;
      CheckBox cbCakeAgreementWithTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbCakeAgreementWithTerms == null) {
        break missingId;
      }

      id = R.id.etFullName;
      // EditTextContainerView is the declared type, so a plain EditText under etFullName fails the
      // same cast.
      EditTextContainerView etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPoweredBy;
      ImageView ivPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredBy == null) {
        break missingId;
      }

      id = R.id.tvCakeTermsOfUse;
      TextView tvCakeTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvCakeTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvWorkspaceName;
      TextView tvWorkspaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspaceName == null) {
        break missingId;
      }

      id = R.id.tvWorkspaceUniqueIdentifier;
      TextView tvWorkspaceUniqueIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspaceUniqueIdentifier == null) {
        break missingId;
      }

      // Reached only after all ten lookups return a view. The root's class is checked here and
      // nowhere earlier.
      return new FragmentJoinBinding((ConstraintLayout) rootView, btnBack, btnJoin,
          cbCakeAgreementWithTerms, etFullName, ivLogo, ivPoweredBy, tvCakeTermsOfUse, tvJoin,
          tvWorkspaceName, tvWorkspaceUniqueIdentifier);
    }
    // getResourceName gives the package:type/entry name of the failing id. It throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
