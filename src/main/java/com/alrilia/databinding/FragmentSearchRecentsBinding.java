/*
 * Holds the recent-search views under a FrameLayout root: a no-results EmptyListStateView, a
 * ProgressBar and one RecyclerView for recents and messages. The public constructor does no lookup
 * or check and keeps the views as given, and getRoot hands back the FrameLayout.
 */
package com.alrilia.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.EmptyListStateView;

public final class FragmentSearchRecentsBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull EmptyListStateView layoutNoResults;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull RecyclerView rvSearchRecentAndMessages;

  public FragmentSearchRecentsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyListStateView layoutNoResults, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvSearchRecentAndMessages) {
    this.rootView = rootView;
    this.layoutNoResults = layoutNoResults;
    this.progressBar = progressBar;
    this.rvSearchRecentAndMessages = rvSearchRecentAndMessages;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }
}
