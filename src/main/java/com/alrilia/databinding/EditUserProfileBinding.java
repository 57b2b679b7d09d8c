/*
 * Binds the profile editing screen: toolbar, account info text, phone and title fields, a save
 * button and a horizontal progress bar. inflate creates the edit_user_profile layout and passes
 * its root to bind, which finds all six views and throws if any is absent. The constructor is
 * private, so instances come only from inflate.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class EditUserProfileBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView accountInfo;

  public final @NonNull Button btnSave;

  public final @NonNull EditText editTextPhone;

  public final @NonNull EditText editTextTitle;

  public final @NonNull ProgressBar progressBarHorizontal;

  public final @NonNull MaterialToolbar topAppBar;

  private EditUserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountInfo,
      @NonNull Button btnSave, @NonNull EditText editTextPhone, @NonNull EditText editTextTitle,
      @NonNull ProgressBar progressBarHorizontal, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.btnSave = btnSave;
    this.editTextPhone = editTextPhone;
    this.editTextTitle = editTextTitle;
    this.progressBarHorizontal = progressBarHorizontal;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull EditUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to the parent after inflation rather than by
    // the inflater, so bind still receives the layout root; the parent must then be non-null.
    View root = inflater.inflate(R.layout.edit_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull EditUserProfileBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The lookups run in field order, and the first null one breaks out with id still set to it.
    // For example, a layout without editTextTitle reports R.id.editTextTitle and never looks up
    // progressBarHorizontal or topAppBar.
    missingId: {
      id = R.id.accountInfo;
      TextView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editTextPhone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.editTextTitle;
      EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only with all six views found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new EditUserProfileBinding((ConstraintLayout) rootView, accountInfo, btnSave,
          editTextPhone, editTextTitle, progressBarHorizontal, topAppBar);
    }
    // The name comes from the view's own resources, so the message names the layout id rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
