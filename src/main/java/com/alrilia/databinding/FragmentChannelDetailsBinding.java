/*
 * Holds typed references to every view of the channel-details screen so callers use fields instead
 * of looking views up by id. Callers either call inflate, which builds the view tree from
 * R.layout.fragment_channel_details and hands the root to bind, or use fields already filled by
 * bind. bind looks up each of 38 child views in a fixed order, stops at the first one that is
 * absent and throws with that view's resource name. If every lookup succeeds, bind passes all
 * views to the private constructor, which stores them in final fields. The switchMute view is also
 * stored under a second field name, so the two fields always point at one object.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class FragmentChannelDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root to ConstraintLayout
   * before storing it here, so a layout whose root is another type fails at that cast.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatarView;

  public final @NonNull View backgroundOverlay;

  public final @NonNull TextView btnAddMembers;

  public final @NonNull TextView btnArchive;

  public final @NonNull TextView btnCloseConversation;

  public final @NonNull TextView btnDeleteChannel;

  public final @NonNull TextView btnEditChannel;

  public final @NonNull TextView btnLeaveChannel;

  public final @NonNull TextView btnMembers;

  /**
   * Unlike most buttons here, btnMute and btnNotifications are typed as ConstraintLayout, so
   * callers get a container row and not a TextView with text methods.
   */
  public final @NonNull ConstraintLayout btnMute;

  public final @NonNull ConstraintLayout btnNotifications;

  public final @NonNull TextView btnPinned;

  public final @NonNull TextView btnSearch;

  public final @NonNull TextView btnViewProfile;

  public final @NonNull ConstraintLayout customStatus;

  public final @NonNull View dividerLeaveChannel;

  public final @NonNull View dividerMute;

  public final @NonNull ConstraintLayout dmChannelDescription;

  public final @NonNull EmojiView emojiView;

  public final @NonNull TextView groupChannelDescription;

  public final @NonNull ProgressBar progressBarHorizontal;

  public final @NonNull ConstraintLayout regularChannelDescription;

  public final @NonNull TextView statusText;

  public final @NonNull TextView statusTime;

  /**
   * This view object is also exposed as notificationsSwitch. Writes through either field, such as
   * setChecked or a listener, act on this one switch.
   */
  public final @NonNull MaterialSwitch switchMute;

  public final @NonNull TextView textViewMessage;

  public final @NonNull TextView textViewTitle;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull View transparentOverlay;

  public final @NonNull TextView tvChannelName;

  public final @NonNull TextView tvCreator;

  public final @NonNull TextView tvDeleteChannelInfo;

  public final @NonNull TextView tvDescription;

  public final @NonNull TextView tvDescriptionTitle;

  public final @NonNull TextView tvMuteDesc;

  public final @NonNull TextView tvMuteTitle;

  public final @NonNull TextView tvNotificationsStatus;

  public final @NonNull TextView txtAppBot;

  /** The same view under the name the channel-details toggle action reads. */
  public final @NonNull MaterialSwitch notificationsSwitch;

  private FragmentChannelDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatarView, @NonNull View backgroundOverlay,
      @NonNull TextView btnAddMembers, @NonNull TextView btnArchive,
      @NonNull TextView btnCloseConversation, @NonNull TextView btnDeleteChannel,
      @NonNull TextView btnEditChannel, @NonNull TextView btnLeaveChannel,
      @NonNull TextView btnMembers, @NonNull ConstraintLayout btnMute,
      @NonNull ConstraintLayout btnNotifications, @NonNull TextView btnPinned,
      @NonNull TextView btnSearch, @NonNull TextView btnViewProfile,
      @NonNull ConstraintLayout customStatus, @NonNull View dividerLeaveChannel,
      @NonNull View dividerMute, @NonNull ConstraintLayout dmChannelDescription,
      @NonNull EmojiView emojiView, @NonNull TextView groupChannelDescription,
      @NonNull ProgressBar progressBarHorizontal,
      @NonNull ConstraintLayout regularChannelDescription, @NonNull TextView statusText,
      @NonNull TextView statusTime, @NonNull MaterialSwitch switchMute,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle,
      @NonNull MaterialToolbar topAppBar, @NonNull View transparentOverlay,
      @NonNull TextView tvChannelName, @NonNull TextView tvCreator,
      @NonNull TextView tvDeleteChannelInfo, @NonNull TextView tvDescription,
      @NonNull TextView tvDescriptionTitle, @NonNull TextView tvMuteDesc,
      @NonNull TextView tvMuteTitle, @NonNull TextView tvNotificationsStatus,
      @NonNull TextView txtAppBot) {
    // Each field is set from the parameter of the same name. This must stay in step with the
    // argument order in bind's constructor call.
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backgroundOverlay = backgroundOverlay;
    this.btnAddMembers = btnAddMembers;
    this.btnArchive = btnArchive;
    this.btnCloseConversation = btnCloseConversation;
    this.btnDeleteChannel = btnDeleteChannel;
    this.btnEditChannel = btnEditChannel;
    this.btnLeaveChannel = btnLeaveChannel;
    this.btnMembers = btnMembers;
    this.btnMute = btnMute;
    this.btnNotifications = btnNotifications;
    this.btnPinned = btnPinned;
    this.btnSearch = btnSearch;
    this.btnViewProfile = btnViewProfile;
    this.customStatus = customStatus;
    this.dividerLeaveChannel = dividerLeaveChannel;
    this.dividerMute = dividerMute;
    this.dmChannelDescription = dmChannelDescription;
    this.emojiView = emojiView;
    this.groupChannelDescription = groupChannelDescription;
    this.progressBarHorizontal = progressBarHorizontal;
    this.regularChannelDescription = regularChannelDescription;
    this.statusText = statusText;
    this.statusTime = statusTime;
    this.switchMute = switchMute;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
    this.topAppBar = topAppBar;
    this.transparentOverlay = transparentOverlay;
    this.tvChannelName = tvChannelName;
    this.tvCreator = tvCreator;
    this.tvDeleteChannelInfo = tvDeleteChannelInfo;
    this.tvDescription = tvDescription;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvMuteDesc = tvMuteDesc;
    this.tvMuteTitle = tvMuteTitle;
    this.tvNotificationsStatus = tvNotificationsStatus;
    this.txtAppBot = txtAppBot;
    // notificationsSwitch is not looked up by its own id. It reuses the switchMute argument, so
    // both names refer to one MaterialSwitch instance.
    this.notificationsSwitch = switchMute;
  }

  /**
   * Returns the same ConstraintLayout on every call. This is the view a fragment would return as
   * its content view.
   */
  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. If attachToParent is true, parent must be
   * non-null, because the inflated root is added to it with addView. If attachToParent is false,
   * parent may be null and the caller must attach the root itself.
   */
  public static @NonNull FragmentChannelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout-parameter generation while attachRoot is false.
    // LayoutInflater then returns the layout's own root instead of the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_channel_details, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding, so a bind failure still leaves the
      // root already added to parent.
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so inflate never returns a partly filled
    // binding.
    return bind(root);
  }

  /**
   * Turns an already inflated view tree into a binding. It looks up each required child by id, in
   * a fixed order, and fails fast on the first absent one. The root itself is not looked up; it is
   * cast and used directly.
   */
  private static @NonNull FragmentChannelDetailsBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Every failed lookup leaves this labeled block with break, which skips the constructor call
    // and falls through to the throw. For example, if both btnArchive and statusText are absent,
    // the block exits at btnArchive and only that id is reported.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.avatarView;
      // The generic return type is inferred from the variable, so a view with this id that is not
      // an AvatarStatusView fails with ClassCastException here and not with the missing-view
      // error.
      AvatarStatusView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.btnAddMembers;
      TextView btnAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMembers == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      TextView btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnCloseConversation;
      TextView btnCloseConversation = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseConversation == null) {
        break missingId;
      }

      id = R.id.btnDeleteChannel;
      TextView btnDeleteChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteChannel == null) {
        break missingId;
      }

      id = R.id.btnEditChannel;
      TextView btnEditChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnEditChannel == null) {
        break missingId;
      }

      id = R.id.btnLeaveChannel;
      TextView btnLeaveChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveChannel == null) {
        break missingId;
      }

      id = R.id.btnMembers;
      TextView btnMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnMembers == null) {
        break missingId;
      }

      id = R.id.btnMute;
      ConstraintLayout btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      ConstraintLayout btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btnPinned;
      TextView btnPinned = ViewBindings.findChildViewById(rootView, id);
      if (btnPinned == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnViewProfile;
      TextView btnViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnViewProfile == null) {
        break missingId;
      }

      id = R.id.customStatus;
      ConstraintLayout customStatus = ViewBindings.findChildViewById(rootView, id);
      if (customStatus == null) {
        break missingId;
      }

      id = R.id.dividerLeaveChannel;
      View dividerLeaveChannel = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeaveChannel == null) {
        break missingId;
      }

      id = R.id.dividerMute;
      View dividerMute = ViewBindings.findChildViewById(rootView, id);
      if (dividerMute == null) {
        break missingId;
      }

      id = R.id.dmChannelDescription;
      ConstraintLayout dmChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (dmChannelDescription == null) {
        break missingId;
      }

      id = R.id.emojiView;
      EmojiView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.groupChannelDescription;
      TextView groupChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupChannelDescription == null) {
        break missingId;
      }

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.regularChannelDescription;
      ConstraintLayout regularChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (regularChannelDescription == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusTime;
      TextView statusTime = ViewBindings.findChildViewById(rootView, id);
      if (statusTime == null) {
        break missingId;
      }

      // This one lookup supplies both the switchMute and the notificationsSwitch fields.
      id = R.id.switchMute;
      MaterialSwitch switchMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.transparentOverlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvCreator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tvDeleteChannelInfo;
      TextView tvDeleteChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteChannelInfo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitle;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvMuteDesc;
      TextView tvMuteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteDesc == null) {
        break missingId;
      }

      id = R.id.tvMuteTitle;
      TextView tvMuteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationsStatus;
      TextView tvNotificationsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsStatus == null) {
        break missingId;
      }

      id = R.id.txtAppBot;
      TextView txtAppBot = ViewBindings.findChildViewById(rootView, id);
      if (txtAppBot == null) {
        break missingId;
      }

      // Reached only when all 38 lookups returned non-null. The root cast requires the layout's
      // root element to be a ConstraintLayout.
      return new FragmentChannelDetailsBinding((ConstraintLayout) rootView, avatarView,
          backgroundOverlay, btnAddMembers, btnArchive, btnCloseConversation, btnDeleteChannel,
          btnEditChannel, btnLeaveChannel, btnMembers, btnMute, btnNotifications, btnPinned,
          btnSearch, btnViewProfile, customStatus, dividerLeaveChannel, dividerMute,
          dmChannelDescription, emojiView, groupChannelDescription, progressBarHorizontal,
          regularChannelDescription, statusText, statusTime, switchMute, textViewMessage,
          textViewTitle, topAppBar, transparentOverlay, tvChannelName, tvCreator,
          tvDeleteChannelInfo, tvDescription, tvDescriptionTitle, tvMuteDesc, tvMuteTitle,
          tvNotificationsStatus, txtAppBot);
    }
    // getResourceName gives the full "package:type/entry" form. A missing txtAppBot, for example,
    // produces a message ending in ":id/txtAppBot".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name, never as
    // a null return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
