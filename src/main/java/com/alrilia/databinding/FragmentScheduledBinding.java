/*
 * Inflates the scheduled-messages layout and binds an empty-state ConstraintLayout and the
 * RecyclerView of scheduled messages under a ConstraintLayout root. The constructor and bind are
 * private, so inflate is the single way to get a binding, and each call builds a fresh view tree.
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

public final class FragmentScheduledBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout layoutEmptyState;

  public final @NonNull RecyclerView rvScheduledMessages;

  private FragmentScheduledBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutEmptyState, @NonNull RecyclerView rvScheduledMessages) {
    this.rootView = rootView;
    this.layoutEmptyState = layoutEmptyState;
    this.rvScheduledMessages = rvScheduledMessages;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentScheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is fixed, so parent only lends layout params and, with attachToParent true,
    // becomes the root's parent through addView; a null parent works only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.fragment_scheduled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentScheduledBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.layoutEmptyState;
      ConstraintLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.rvScheduledMessages;
      RecyclerView rvScheduledMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvScheduledMessages == null) {
        break missingId;
      }

      // Both children are found before the root is cast, so a missing child is reported as a
      // missing view even if the root type is also wrong.
      return new FragmentScheduledBinding((ConstraintLayout) rootView, layoutEmptyState,
          rvScheduledMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
