/*
 * Holds the avatar, display name and txtAppBot views of a direct-message row under fixed names,
 * with a LinearLayout root. The public constructor stores the passed views unchanged and checks
 * nothing, so finding them is the caller's job; getRoot returns the stored root.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemNewMessageDirectBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull TextView textViewDisplayName;

  public final @NonNull TextView txtAppBot;

  public ItemNewMessageDirectBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarStatusView ivAvatar, @NonNull TextView textViewDisplayName,
      @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.textViewDisplayName = textViewDisplayName;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
