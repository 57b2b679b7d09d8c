/*
 * Holds the channel notification settings views: a muted and an unmuted group, three radio buttons
 * for how much to notify, a mention switch with its layer, an unmute button and the toolbar. Three
 * extra fields point at objects already held under their layout names, so code using either name
 * changes the same view. It is built only through the public constructor.
 */
package com.alrilia.databinding;

import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class ChannelNotificationSettingsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Button btnUnMuteChannel;

  public final @NonNull Group groupMuted;

  public final @NonNull Group groupUnMuted;

  public final @NonNull Layer layerMentionSwitch;

  public final @NonNull RadioButton rbNotifyMeAllNewMessage;

  public final @NonNull RadioButton rbNotifyMeJustMentions;

  public final @NonNull RadioButton rbNotifyMeNothing;

  public final @NonNull MaterialSwitch switchMentionOptions;

  public final @NonNull MaterialToolbar topAppBar;

  /** The same views under the names the notification-settings listeners read. */
  public final @NonNull MaterialSwitch mentionSwitch;

  /**
   * mentionOptionsGroup and hintView both hold layerMentionSwitch: two names for one Layer, so
   * showing or hiding through either also affects the other.
   */
  public final @NonNull Layer mentionOptionsGroup;
  public final @NonNull Layer hintView;

  public ChannelNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUnMuteChannel, @NonNull Group groupMuted, @NonNull Group groupUnMuted,
      @NonNull Layer layerMentionSwitch, @NonNull RadioButton rbNotifyMeAllNewMessage,
      @NonNull RadioButton rbNotifyMeJustMentions, @NonNull RadioButton rbNotifyMeNothing,
      @NonNull MaterialSwitch switchMentionOptions, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnUnMuteChannel = btnUnMuteChannel;
    this.groupMuted = groupMuted;
    this.groupUnMuted = groupUnMuted;
    this.layerMentionSwitch = layerMentionSwitch;
    this.rbNotifyMeAllNewMessage = rbNotifyMeAllNewMessage;
    this.rbNotifyMeJustMentions = rbNotifyMeJustMentions;
    this.rbNotifyMeNothing = rbNotifyMeNothing;
    this.switchMentionOptions = switchMentionOptions;
    this.topAppBar = topAppBar;
    // The alias fields are set last, from parameters already stored: mentionSwitch is
    // switchMentionOptions and both Layer aliases are layerMentionSwitch. Adding a view means
    // updating the parameter, the field and any alias together.
    this.mentionSwitch = switchMentionOptions;
    this.mentionOptionsGroup = layerMentionSwitch;
    this.hintView = layerMentionSwitch;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
