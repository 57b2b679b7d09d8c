/*
 * Holds the profile screen views under a LinearLayout root: an avatar, two image views for status
 * and removal, a status ConstraintLayout, several TextViews for status text and for menu rows, and
 * a toolbar. The public constructor only stores the twelve views it receives and does no lookup,
 * so the caller decides which view fills each field.
 */
package com.alrilia.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.AvatarView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentProfileBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull AvatarView avatarConversationView;

  public final @NonNull ImageView imageViewRemove;

  public final @NonNull ImageView imageViewStatus;

  public final @NonNull ConstraintLayout statusView;

  public final @NonNull TextView textViewEmojiStatus;

  public final @NonNull TextView textViewPauseNotifications;

  public final @NonNull TextView textViewStatus;

  public final @NonNull TextView textViewViewNotifications;

  public final @NonNull TextView textViewViewPreferences;

  public final @NonNull TextView textViewViewProfile;

  public final @NonNull MaterialToolbar topAppBar;

  /**
   * Six parameters share the TextView type and two share ImageView, so passing textViewStatus and
   * textViewEmojiStatus in swapped order still compiles and wires each field to the other view;
   * the positional order is the only guard.
   */
  public FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarConversationView, @NonNull ImageView imageViewRemove,
      @NonNull ImageView imageViewStatus, @NonNull ConstraintLayout statusView,
      @NonNull TextView textViewEmojiStatus, @NonNull TextView textViewPauseNotifications,
      @NonNull TextView textViewStatus, @NonNull TextView textViewViewNotifications,
      @NonNull TextView textViewViewPreferences, @NonNull TextView textViewViewProfile,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.avatarConversationView = avatarConversationView;
    this.imageViewRemove = imageViewRemove;
    this.imageViewStatus = imageViewStatus;
    this.statusView = statusView;
    this.textViewEmojiStatus = textViewEmojiStatus;
    this.textViewPauseNotifications = textViewPauseNotifications;
    this.textViewStatus = textViewStatus;
    this.textViewViewNotifications = textViewViewNotifications;
    this.textViewViewPreferences = textViewViewPreferences;
    this.textViewViewProfile = textViewViewProfile;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
