/*
 * Holds the threads screen views under a ConstraintLayout root: an error container with its
 * message TextView, a no-threads empty state, the threads container, a SwipeRefreshLayout, a
 * ThreadsRecyclerView and a toolbar. The public constructor stores the seven views and then points
 * four alias fields at them, doing no lookup of its own.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.EmptyListStateView;
import com.alrilia.feature.threads.ui.ThreadsRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of R.layout.fragment_threads; ThreadsFragment looks them up and builds this binding.
 */
public final class FragmentThreadsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout errorContainer;

  public final @NonNull TextView infoMessage;

  public final @NonNull EmptyListStateView layoutNoThreads;

  public final @NonNull ConstraintLayout threadsContainer;

  public final @NonNull SwipeRefreshLayout pullToRefresh;

  public final @NonNull ThreadsRecyclerView threadList;

  public final @NonNull MaterialToolbar topAppBar;

  /** The same views under the names the threads listeners and state renderer read. */
  public final @NonNull SwipeRefreshLayout swipeRefreshLayout;

  public final @NonNull SwipeRefreshLayout swipeRefresh;

  public final @NonNull ConstraintLayout layoutError;

  public final @NonNull TextView textViewError;

  public FragmentThreadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorContainer, @NonNull TextView infoMessage,
      @NonNull EmptyListStateView layoutNoThreads, @NonNull ConstraintLayout threadsContainer,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull ThreadsRecyclerView threadList,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.infoMessage = infoMessage;
    this.layoutNoThreads = layoutNoThreads;
    this.threadsContainer = threadsContainer;
    this.pullToRefresh = pullToRefresh;
    this.threadList = threadList;
    this.topAppBar = topAppBar;
    // swipeRefreshLayout and swipeRefresh both hold pullToRefresh, so stopping the refresh
    // indicator through any of the three names affects one SwipeRefreshLayout.
    this.swipeRefreshLayout = pullToRefresh;
    this.swipeRefresh = pullToRefresh;
    // layoutError aliases errorContainer and textViewError aliases infoMessage, so text written
    // through textViewError shows in the view stored as infoMessage.
    this.layoutError = errorContainer;
    this.textViewError = infoMessage;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
