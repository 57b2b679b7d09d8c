/*
 * Holds a ConstraintLayout root with two RecyclerViews, one for select-menu options and one for
 * option groups. It is constructed directly from the caller's views, and each field refers to
 * exactly the view passed in.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SelectMenuBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull RecyclerView rvSelectMenuOptions;

  public final @NonNull RecyclerView rvSelectMenuOptionsGroup;

  public SelectMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSelectMenuOptions, @NonNull RecyclerView rvSelectMenuOptionsGroup) {
    this.rootView = rootView;
    this.rvSelectMenuOptions = rvSelectMenuOptions;
    this.rvSelectMenuOptionsGroup = rvSelectMenuOptionsGroup;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
