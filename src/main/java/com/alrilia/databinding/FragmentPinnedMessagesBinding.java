/*
 * Binds an already inflated pinned-messages view tree: an empty-state view, a horizontal progress
 * bar, the RecyclerView of pinned messages, a toolbar and a count TextView under a
 * ConstraintLayout root. Only the public static bind builds it, since the constructor is private,
 * so the caller owns inflation and passes the resulting root. bind checks the five ids in a fixed
 * order and stops at the first absent one.
 */
package com.alrilia.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.EmptyListStateView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentPinnedMessagesBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EmptyListStateView emptyState;

  public final @NonNull ProgressBar progressBarHorizontal;

  public final @NonNull RecyclerView rvPinnedMessages;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvCount;

  private FragmentPinnedMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyListStateView emptyState, @NonNull ProgressBar progressBarHorizontal,
      @NonNull RecyclerView rvPinnedMessages, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.progressBarHorizontal = progressBarHorizontal;
    this.rvPinnedMessages = rvPinnedMessages;
    this.topAppBar = topAppBar;
    this.tvCount = tvCount;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the inflating bindings, this takes a view inflated elsewhere, so the caller decides
   * attachment and parent before calling.
   */
  public static @NonNull FragmentPinnedMessagesBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.emptyState;
      EmptyListStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.rvPinnedMessages;
      RecyclerView rvPinnedMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvPinnedMessages == null) {
        break missingId;
      }

      // The generic lookup result is assigned to MaterialToolbar, so a view of another class under
      // this id fails with ClassCastException rather than the missing-view exception.
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new FragmentPinnedMessagesBinding((ConstraintLayout) rootView, emptyState,
          progressBarHorizontal, rvPinnedMessages, topAppBar, tvCount);
    }
    // With emptyState present but progressBarHorizontal absent, id holds
    // R.id.progressBarHorizontal here, and getResourceName turns it into the package:type/entry
    // name placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
