/*
 * Holds typed references to a pinned-message row: an AvatarStatusView, a MessageTitleView, a
 * RecyclerView for files and two text labels. inflate builds the layout and optionally attaches
 * it. bind finds the five views in order, throwing a NullPointerException that names the first id
 * not found. The layout ids here are snake_case while the fields are camelCase, so
 * R.id.text_view_pinned_by fills textViewPinnedBy.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.MessageTitleView;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemPinnedMessageBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView imageViewAvatar;

  public final @NonNull MessageTitleView messageTitleView;

  public final @NonNull RecyclerView recyclerViewFiles;

  public final @NonNull TextView textViewMessage;

  public final @NonNull TextView textViewPinnedBy;

  private ItemPinnedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView imageViewAvatar, @NonNull MessageTitleView messageTitleView,
      @NonNull RecyclerView recyclerViewFiles, @NonNull TextView textViewMessage,
      @NonNull TextView textViewPinnedBy) {
    this.rootView = rootView;
    this.imageViewAvatar = imageViewAvatar;
    this.messageTitleView = messageTitleView;
    this.recyclerViewFiles = recyclerViewFiles;
    this.textViewMessage = textViewMessage;
    this.textViewPinnedBy = textViewPinnedBy;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemPinnedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and returns the detached row; attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.item_pinned_message, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemPinnedMessageBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Error messages carry the snake_case resource name, not the field name, for example one
    // ending in id/message_title_view when messageTitleView is absent.
    missingId: {
      id = R.id.image_view_avatar;
      AvatarStatusView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.message_title_view;
      MessageTitleView messageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleView == null) {
        break missingId;
      }

      id = R.id.recycler_view_files;
      RecyclerView recyclerViewFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFiles == null) {
        break missingId;
      }

      id = R.id.text_view_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.text_view_pinned_by;
      TextView textViewPinnedBy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPinnedBy == null) {
        break missingId;
      }

      // Reached only with all five views found; the cast needs the root element to be a
      // ConstraintLayout, else ClassCastException.
      return new ItemPinnedMessageBinding((ConstraintLayout) rootView, imageViewAvatar,
          messageTitleView, recyclerViewFiles, textViewMessage, textViewPinnedBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
