/*
 * Holds the author line of a file preview: an AvatarStatusView, the author's name and status, the
 * file name and the upload time. Each view is stored as passed to the public constructor, with no
 * inflate or lookup, so the caller chooses where the views come from.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class FilePreviewUserInfoBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * The fields are public and final, so callers read the views directly but cannot swap them once
   * the binding is built.
   */
  public final @NonNull AvatarStatusView avatarView;

  public final @NonNull TextView authorNameView;

  public final @NonNull TextView authorStatusView;

  public final @NonNull TextView fileNameView;

  public final @NonNull TextView uploadedAtView;

  public FilePreviewUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatarView, @NonNull TextView authorNameView,
      @NonNull TextView authorStatusView, @NonNull TextView fileNameView,
      @NonNull TextView uploadedAtView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.authorNameView = authorNameView;
    this.authorStatusView = authorStatusView;
    this.fileNameView = fileNameView;
    this.uploadedAtView = uploadedAtView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
