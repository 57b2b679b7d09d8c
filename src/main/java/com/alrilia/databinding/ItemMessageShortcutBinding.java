/*
 * Holds typed references to a message-shortcut row: an AvatarStatusView for the app avatar plus
 * name and description labels. inflate builds the layout and passes its root to bind. bind looks
 * up the avatar, then the description, then the name, and throws a NullPointerException naming the
 * first absent id; only a complete set reaches the private constructor.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemMessageShortcutBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAppAvatar;

  public final @NonNull TextView tvShortcutDescription;

  public final @NonNull TextView tvShortcutName;

  private ItemMessageShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAppAvatar, @NonNull TextView tvShortcutDescription,
      @NonNull TextView tvShortcutName) {
    this.rootView = rootView;
    this.ivAppAvatar = ivAppAvatar;
    this.tvShortcutDescription = tvShortcutDescription;
    this.tvShortcutName = tvShortcutName;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemMessageShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the new row detached while still using parent for its layout params, so
    // inflate returns the row, not parent.
    View root = inflater.inflate(R.layout.item_message_shortcut, parent, false);
    // parent is @Nullable, but a true attachToParent calls addView on it, so that combination
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemMessageShortcutBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // If both labels are absent the error names tvShortcutDescription, because it is looked up
    // before tvShortcutName.
    missingId: {
      id = R.id.ivAppAvatar;
      AvatarStatusView ivAppAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAppAvatar == null) {
        break missingId;
      }

      id = R.id.tvShortcutDescription;
      TextView tvShortcutDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutDescription == null) {
        break missingId;
      }

      id = R.id.tvShortcutName;
      TextView tvShortcutName = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutName == null) {
        break missingId;
      }

      return new ItemMessageShortcutBinding((ConstraintLayout) rootView, ivAppAvatar,
          tvShortcutDescription, tvShortcutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
