/*
 * Keeps the notification timing screen's root LinearLayout, its RadioGroup of options and its
 * toolbar. The constructor does no lookup and stores each view unchanged, and getRoot returns the
 * LinearLayout it was given.
 */
package com.alrilia.databinding;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNotificationsTimingBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull RadioGroup radioGroup;

  public final @NonNull MaterialToolbar topAppBar;

  public FragmentNotificationsTimingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
