/*
 * Binds the fragment_log_in layout: a back button, a continue button, an email field, a list, two
 * text views and a divider under a ConstraintLayout root. inflate builds the tree, optionally adds
 * it to a parent and calls bind. bind finds the seven children in a fixed order and either returns
 * the binding or throws a NullPointerException naming the first id it could not resolve.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.DividerWithOrView;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class FragmentLogInBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  public final @NonNull ButtonProgressView btnContinue;

  public final @NonNull EditTextContainerView etEmail;

  public final @NonNull RecyclerView rvAuthConfig;

  public final @NonNull TextView tvLogIn;

  public final @NonNull TextView tvLoginWithPassword;

  public final @NonNull DividerWithOrView vDivider;

  /**
   * Private, so bind is the only caller, and it passes a view for every parameter.
   */
  private FragmentLogInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ButtonProgressView btnContinue, @NonNull EditTextContainerView etEmail,
      @NonNull RecyclerView rvAuthConfig, @NonNull TextView tvLogIn,
      @NonNull TextView tvLoginWithPassword, @NonNull DividerWithOrView vDivider) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.etEmail = etEmail;
    this.rvAuthConfig = rvAuthConfig;
    this.tvLogIn = tvLogIn;
    this.tvLoginWithPassword = tvLoginWithPassword;
    this.vDivider = vDivider;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false to the inflater keeps attaching under this method's control. attachToParent true
   * with a null parent throws at addView.
   */
  public static @NonNull FragmentLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_log_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so the shared throw after the block can name whichever view was
   * null without a separate message per view.
   */
  private static @NonNull FragmentLogInBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Example: if btnBack, btnContinue and etEmail are found but rvAuthConfig is not, id is
    // R.id.rvAuthConfig at the break, and tvLogIn, tvLoginWithPassword and vDivider are never
    // looked up.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      ButtonProgressView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditTextContainerView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.rvAuthConfig;
      RecyclerView rvAuthConfig = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthConfig == null) {
        break missingId;
      }

      id = R.id.tvLogIn;
      TextView tvLogIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLogIn == null) {
        break missingId;
      }

      id = R.id.tvLoginWithPassword;
      TextView tvLoginWithPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithPassword == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // DividerWithOrView is enforced by a cast on assignment, so a child of another class under
      // vDivider throws ClassCastException, not the missing-view exception.
      DividerWithOrView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root's class is checked here.
      return new FragmentLogInBinding((ConstraintLayout) rootView, btnBack, btnContinue, etEmail,
          rvAuthConfig, tvLogIn, tvLoginWithPassword, vDivider);
    }
    // The resource name, not the raw int, goes into the message, which makes a missing id readable
    // in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
