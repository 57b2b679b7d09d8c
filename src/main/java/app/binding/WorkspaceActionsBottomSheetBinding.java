/*
 * Holds a ConstraintLayout root with an avatar status view, two bottom-sheet item views and two
 * text views. With no inflate or bind, callers look up the views and pass them to the public
 * constructor.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class WorkspaceActionsBottomSheetBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatarView;

  public final @NonNull ItemBottomSheetView itemInviteMembers;

  public final @NonNull ItemBottomSheetView itemSignout;

  public final @NonNull TextView tvWorkspaceName;

  public final @NonNull TextView tvWorkspaceUrl;

  public WorkspaceActionsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatarView, @NonNull ItemBottomSheetView itemInviteMembers,
      @NonNull ItemBottomSheetView itemSignout, @NonNull TextView tvWorkspaceName,
      @NonNull TextView tvWorkspaceUrl) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.itemInviteMembers = itemInviteMembers;
    this.itemSignout = itemSignout;
    this.tvWorkspaceName = tvWorkspaceName;
    this.tvWorkspaceUrl = tvWorkspaceUrl;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
