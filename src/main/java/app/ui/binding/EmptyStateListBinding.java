package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.core.platform.EmptyListStateView;

/**
 * Same shape as EmptyListStateBinding: a list and an empty-state view under a ConstraintLayout.
 */
public final class EmptyStateListBinding implements k4.a_2 {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull EmptyListStateView emptyState;

  public final @NonNull RecyclerView recyclerView;

  /**
   * Takes recyclerView before emptyState, opposite to the field order.
   */
  public EmptyStateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EmptyListStateView emptyState) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
  }

  @Override
  public @NonNull View a() {
    return rootView;
  }
}
