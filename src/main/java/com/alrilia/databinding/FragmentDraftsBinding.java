/*
 * Holds the root, a content container and a list for the drafts screen. All three are passed in by
 * the caller.
 */
package com.alrilia.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentDraftsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout content;

  public final @NonNull RecyclerView list;

  /**
   * Assigns the three views directly. content is a separate field from rootView and may or may not
   * be the same object, depending on the caller.
   */
  public FragmentDraftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
