/*
 * Wraps a loading-state layout whose root is itself a ProgressBar, so there are no child lookups
 * and bind cannot report a missing view.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class ItemSavedItemLoadingStateBinding implements ViewBinding {
  private final @NonNull ProgressBar rootView;

  private ItemSavedItemLoadingStateBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull ProgressBar getRoot() {
    return rootView;
  }

  public static @NonNull ItemSavedItemLoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the ProgressBar returned stays detached unless the
    // addView below runs.
    View root = inflater.inflate(R.layout.item_saved_item_loading_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSavedItemLoadingStateBinding bind(@NonNull View rootView) {
    // The cast is the one check: a root of any other type throws ClassCastException, which also
    // surfaces through inflate.
    return new ItemSavedItemLoadingStateBinding((ProgressBar) rootView);
  }
}
