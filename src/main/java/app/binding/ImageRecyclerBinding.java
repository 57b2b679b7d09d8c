/*
 * Holds a ConstraintLayout root with a back button and a RecyclerView. It is built by calling the
 * public constructor with views the caller already has. The class does no inflation or id lookup,
 * so nothing here checks that the views exist or belong to that root.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageRecyclerBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnBack;

  public final @NonNull RecyclerView rvWorkspaces;

  /**
   * Stores the given references as they are; correctness of the view tree is up to the caller.
   */
  public ImageRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView rvWorkspaces) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvWorkspaces = rvWorkspaces;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
