/*
 * Wraps a layout rooted in a FrameLayout that holds an empty-state view, a progress bar and a
 * RecyclerView. inflate builds the tree and optionally attaches it, then bind resolves the three
 * children by id. Callers get either a binding whose fields are all non-null or a
 * NullPointerException naming the first view that could not be found. Because the three views
 * share one FrameLayout, they can overlap on screen, and their visibility is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.EmptyListStateView;

public final class FragmentSearchFilesBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull EmptyListStateView layoutNoResults;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull RecyclerView rvSearchFiles;

  private FragmentSearchFilesBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyListStateView layoutNoResults, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvSearchFiles) {
    this.rootView = rootView;
    this.layoutNoResults = layoutNoResults;
    this.progressBar = progressBar;
    this.rvSearchFiles = rvSearchFiles;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentSearchFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching is done by
    // hand below, so a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_search_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentSearchFilesBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Lookups run in order: layout_no_results, then progressBar, then rvSearchFiles. id always
    // holds the id of the step that broke out, so only the first missing view appears in the
    // message.
    missingId: {
      id = R.id.layout_no_results;
      EmptyListStateView layoutNoResults = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResults == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSearchFiles;
      RecyclerView rvSearchFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchFiles == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose top element is another type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentSearchFilesBinding((FrameLayout) rootView, layoutNoResults, progressBar,
          rvSearchFiles);
    }
    // Reached only through a break; the resource name, for example package:id/progressBar, makes
    // the failing id readable in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
