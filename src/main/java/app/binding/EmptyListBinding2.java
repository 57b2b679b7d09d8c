/*
 * Keeps a layout's root ConstraintLayout with a RecyclerView and an EmptyListStateView; both are
 * stored as passed, and getRoot returns the root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.core.platform.EmptyListStateView;

public final class EmptyListBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView list;

  public final EmptyListStateView emptyState;

  public EmptyListBinding2(ConstraintLayout rootView, RecyclerView list,
      EmptyListStateView emptyState) {
    this.rootView = rootView;
    this.list = list;
    this.emptyState = emptyState;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
