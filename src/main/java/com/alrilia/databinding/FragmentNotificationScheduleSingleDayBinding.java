/*
 * Holds the views of a single-day notification schedule screen: a root LinearLayout, a toolbar,
 * and a start row and an end row, each a ConstraintLayout container paired with a description
 * TextView.
 */
package com.alrilia.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNotificationScheduleSingleDayBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ConstraintLayout dateEndContainer;

  public final @NonNull TextView dateEndDescription;

  public final @NonNull ConstraintLayout dateStartContainer;

  public final @NonNull TextView dateStartDescription;

  public final @NonNull MaterialToolbar topAppBar;

  public FragmentNotificationScheduleSingleDayBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout dateEndContainer, @NonNull TextView dateEndDescription,
      @NonNull ConstraintLayout dateStartContainer, @NonNull TextView dateStartDescription,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.dateEndContainer = dateEndContainer;
    this.dateEndDescription = dateEndDescription;
    this.dateStartContainer = dateStartContainer;
    this.dateStartDescription = dateStartDescription;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
