/*
 * Binds the fragment_log_in_with_password layout: a back button, a log-in button, email and
 * password fields and a forgot-password text. inflate builds and optionally attaches the tree,
 * then bind finds the five children by id. It returns the binding only when every one is present
 * and otherwise throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.ButtonProgressView;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class FragmentLogInWithPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout for bind's cast to succeed.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  public final @NonNull ButtonProgressView btnLogIn;

  public final @NonNull EditTextContainerView etEmail;

  public final @NonNull EditTextContainerView etPassword;

  public final @NonNull TextView tvForgotPassword;

  private FragmentLogInWithPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ButtonProgressView btnLogIn,
      @NonNull EditTextContainerView etEmail, @NonNull EditTextContainerView etPassword,
      @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogIn = btnLogIn;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  public static @NonNull FragmentLogInWithPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_log_in_with_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and a null result breaks out with id still naming that view.
   */
  private static @NonNull FragmentLogInWithPasswordBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLogIn;
      ButtonProgressView btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      // etEmail and etPassword share one type, so the cast cannot catch their ids being swapped in
      // the layout; each field holds whichever view carries its id.
      id = R.id.etEmail;
      EditTextContainerView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditTextContainerView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root of another class throws
      // ClassCastException here.
      return new FragmentLogInWithPasswordBinding((ConstraintLayout) rootView, btnBack, btnLogIn,
          etEmail, etPassword, tvForgotPassword);
    }
    // Turns the id left by the break into its resource name. Example: with etPassword missing, the
    // message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
