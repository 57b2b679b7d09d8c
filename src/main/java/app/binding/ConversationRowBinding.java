/*
 * Holds the views of one of two conversation row layouts behind one binding type. Each constructor
 * fixes variant and fills the shared generic fields. The second constructor also points the
 * layout-named fields at the same views, while the first sets them all to null. getRoot reads
 * variant to return the root under the type that its constructor accepted. Callers that read the
 * named fields, or cast the generic View fields, must check variant first.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class ConversationRowBinding implements ViewBinding {
  // 0: the root is a ConstraintLayout, otherwise a LinearLayout.
  public final int variant;

  @NonNull public final ViewGroup root;

  @NonNull public final View header;

  /**
   * A constraint Group in variant 0 and the AvatarStatusView in variant 1.
   */
  @NonNull public final View group;

  /**
   * A constraint Group in variant 0 and the nullable RecyclerViewOnTouchPropagated list in variant
   * 1, so its concrete type follows variant.
   */
  @Nullable public final View divider;

  @NonNull public final ImageView icon;

  /**
   * An ImageView in variant 0 and an EmojiImageTextView in variant 1; it may be null in either.
   */
  @Nullable public final View emojiText;

  @Nullable public final TextView titleText;

  @Nullable public final TextView subtitleText;

  @Nullable public final TextView timeText;

  @Nullable public final TextView labelText;

  @Nullable public final TextView extraText;

  /*
   * Variant 1 (item_search_message) views under their layout ids, the names the search results
   * adapter reads; null in variant 0.
   */
  public final View border;
  public final AvatarStatusView ivAvatar;
  public final ImageView ivChannelIcon;
  public final RecyclerViewOnTouchPropagated rvMessageItems;
  public final TextView tvAppBot;
  public final TextView tvChannelName;
  public final TextView tvDate;
  public final EmojiImageTextView tvThreadReply;
  public final TextView tvTime;
  public final TextView tvUserName;

  public ConversationRowBinding(
      @NonNull ConstraintLayout root,
      @NonNull View header,
      @NonNull Group group,
      @NonNull Group divider,
      @NonNull ImageView icon,
      @Nullable ImageView emojiText,
      @Nullable TextView titleText,
      @Nullable TextView subtitleText,
      @Nullable TextView timeText,
      @Nullable TextView labelText,
      @Nullable TextView extraText) {
    // Every named field is set to null below, so reading, for example, tvUserName from a variant 0
    // row yields null rather than a view.
    variant = 0;
    this.root = root;
    this.header = header;
    this.group = group;
    this.divider = divider;
    this.icon = icon;
    this.emojiText = emojiText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.labelText = labelText;
    this.extraText = extraText;
    this.border = null;
    this.ivAvatar = null;
    this.ivChannelIcon = null;
    this.rvMessageItems = null;
    this.tvAppBot = null;
    this.tvChannelName = null;
    this.tvDate = null;
    this.tvThreadReply = null;
    this.tvTime = null;
    this.tvUserName = null;
  }

  public ConversationRowBinding(
      @NonNull LinearLayout root,
      @NonNull View header,
      @NonNull AvatarStatusView group,
      @NonNull ImageView icon,
      @Nullable RecyclerViewOnTouchPropagated divider,
      @Nullable TextView titleText,
      @Nullable TextView subtitleText,
      @Nullable TextView timeText,
      @Nullable EmojiImageTextView emojiText,
      @Nullable TextView labelText,
      @Nullable TextView extraText) {
    variant = 1;
    this.root = root;
    this.header = header;
    this.group = group;
    this.divider = divider;
    this.icon = icon;
    this.emojiText = emojiText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.labelText = labelText;
    this.extraText = extraText;
    // Each named field aliases the generic field assigned above from the same parameter, for
    // example ivAvatar and group are one AvatarStatusView, so changes made through either
    // reference reach the same view.
    this.border = header;
    this.ivAvatar = group;
    this.ivChannelIcon = icon;
    this.rvMessageItems = divider;
    this.tvAppBot = titleText;
    this.tvChannelName = subtitleText;
    this.tvDate = timeText;
    this.tvThreadReply = emojiText;
    this.tvTime = labelText;
    this.tvUserName = extraText;
  }

  @Override
  @NonNull public View getRoot() {
    // These casts cannot fail: variant 0 is only set by the constructor taking a ConstraintLayout
    // root, and variant 1 only by the one taking a LinearLayout.
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      default:
        return (LinearLayout) root;
    }
  }
}
