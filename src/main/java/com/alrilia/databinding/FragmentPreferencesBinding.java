/*
 * Holds the preferences screen views: a timezone MaterialSwitch, its description TextView and the
 * toolbar under a ConstraintLayout root. The constructor stores what it is given and fills
 * valueView from txtTimezoneDescription, so both fields always point to one TextView.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class FragmentPreferencesBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialSwitch switchTimezone;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView txtTimezoneDescription;

  /** The same view under the name the preferences long-click listener reads. */
  public final @NonNull TextView valueView;

  public FragmentPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialSwitch switchTimezone, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView txtTimezoneDescription) {
    this.rootView = rootView;
    this.switchTimezone = switchTimezone;
    this.topAppBar = topAppBar;
    this.txtTimezoneDescription = txtTimezoneDescription;
    // Changes made through valueView and through txtTimezoneDescription land on one view, as no
    // separate TextView is passed in.
    this.valueView = txtTimezoneDescription;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
