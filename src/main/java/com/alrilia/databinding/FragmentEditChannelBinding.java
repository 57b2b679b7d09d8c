/*
 * Holds the channel edit form: a name field, a description field, a save button and a toolbar. The
 * constructor also stores three of these views under second field names, so each of those pairs
 * refers to one object.
 */
package com.alrilia.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.EditTextContainerView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentEditChannelBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Button btnSave;

  public final @NonNull EditTextContainerView etChannelDescription;

  public final @NonNull EditTextContainerView etChannelName;

  public final @NonNull MaterialToolbar topAppBar;

  /** The same views under the names the edit-channel click listener reads. */
  public final @NonNull EditTextContainerView nameInput;

  public final @NonNull EditTextContainerView descriptionInput;

  public final @NonNull Button saveButton;

  /**
   * The public constructor takes only the four distinct views. The aliases are derived from them,
   * not passed in.
   */
  public FragmentEditChannelBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull EditTextContainerView etChannelDescription,
      @NonNull EditTextContainerView etChannelName, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etChannelDescription = etChannelDescription;
    this.etChannelName = etChannelName;
    this.topAppBar = topAppBar;
    // nameInput, descriptionInput and saveButton copy etChannelName, etChannelDescription and
    // btnSave. Changing one of these assignments would make the two names of a view point at
    // different objects.
    this.nameInput = etChannelName;
    this.descriptionInput = etChannelDescription;
    this.saveButton = btnSave;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
