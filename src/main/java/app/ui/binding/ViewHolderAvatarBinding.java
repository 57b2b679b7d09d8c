/*
 * Holds an avatar list item's avatar status view and participant number label under a
 * ConstraintLayout root. Both children are passed to the constructor already found, and getRoot
 * returns the root for the caller to attach.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ViewHolderAvatarBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull TextView tvParticipantNumber;

  public ViewHolderAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView ivAvatar, @NonNull TextView tvParticipantNumber) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvParticipantNumber = tvParticipantNumber;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
