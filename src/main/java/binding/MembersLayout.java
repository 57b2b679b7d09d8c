/*
 * Holds the members screen's search field, member RecyclerView and toolbar under a
 * ConstraintLayout root that getRoot() returns. It has the same fields as the user-group dialog
 * binding except the deactivated label, and its root is a different layout type.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.alrilia.feature.custom_views.EditTextContainerView;

public final class MembersLayout implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EditTextContainerView etSearch;

  public final @NonNull RecyclerView rvMembers;

  public final @NonNull MaterialToolbar topAppBar;

  public MembersLayout(@NonNull ConstraintLayout rootView, @NonNull EditTextContainerView etSearch,
      @NonNull RecyclerView rvMembers, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvMembers = rvMembers;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
