/*
 * Bundles the manage screen's toolbar, web view, horizontal progress bar and error state view with
 * their root. There is no inflate or bind, so the caller builds it through the public constructor
 * from views it already has.
 */
package com.alrilia.databinding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.EmptyListStateView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityManageCakeBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EmptyListStateView layoutError;

  public final @NonNull ProgressBar progressBarHorizontal;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull WebView webView;

  public ActivityManageCakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyListStateView layoutError, @NonNull ProgressBar progressBarHorizontal,
      @NonNull MaterialToolbar topAppBar, @NonNull WebView webView, int variant) {
    // Stores each view as given; nothing is looked up or checked here, so the caller must pass
    // views from the same layout.
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.progressBarHorizontal = progressBarHorizontal;
    this.topAppBar = topAppBar;
    this.webView = webView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
