/*
 * Binds the fragment_messages_result layout, whose two required children are an empty-state view
 * and a results list. inflate builds the tree, optionally adds it to a parent, and passes the root
 * to bind. bind finds both children by id, or throws naming the first one it could not find.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.EmptyListStateView;

public final class FragmentMessagesResultBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EmptyListStateView layoutNoResults;

  public final @NonNull RecyclerView recyclerViewMessageResults;

  private FragmentMessagesResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyListStateView layoutNoResults,
      @NonNull RecyclerView recyclerViewMessageResults) {
    this.rootView = rootView;
    this.layoutNoResults = layoutNoResults;
    this.recyclerViewMessageResults = recyclerViewMessageResults;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null for addView. With false the caller attaches
   * getRoot() itself.
   */
  public static @NonNull FragmentMessagesResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_messages_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentMessagesResultBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // layout_no_results is looked up first, so if both children are missing, only that id appears
    // in the message.
    missingId: {
      id = R.id.layout_no_results;
      // The cast on assignment requires EmptyListStateView; a child of another class under this id
      // throws ClassCastException.
      EmptyListStateView layoutNoResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResults == null) {
        break missingId;
      }

      id = R.id.recycler_view_message_results;
      RecyclerView recyclerViewMessageResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessageResults == null) {
        break missingId;
      }

      // Reached only when both lookups succeed.
      return new FragmentMessagesResultBinding((ConstraintLayout) rootView, layoutNoResults,
          recyclerViewMessageResults);
    }
    // Converts the id held at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
