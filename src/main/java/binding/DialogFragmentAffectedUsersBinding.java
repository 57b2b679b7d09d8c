/*
 * Holds the two views of the affected-users dialog: the LinearLayout root that getRoot() returns
 * and the RecyclerView that lists the entries. Both are stored exactly as the caller passes them,
 * and both stay fixed for the binding's lifetime.
 */
package binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentAffectedUsersBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull RecyclerView recyclerView;

  public DialogFragmentAffectedUsersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
