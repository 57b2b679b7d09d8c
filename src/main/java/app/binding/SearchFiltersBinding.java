/*
 * Wraps the search_filters layout, which has no child views bound, so the binding holds only its
 * LinearLayout root. Both inflate overloads inflate detached and pass the root to bind. The
 * three-argument form adds the view to the parent when asked; the two-argument form never does.
 * bind performs no lookups, so the only way it can fail is the cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class SearchFiltersBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  private SearchFiltersBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull SearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filters, parent, false);
    if (attachToParent) {
      // Only this overload can attach the view; callers of the two-argument form must add the root
      // themselves.
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull SearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent supplies layout params only; the returned root is not a child of it.
    View root = inflater.inflate(R.layout.search_filters, parent, false);
    return bind(root);
  }

  private static @NonNull SearchFiltersBinding bind(@NonNull View rootView) {
    // The layout root must be a LinearLayout; otherwise this throws a ClassCastException.
    return new SearchFiltersBinding((LinearLayout) rootView);
  }
}
