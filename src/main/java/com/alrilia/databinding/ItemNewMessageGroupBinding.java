/*
 * Holds typed references to a new-message group row, an image for the members count and a
 * group-name label under a ConstraintLayout root; it has only a public constructor, so the caller
 * finds and passes the views.
 */
package com.alrilia.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNewMessageGroupBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView imageViewMembersCount;

  public final @NonNull TextView textViewGroupName;

  public ItemNewMessageGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewMembersCount, @NonNull TextView textViewGroupName) {
    this.rootView = rootView;
    this.imageViewMembersCount = imageViewMembersCount;
    this.textViewGroupName = textViewGroupName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
