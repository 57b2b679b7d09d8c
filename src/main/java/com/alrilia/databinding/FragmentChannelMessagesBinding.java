/*
 * Gives typed access to the views of the channel message screen, built from
 * R.layout.fragment_messages. inflate creates the view tree and passes its root to bind. bind
 * checks 17 children in a fixed order and throws with the first absent id. Otherwise it hands them
 * to the private constructor with the root itself. The root is stored twice, as the private root
 * and as fragmentMessagesRoot, so both refer to one object.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.custom_views.ScheduledMessagesBannerView;

/**
 * A constructed instance always has every view field non-null, because the only construction path
 * is bind after all lookups succeed.
 */
public final class FragmentChannelMessagesBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnCall;

  public final @NonNull Button btnJoinChannel;

  public final @NonNull ImageView btnVideoCall;

  public final @NonNull MessageInputContainerView containerMessageInput;

  /**
   * Not found by id. bind passes the root view for this parameter, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  public final @NonNull ConstraintLayout fragmentMessagesRoot;

  public final @NonNull ImageView ivChannelType;

  public final @NonNull ScheduledMessagesBannerView layoutScheduleMessage;

  /**
   * Typed as a plain View, so only View methods are available through this field without a cast.
   */
  public final @NonNull View messageInputBarrier;

  public final @NonNull RecyclerView rvMessages;

  public final @NonNull TextView tvArchivedChannel;

  public final @NonNull TextView tvChannelName;

  public final @NonNull TextView tvDeactivatedChannel;

  public final @NonNull TextView tvMemberCount;

  public final @NonNull TextView tvPostingNotAllowed;

  public final @NonNull TextView tvSubtitle;

  public final @NonNull TextView tvUserTyping;

  public final @NonNull AvatarStatusView vAvatar;

  /**
   * Declared last and looked up last. When every other view is present, its absence alone still
   * makes bind throw.
   */
  public final @NonNull View dmRestrictedPermissionView;

  /**
   * Parameters are positional and several share a type, such as the nine TextViews. Their order
   * must match the argument list in bind exactly, or views would be silently swapped.
   */
  private FragmentChannelMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCall, @NonNull Button btnJoinChannel, @NonNull ImageView btnVideoCall,
      @NonNull MessageInputContainerView containerMessageInput,
      @NonNull ConstraintLayout fragmentMessagesRoot, @NonNull ImageView ivChannelType,
      @NonNull ScheduledMessagesBannerView layoutScheduleMessage, @NonNull View messageInputBarrier,
      @NonNull RecyclerView rvMessages, @NonNull TextView tvArchivedChannel,
      @NonNull TextView tvChannelName, @NonNull TextView tvDeactivatedChannel,
      @NonNull TextView tvMemberCount, @NonNull TextView tvPostingNotAllowed,
      @NonNull TextView tvSubtitle, @NonNull TextView tvUserTyping, @NonNull AvatarStatusView vAvatar,
      @NonNull View dmRestrictedPermissionView) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnJoinChannel = btnJoinChannel;
    this.btnVideoCall = btnVideoCall;
    this.containerMessageInput = containerMessageInput;
    // Holds the same object as rootView, since bind passes the root for both parameters.
    this.fragmentMessagesRoot = fragmentMessagesRoot;
    this.ivChannelType = ivChannelType;
    this.layoutScheduleMessage = layoutScheduleMessage;
    this.messageInputBarrier = messageInputBarrier;
    this.rvMessages = rvMessages;
    this.tvArchivedChannel = tvArchivedChannel;
    this.tvChannelName = tvChannelName;
    this.tvDeactivatedChannel = tvDeactivatedChannel;
    this.tvMemberCount = tvMemberCount;
    this.tvPostingNotAllowed = tvPostingNotAllowed;
    this.tvSubtitle = tvSubtitle;
    this.tvUserTyping = tvUserTyping;
    this.vAvatar = vAvatar;
    this.dmRestrictedPermissionView = dmRestrictedPermissionView;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout, which is also fragmentMessagesRoot.
   */
  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.fragment_messages without attaching, then adds the root to parent only when
   * asked. A true attachToParent needs a non-null parent, because addView is called on it.
   */
  public static @NonNull FragmentChannelMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws on any missing child, so inflate returns either a complete binding or nothing.
    return bind(root);
  }

  /**
   * Builds the binding from an inflated tree. It checks only child views; the root is taken as
   * given and cast.
   */
  private static @NonNull FragmentChannelMessagesBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // A failed lookup breaks out of this block, skipping construction. If btnCall and vAvatar are
    // both absent, id still holds R.id.btnCall, because the block stops at the first gap and only
    // that name is reported.
    missingId: {
      id = R.id.btnCall;
      ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnJoinChannel;
      Button btnJoinChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinChannel == null) {
        break missingId;
      }

      id = R.id.btnVideoCall;
      ImageView btnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.containerMessageInput;
      // A view found under this id that is not a MessageInputContainerView fails with
      // ClassCastException at this assignment, before the null check is reached.
      MessageInputContainerView containerMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (containerMessageInput == null) {
        break missingId;
      }

      id = R.id.ivChannelType;
      ImageView ivChannelType = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelType == null) {
        break missingId;
      }

      id = R.id.layoutScheduleMessage;
      ScheduledMessagesBannerView layoutScheduleMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutScheduleMessage == null) {
        break missingId;
      }

      id = R.id.messageInputBarrier;
      View messageInputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (messageInputBarrier == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvArchivedChannel;
      TextView tvArchivedChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvArchivedChannel == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDeactivatedChannel;
      TextView tvDeactivatedChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeactivatedChannel == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvPostingNotAllowed;
      TextView tvPostingNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (tvPostingNotAllowed == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvUserTyping;
      TextView tvUserTyping = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTyping == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      AvatarStatusView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.dmRestrictedPermissionView;
      View dmRestrictedPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (dmRestrictedPermissionView == null) {
        break missingId;
      }

      // The root appears twice: once as the binding's root and once as fragmentMessagesRoot. A
      // root that is not a ConstraintLayout fails at the first cast.
      return new FragmentChannelMessagesBinding((ConstraintLayout) rootView, btnCall,
          btnJoinChannel, btnVideoCall, containerMessageInput, (ConstraintLayout) rootView,
          ivChannelType, layoutScheduleMessage, messageInputBarrier, rvMessages, tvArchivedChannel,
          tvChannelName, tvDeactivatedChannel, tvMemberCount, tvPostingNotAllowed, tvSubtitle,
          tvUserTyping, vAvatar, dmRestrictedPermissionView);
    }
    // Converts the numeric id left by the failed step into its full resource name, so the
    // exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
