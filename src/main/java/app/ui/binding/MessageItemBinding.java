/*
 * Inflates a message row, requires twenty-one child views to exist, and keeps typed references to
 * those callers use. The static inflate is the only factory. It looks views up one by one, breaks
 * out of a labeled block at the first null, and turns that view's id into a NullPointerException
 * message. A layout missing any required view therefore fails at inflation rather than at a later
 * field access. Views that are only checked still constrain the layout, since renaming or removing
 * them breaks inflation.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;
import com.alrilia.core.platform.MessageTitleView;
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.core.platform.message_info.MessageInfoView;

/**
 * Message row. inflate requires twenty-one views but keeps fifteen plus the root. Both barriers, both
 * guidelines, tvUnreadText and vUnreadSeparator are checked and then dropped.
 */
public final class MessageItemBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested below rootView, distinct from the root that getRoot returns.
   */
  public final @NonNull ConstraintLayout clMessageRoot;

  /**
   * A ConstraintLayout Group: setting its visibility applies to each view it references in the
   * layout. This lets callers show or hide views that have no field of their own here.
   */
  public final @NonNull Group groupUnreadViews;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull MessageInfoView messageInfoView;

  /**
   * Typed as RecyclerViewOnTouchPropagated, so the cast in inflate throws if the layout declares
   * another view class under this id.
   */
  public final @NonNull RecyclerViewOnTouchPropagated rvSecondaryAttachments;

  /**
   * A ConstraintLayout container, separate from vDayTimestampSeparator, which is kept only as a
   * plain View.
   */
  public final @NonNull ConstraintLayout separator;

  public final @NonNull TextView tvDayTimestamp;

  public final @NonNull TextView tvFailedLabel;

  public final @NonNull TextView tvMessage;

  public final @NonNull TextView tvMessageDeleted;

  public final @NonNull TextView tvRepliedToAThread;

  public final @NonNull TextView tvSendingLabel;

  public final @NonNull MessageTitleView userInfoContainer;

  public final @NonNull View vDayTimestampSeparator;

  /**
   * Declared as View, so callers that need a specific layout type must cast it themselves.
   */
  public final @NonNull View contentLayout;

  /**
   * rootView, clMessageRoot and separator are all ConstraintLayout, and vDayTimestampSeparator and
   * contentLayout are both View. Swapping either set of arguments still compiles.
   */
  public MessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMessageRoot, @NonNull Group groupUnreadViews,
      @NonNull AvatarStatusView ivAvatar, @NonNull MessageInfoView messageInfoView,
      @NonNull RecyclerViewOnTouchPropagated rvSecondaryAttachments,
      @NonNull ConstraintLayout separator, @NonNull TextView tvDayTimestamp,
      @NonNull TextView tvFailedLabel, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageDeleted, @NonNull TextView tvRepliedToAThread,
      @NonNull TextView tvSendingLabel, @NonNull MessageTitleView userInfoContainer,
      @NonNull View vDayTimestampSeparator, @NonNull View contentLayout) {
    this.rootView = rootView;
    this.clMessageRoot = clMessageRoot;
    this.groupUnreadViews = groupUnreadViews;
    this.ivAvatar = ivAvatar;
    this.messageInfoView = messageInfoView;
    this.rvSecondaryAttachments = rvSecondaryAttachments;
    this.separator = separator;
    this.tvDayTimestamp = tvDayTimestamp;
    this.tvFailedLabel = tvFailedLabel;
    this.tvMessage = tvMessage;
    this.tvMessageDeleted = tvMessageDeleted;
    this.tvRepliedToAThread = tvRepliedToAThread;
    this.tvSendingLabel = tvSendingLabel;
    this.userInfoContainer = userInfoContainer;
    this.vDayTimestampSeparator = vDayTimestampSeparator;
    this.contentLayout = contentLayout;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull RecyclerView parent) {
    // parent is used only to build layout params. attachToRoot false leaves attaching to the
    // RecyclerView.
    View root = inflater.inflate( R.layout.message_item, parent, false);
    // Set before each lookup, so when a break leaves the block, id still names the view that came
    // back null.
    int id;
    missingId: {
      // This Barrier is fetched only for the presence check and is not passed on.
      id = R.id.barrierForSendingLabel;
      Barrier barrierForSendingLabel = (Barrier) ViewBindings.findChildViewById(root, id);
      if (barrierForSendingLabel == null) {
        break missingId;
      }

      id = R.id.clMessageRoot;
      ConstraintLayout clMessageRoot = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clMessageRoot == null) {
        break missingId;
      }

      id = R.id.groupUnreadViews;
      Group groupUnreadViews = (Group) ViewBindings.findChildViewById(root, id);
      if (groupUnreadViews == null) {
        break missingId;
      }

      // Both guidelines are required here and then discarded, like the two barriers.
      id = R.id.guideline1;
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
      AvatarStatusView ivAvatar = (AvatarStatusView) ViewBindings.findChildViewById(root, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.messageInfoView;
      MessageInfoView messageInfoView = (MessageInfoView) ViewBindings.findChildViewById(root, id);
      if (messageInfoView == null) {
        break missingId;
      }

      id = R.id.messageTextBarrier;
      Barrier messageTextBarrier = (Barrier) ViewBindings.findChildViewById(root, id);
      if (messageTextBarrier == null) {
        break missingId;
      }

      id = R.id.rvSecondaryAttachments;
      RecyclerViewOnTouchPropagated rvSecondaryAttachments = (RecyclerViewOnTouchPropagated) ViewBindings.findChildViewById(root, id);
      if (rvSecondaryAttachments == null) {
        break missingId;
      }

      id = R.id.separator;
      ConstraintLayout separator = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvDayTimestamp;
      TextView tvDayTimestamp = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDayTimestamp == null) {
        break missingId;
      }

      id = R.id.tvFailedLabel;
      TextView tvFailedLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvFailedLabel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageDeleted;
      TextView tvMessageDeleted = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMessageDeleted == null) {
        break missingId;
      }

      id = R.id.tvRepliedToAThread;
      TextView tvRepliedToAThread = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRepliedToAThread == null) {
        break missingId;
      }

      id = R.id.tvSendingLabel;
      TextView tvSendingLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSendingLabel == null) {
        break missingId;
      }

      // tvUnreadText, and vUnreadSeparator below, are checked here but not passed to the
      // constructor.
      id = R.id.tvUnreadText;
      TextView tvUnreadText = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUnreadText == null) {
        break missingId;
      }

      id = R.id.userInfoContainer;
      MessageTitleView userInfoContainer = (MessageTitleView) ViewBindings.findChildViewById(root, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.vDayTimestampSeparator;
      // Fetched without a cast because the field is a plain View, so any view class under this id
      // passes.
      View vDayTimestampSeparator = ViewBindings.findChildViewById(root, id);
      if (vDayTimestampSeparator == null) {
        break missingId;
      }

      id = R.id.vUnreadSeparator;
      View vUnreadSeparator = ViewBindings.findChildViewById(root, id);
      if (vUnreadSeparator == null) {
        break missingId;
      }

      // Fifteen children follow the root in constructor order. Many are TextViews, so a
      // misordered argument still compiles.
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Casting root throws ClassCastException unless the layout's root element is a
      // ConstraintLayout.
      return new MessageItemBinding((ConstraintLayout) root, clMessageRoot, groupUnreadViews,
          ivAvatar, messageInfoView, rvSecondaryAttachments, separator, tvDayTimestamp,
          tvFailedLabel, tvMessage, tvMessageDeleted, tvRepliedToAThread, tvSendingLabel,
          userInfoContainer, vDayTimestampSeparator, contentLayout);
    }
    // Example: if the layout lacks both guideline2 and tvMessage, guideline2 is checked first. The
    // message then ends in id/guideline2 after the package prefix from getResourceName.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
