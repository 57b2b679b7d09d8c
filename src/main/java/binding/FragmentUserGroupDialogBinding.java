/*
 * Holds the user-group dialog's views under a LinearLayout root: a search field, the member
 * RecyclerView, the toolbar and a label for the deactivated state. The constructor only keeps
 * references and neither inflates nor finds views, so callers must pass views taken from the same
 * inflated layout. The @NonNull marks are hints for tools and add no runtime check.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.EditTextContainerView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentUserGroupDialogBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull EditTextContainerView etSearch;

  public final @NonNull RecyclerView rvMembers;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvDeactivated;

  public FragmentUserGroupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextContainerView etSearch, @NonNull RecyclerView rvMembers,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvDeactivated) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvMembers = rvMembers;
    this.topAppBar = topAppBar;
    this.tvDeactivated = tvDeactivated;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
