/*
 * Wraps the inflated recent-query row so callers reach its root ConstraintLayout and its single
 * query TextView without their own lookups. inflate builds the view tree and hands it to bind,
 * which finds the TextView by id and then either returns the wrapper or throws an error naming the
 * missing view.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ItemSearchRecentMostRecentQueryBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView tvMostRecentQuery;

  private ItemSearchRecentMostRecentQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMostRecentQuery) {
    this.rootView = rootView;
    this.tvMostRecentQuery = tvMostRecentQuery;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemSearchRecentMostRecentQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the row from the parent's layout params
    // without attaching it yet. Attaching happens below only when asked, and a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_search_recent_most_recent_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSearchRecentMostRecentQueryBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.tvMostRecentQuery;
      TextView tvMostRecentQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvMostRecentQuery == null) {
        break missingId;
      }

      return new ItemSearchRecentMostRecentQueryBinding((ConstraintLayout) rootView,
          tvMostRecentQuery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
