/*
 * Holds the root, three MaterialButtons, two text views, and an avatar view for a layout offering
 * decline, join, and open actions. It is built through its public constructor from views the
 * caller has already found. No lookup or null check happens here, so each field is exactly the
 * argument that was passed.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.google.android.material.button.MaterialButton;

public final class MultiViewSwitcherBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialButton btnDecline;

  public final @NonNull MaterialButton btnJoin;

  public final @NonNull MaterialButton btnOpen;

  public final @NonNull TextView tvInvitedBy;

  public final @NonNull TextView tvName;

  public final @NonNull AvatarStatusView vAvatar;

  public MultiViewSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDecline, @NonNull MaterialButton btnJoin,
      @NonNull MaterialButton btnOpen, @NonNull TextView tvInvitedBy, @NonNull TextView tvName,
      @NonNull AvatarStatusView vAvatar, int variant) {
    this.rootView = rootView;
    this.btnDecline = btnDecline;
    this.btnJoin = btnJoin;
    this.btnOpen = btnOpen;
    this.tvInvitedBy = tvInvitedBy;
    this.tvName = tvName;
    this.vAvatar = vAvatar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
