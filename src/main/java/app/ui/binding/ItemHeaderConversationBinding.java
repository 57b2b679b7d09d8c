/*
 * Holds the views of a conversation header row under fixed names, with the LinearLayout root
 * returned by getRoot. There is no inflate or bind step here: the caller finds each view itself
 * and hands it to the public constructor. The constructor only stores those references, so each
 * field is exactly what was passed. Every field is final, so nothing changes after construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ItemHeaderConversationBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView channelName;

  public final @NonNull ImageView ivCreatedInfoChannelIcon;

  public final @NonNull AvatarStatusView ivProfilePhoto;

  public final @NonNull TextView llAddDescription;

  public final @NonNull TextView llAddPeople;

  public final @NonNull TextView tvCreatedInfoChannelDetails;

  public final @NonNull TextView tvHelpCenter;

  public final @NonNull TextView txtAppBot;

  /**
   * The eight views after the root include six TextView parameters in a row, so swapping two of
   * them still compiles and binds a name to the wrong view. Argument order must match this
   * signature exactly.
   */
  public ItemHeaderConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelName, @NonNull ImageView ivCreatedInfoChannelIcon,
      @NonNull AvatarStatusView ivProfilePhoto, @NonNull TextView llAddDescription,
      @NonNull TextView llAddPeople, @NonNull TextView tvCreatedInfoChannelDetails,
      @NonNull TextView tvHelpCenter, @NonNull TextView txtAppBot) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.ivCreatedInfoChannelIcon = ivCreatedInfoChannelIcon;
    this.ivProfilePhoto = ivProfilePhoto;
    this.llAddDescription = llAddDescription;
    this.llAddPeople = llAddPeople;
    this.tvCreatedInfoChannelDetails = tvCreatedInfoChannelDetails;
    this.tvHelpCenter = tvHelpCenter;
    this.txtAppBot = txtAppBot;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
