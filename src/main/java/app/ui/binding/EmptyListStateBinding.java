/*
 * Holds a ConstraintLayout root with a RecyclerView and an EmptyListStateView as typed final
 * fields. There is no inflate method, so the caller supplies all three.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.core.platform.EmptyListStateView;

public final class EmptyListStateBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull EmptyListStateView emptyState;

  public final @NonNull RecyclerView recyclerView;

  /**
   * Takes recyclerView before emptyState, opposite to the field order. The two types differ, so a
   * swap fails to compile.
   */
  public EmptyListStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EmptyListStateView emptyState) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
