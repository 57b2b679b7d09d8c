/*
 * Inflates the saved-items layout and binds its close ImageView, RecyclerView, empty-state
 * TextView and title TextView under a ConstraintLayout root. inflate hands the new tree to bind,
 * which can also be called on a tree inflated elsewhere; bind returns a binding only when all four
 * ids resolve and otherwise throws.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alrilia.R;

public final class FragmentSavedItemsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnClose;

  public final @NonNull RecyclerView rvSavedItems;

  public final @NonNull TextView tvEmptyState;

  public final @NonNull TextView tvTitle;

  public FragmentSavedItemsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rvSavedItems, @NonNull TextView tvEmptyState,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvSavedItems = rvSavedItems;
    this.tvEmptyState = tvEmptyState;
    this.tvTitle = tvTitle;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentSavedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; addView below does that only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_saved_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nested checks do the work of a labeled block: each success assigns the next id before its
   * lookup, so when the chain stops, id is the one that failed.
   */
  public static @NonNull FragmentSavedItemsBinding bind(@NonNull View rootView) {
    int id = R.id.btnClose;
    ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
    if (btnClose != null) {
      id = R.id.rvSavedItems;
      RecyclerView rvSavedItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedItems != null) {
        id = R.id.tvEmptyState;
        TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyState != null) {
          id = R.id.tvTitle;
          TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
          if (tvTitle != null) {
            return new FragmentSavedItemsBinding((ConstraintLayout) rootView, btnClose,
                rvSavedItems, tvEmptyState, tvTitle);
          }
        }
      }
    }
    // Example: btnClose and rvSavedItems found, tvEmptyState absent, so id is R.id.tvEmptyState
    // and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
