/*
 * Binds a ConstraintLayout root that holds a RecyclerView and an EmptyListStateView, and returns
 * that layout from getRoot.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.core.platform.EmptyListStateView;

public final class EmptyListBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyListStateView emptyState;

  @NonNull
  public final RecyclerView list;

  /**
   * The list comes before the empty state, the reverse of the field order; their distinct types
   * let the compiler reject a swapped call.
   */
  public EmptyListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull EmptyListStateView emptyState) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
