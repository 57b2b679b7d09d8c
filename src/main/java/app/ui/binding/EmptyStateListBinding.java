/*
 * Has the same shape as the empty-list binding: a ConstraintLayout root, a RecyclerView and an
 * EmptyListStateView, all supplied by the caller.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.core.platform.EmptyListStateView;

public final class EmptyStateListBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull EmptyListStateView tvNoDirectMessages;

  public final @NonNull RecyclerView recyclerView;

  /**
   * Takes recyclerView before tvNoDirectMessages, opposite to the field order.
   */
  public EmptyStateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EmptyListStateView emptyState) {
    this.rootView = rootView;
    // The emptyState parameter is stored in tvNoDirectMessages. There is no emptyState field here,
    // so code written against the other binding must use this name instead.
    this.tvNoDirectMessages = emptyState;
    this.recyclerView = recyclerView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
