/*
 * Holds a ConstraintLayout root with a RecyclerView and a MaterialToolbar. It is built directly
 * from caller-supplied views through its public constructor, with no inflation or id lookup.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class RecyclerToolbarBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull RecyclerView recyclerView;

  public final @NonNull MaterialToolbar toolbar;

  public RecyclerToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
