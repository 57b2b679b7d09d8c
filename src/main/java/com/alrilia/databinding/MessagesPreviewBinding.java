/*
 * Wraps a message preview screen: a root ConstraintLayout with a toolbar, a channel-name TextView,
 * a RecyclerView of messages, a progress bar and a go-to container. inflate creates the tree, and
 * bind finds the five children in order and either builds the wrapper or throws an error naming
 * the first view it could not find.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class MessagesPreviewBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * A ConstraintLayout child distinct from the root; bind requires it under the containerGoTo id
   * and fails first if it is absent.
   */
  public final @NonNull ConstraintLayout containerGoTo;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull RecyclerView recyclerViewMessagesPreview;

  public final @NonNull TextView textViewChannelName;

  public final @NonNull MaterialToolbar toolbar;

  private MessagesPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerGoTo, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewMessagesPreview, @NonNull TextView textViewChannelName,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.containerGoTo = containerGoTo;
    this.progressBar = progressBar;
    this.recyclerViewMessagesPreview = recyclerViewMessagesPreview;
    this.textViewChannelName = textViewChannelName;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull MessagesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The row is attached just below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.messages_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull MessagesPreviewBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.containerGoTo;
      ConstraintLayout containerGoTo = ViewBindings.findChildViewById(rootView, id);
      if (containerGoTo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This id and the next are written in snake_case while their fields are camelCase, so a
      // missing-view message names recycler_view_messages_preview or text_view_channel_name rather
      // than the field name.
      id = R.id.recycler_view_messages_preview;
      RecyclerView recyclerViewMessagesPreview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessagesPreview == null) {
        break missingId;
      }

      id = R.id.text_view_channel_name;
      TextView textViewChannelName = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelName == null) {
        break missingId;
      }

      // toolbar is the last lookup, so a missing toolbar is reported only when the four views
      // before it all exist.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new MessagesPreviewBinding((ConstraintLayout) rootView, containerGoTo, progressBar,
          recyclerViewMessagesPreview, textViewChannelName, toolbar);
    }
    // id holds the lookup that failed, and getResourceName expands it to the package-qualified
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
