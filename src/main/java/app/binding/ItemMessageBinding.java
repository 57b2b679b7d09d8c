/*
 * Inflates the message list row and gathers its views into one binding. inflate checks every
 * required id under the new root in id name order, then passes only the kept views to the
 * constructor. The first absent id aborts the build with a NullPointerException that names it. A
 * Barrier, two Guidelines, the unread text and the unread separator must exist but are not stored.
 * The constructor also exposes the sending and failed labels a second time under tv-prefixed
 * fields.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.alrilia.R;
import com.alrilia.core.platform.MessageTitleView;
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;
import com.alrilia.core.platform.message_info.MessageInfoView;
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class ItemMessageBinding implements ViewBinding {
  /**
   * The inflated root itself, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView avatarCard;

  @NonNull
  public final ConstraintLayout messageRoot;

  /**
   * A constraint Group, so changing its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group unreadGroup;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MessageInfoView messageInfoView;

  @NonNull
  public final EmojiImageTextView renderTextPlaceholder;

  @NonNull
  public final RecyclerViewOnTouchPropagated avatarsList;

  @NonNull
  public final RecyclerViewOnTouchPropagated emojiList;

  @NonNull
  public final RecyclerViewOnTouchPropagated secondaryAttachmentsList;

  @NonNull
  public final ConstraintLayout separator;

  @NonNull
  public final TextView dayTimestamp;

  @NonNull
  public final TextView failedLabel;

  @NonNull
  public final TextView messageDeletedLabel;

  @NonNull
  public final TextView repliedToThreadLabel;

  @NonNull
  public final TextView sendingLabel;

  @NonNull
  public final MessageTitleView userInfoContainer;

  /**
   * Looked up without a cast, so any View type is accepted under this id.
   */
  @NonNull
  public final View dayTimestampSeparator;

  /** The same views under the names the message click listener reads. */
  @NonNull
  public final TextView tvSendingLabel;

  /**
   * Aliases failedLabel, just as tvSendingLabel aliases sendingLabel; the constructor sets both
   * pairs.
   */
  @NonNull
  public final TextView tvFailedLabel;

  /**
   * Arguments must follow the field order. Several share a type, such as the three
   * RecyclerViewOnTouchPropagated lists, the three ConstraintLayouts and the five TextView labels,
   * so a swapped call still compiles.
   */
  public ItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView avatarCard, @NonNull ConstraintLayout messageRoot,
      @NonNull Group unreadGroup, @NonNull ImageView avatar,
      @NonNull MessageInfoView messageInfoView,
      @NonNull EmojiImageTextView renderTextPlaceholder,
      @NonNull RecyclerViewOnTouchPropagated avatarsList,
      @NonNull RecyclerViewOnTouchPropagated emojiList,
      @NonNull RecyclerViewOnTouchPropagated secondaryAttachmentsList,
      @NonNull ConstraintLayout separator, @NonNull TextView dayTimestamp,
      @NonNull TextView failedLabel, @NonNull TextView messageDeletedLabel,
      @NonNull TextView repliedToThreadLabel, @NonNull TextView sendingLabel,
      @NonNull MessageTitleView userInfoContainer, @NonNull View dayTimestampSeparator) {
    this.rootView = rootView;
    this.avatarCard = avatarCard;
    this.messageRoot = messageRoot;
    this.unreadGroup = unreadGroup;
    this.avatar = avatar;
    this.messageInfoView = messageInfoView;
    this.renderTextPlaceholder = renderTextPlaceholder;
    this.avatarsList = avatarsList;
    this.emojiList = emojiList;
    this.secondaryAttachmentsList = secondaryAttachmentsList;
    this.separator = separator;
    this.dayTimestamp = dayTimestamp;
    this.failedLabel = failedLabel;
    this.messageDeletedLabel = messageDeletedLabel;
    this.repliedToThreadLabel = repliedToThreadLabel;
    this.sendingLabel = sendingLabel;
    this.userInfoContainer = userInfoContainer;
    this.dayTimestampSeparator = dayTimestampSeparator;
    // Assigned from the same parameters as sendingLabel and failedLabel, so each pair is one view
    // under two names.
    this.tvSendingLabel = sendingLabel;
    this.tvFailedLabel = failedLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The row is not attached to parent; the parent's layout params still shape it, and the caller
    // is left to add it.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // id is updated before each lookup, so when a lookup breaks out it holds the id that was
    // absent.
    int id;
    missingId: {
      id = R.id.barrierForSendingLabel;
      // Checked for presence only; the Barrier is not passed to the constructor.
      Barrier barrierForSendingLabel = (Barrier) ViewBindings.findChildViewById(root, id);
      if (barrierForSendingLabel == null) {
        break missingId;
      }

      id = R.id.clAvatar;
      MaterialCardView avatarCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (avatarCard == null) {
        break missingId;
      }

      id = R.id.clMessageRoot;
      ConstraintLayout messageRoot = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (messageRoot == null) {
        break missingId;
      }

      id = R.id.groupUnreadViews;
      Group unreadGroup = (Group) ViewBindings.findChildViewById(root, id);
      if (unreadGroup == null) {
        break missingId;
      }

      id = R.id.guideline1;
      // Both guidelines must exist but are then dropped, like the barrier.
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(root, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(root, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(root, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.messageInfoView;
      // Each cast assumes the view under that id has the named class; a view of a different class
      // throws ClassCastException instead of raising the missing-view error.
      MessageInfoView messageInfoView = (MessageInfoView) ViewBindings.findChildViewById(root, id);
      if (messageInfoView == null) {
        break missingId;
      }

      id = R.id.placeholderForRenderText;
      EmojiImageTextView renderTextPlaceholder =
          (EmojiImageTextView) ViewBindings.findChildViewById(root, id);
      if (renderTextPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvAvatars;
      RecyclerViewOnTouchPropagated avatarsList =
          (RecyclerViewOnTouchPropagated) ViewBindings.findChildViewById(root, id);
      if (avatarsList == null) {
        break missingId;
      }

      id = R.id.rvEmojiList;
      RecyclerViewOnTouchPropagated emojiList =
          (RecyclerViewOnTouchPropagated) ViewBindings.findChildViewById(root, id);
      if (emojiList == null) {
        break missingId;
      }

      id = R.id.rvSecondaryAttachments;
      RecyclerViewOnTouchPropagated secondaryAttachmentsList =
          (RecyclerViewOnTouchPropagated) ViewBindings.findChildViewById(root, id);
      if (secondaryAttachmentsList == null) {
        break missingId;
      }

      // Stored as a ConstraintLayout, unlike vDayTimestampSeparator and vUnreadSeparator, which
      // are fetched as plain Views.
      id = R.id.separator;
      ConstraintLayout separator = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvDayTimestamp;
      TextView dayTimestamp = (TextView) ViewBindings.findChildViewById(root, id);
      if (dayTimestamp == null) {
        break missingId;
      }

      // Fetched here, then stored twice by the constructor, once as failedLabel and once as
      // tvFailedLabel.
      id = R.id.tvFailedLabel;
      TextView failedLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (failedLabel == null) {
        break missingId;
      }

      id = R.id.tvMessageDeleted;
      TextView messageDeletedLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (messageDeletedLabel == null) {
        break missingId;
      }

      id = R.id.tvRepliedToAThread;
      TextView repliedToThreadLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (repliedToThreadLabel == null) {
        break missingId;
      }

      // Like the failed label, this view is stored both as sendingLabel and as tvSendingLabel.
      id = R.id.tvSendingLabel;
      TextView sendingLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (sendingLabel == null) {
        break missingId;
      }

      id = R.id.tvUnreadText;
      // Required but not stored; the row fails to bind if the layout lacks this view.
      TextView tvUnreadText = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUnreadText == null) {
        break missingId;
      }

      id = R.id.userInfoContainer;
      MessageTitleView userInfoContainer =
          (MessageTitleView) ViewBindings.findChildViewById(root, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.vDayTimestampSeparator;
      View vDayTimestampSeparator = ViewBindings.findChildViewById(root, id);
      if (vDayTimestampSeparator == null) {
        break missingId;
      }

      id = R.id.vUnreadSeparator;
      // The last check, and another view kept out of the binding; the binding is built only after
      // it passes.
      View vUnreadSeparator = ViewBindings.findChildViewById(root, id);
      if (vUnreadSeparator == null) {
        break missingId;
      }

      // Casting root assumes the layout's top element is a ConstraintLayout;
      // vDayTimestampSeparator becomes the dayTimestampSeparator field.
      return new ItemMessageBinding((ConstraintLayout) root, avatarCard, messageRoot, unreadGroup,
          avatar, messageInfoView, renderTextPlaceholder, avatarsList, emojiList,
          secondaryAttachmentsList, separator, dayTimestamp, failedLabel, messageDeletedLabel,
          repliedToThreadLabel, sendingLabel, userInfoContainer, vDayTimestampSeparator);
    }
    // Reached only through a break. Example: with every view present except tvSendingLabel, id
    // equals R.id.tvSendingLabel, and the message ends with the full resource name that
    // getResourceName returns for it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
