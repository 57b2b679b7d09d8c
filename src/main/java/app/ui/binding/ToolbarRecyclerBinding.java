/*
 * Holds a ConstraintLayout root, a RecyclerView and a MaterialToolbar as typed final fields. The
 * caller supplies all three, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarRecyclerBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull RecyclerView recyclerView;

  public final @NonNull MaterialToolbar toolbar;

  /**
   * Takes recyclerView before toolbar, matching the field order. The two types differ, so a swap
   * fails to compile.
   */
  public ToolbarRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
