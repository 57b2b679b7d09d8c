/*
 * Holds the views of a notification schedule screen: a toolbar, an allow-notifications container
 * and text, start and end date containers with their texts, and a RecyclerView of custom days.
 * There is no inflate or bind, so callers pass every view to the public constructor.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class NotificationScheduleBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout allowNotificationsContainer;

  public final @NonNull TextView allowNotificationsDescription;

  public final @NonNull RecyclerView customDayList;

  public final @NonNull ConstraintLayout dateEndContainer;

  public final @NonNull TextView dateEndDescription;

  public final @NonNull ConstraintLayout dateStartContainer;

  public final @NonNull TextView dateStartDescription;

  public final @NonNull MaterialToolbar topAppBar;

  /**
   * End-date views come before start-date views in the parameter list. Both pairs share types, so
   * passing them in start-then-end order compiles and swaps the fields.
   */
  public NotificationScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allowNotificationsContainer,
      @NonNull TextView allowNotificationsDescription, @NonNull RecyclerView customDayList,
      @NonNull ConstraintLayout dateEndContainer, @NonNull TextView dateEndDescription,
      @NonNull ConstraintLayout dateStartContainer, @NonNull TextView dateStartDescription,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.allowNotificationsContainer = allowNotificationsContainer;
    this.allowNotificationsDescription = allowNotificationsDescription;
    this.customDayList = customDayList;
    this.dateEndContainer = dateEndContainer;
    this.dateEndDescription = dateEndDescription;
    this.dateStartContainer = dateStartContainer;
    this.dateStartDescription = dateStartDescription;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
