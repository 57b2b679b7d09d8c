/*
 * Holds typed references to a bottom-sheet item row, a divider view, an icon and a text label
 * under a ConstraintLayout root, built through the public constructor from views the caller has
 * already found.
 */
package com.alrilia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBottomSheetBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull View divider;

  public final @NonNull ImageView icon;

  public final @NonNull TextView itemText;

  public ItemBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.itemText = itemText;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
