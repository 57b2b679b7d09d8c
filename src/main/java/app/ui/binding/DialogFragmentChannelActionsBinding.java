/*
 * Holds the views of a channel-actions sheet: four action rows, an avatar view and two text views.
 * Callers build it through the public constructor, which also stores the name view under two extra
 * names used by click listeners. getRoot returns the layout that contains everything.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class DialogFragmentChannelActionsBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ItemBottomSheetView itemCopyLink;

  public final @NonNull ItemBottomSheetView itemCopyName;

  public final @NonNull ItemBottomSheetView itemLeaveChannel;

  public final @NonNull ItemBottomSheetView itemMuteChannel;

  public final @NonNull AvatarStatusView ivIcon;

  public final @NonNull TextView tvChannelDescription;

  public final @NonNull TextView tvChannelName;

  /** The same view under the names the copy-name click listeners read. */
  public final @NonNull TextView nameText;

  /**
   * Set to tvChannelName, not tvChannelDescription, so reading or writing contentText touches the
   * channel name view.
   */
  public final @NonNull TextView contentText;

  public DialogFragmentChannelActionsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBottomSheetView itemCopyLink, @NonNull ItemBottomSheetView itemCopyName,
      @NonNull ItemBottomSheetView itemLeaveChannel, @NonNull ItemBottomSheetView itemMuteChannel,
      @NonNull AvatarStatusView ivIcon, @NonNull TextView tvChannelDescription,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.itemCopyLink = itemCopyLink;
    this.itemCopyName = itemCopyName;
    this.itemLeaveChannel = itemLeaveChannel;
    this.itemMuteChannel = itemMuteChannel;
    this.ivIcon = ivIcon;
    // tvChannelDescription has no second name; only this field reaches that view.
    this.tvChannelDescription = tvChannelDescription;
    this.tvChannelName = tvChannelName;
    this.nameText = tvChannelName;
    this.contentText = tvChannelName;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
