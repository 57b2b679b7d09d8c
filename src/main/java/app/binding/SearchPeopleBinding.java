/*
 * Holds a FrameLayout root stacking an empty-results view, a progress bar, and the people
 * RecyclerView. It is built through the public constructor from views already in hand; no
 * inflation or lookup happens here, and each field is the exact argument given.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.EmptyListStateView;

public final class SearchPeopleBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull EmptyListStateView layoutNoResults;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull RecyclerView rvPeople;

  public SearchPeopleBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyListStateView layoutNoResults, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPeople) {
    this.rootView = rootView;
    this.layoutNoResults = layoutNoResults;
    this.progressBar = progressBar;
    this.rvPeople = rvPeople;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }
}
