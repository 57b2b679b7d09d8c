/*
 * Converts a click on the mention switch into a notification level for the channel. The listener
 * keeps the settings binding and its fragment, verifies both on every click, reads the switch and
 * sends the matching level to the fragment's view model. It never changes the visibility of the
 * mention options group.
 */
package app.channel.settings;

import android.view.View;

import app.runtime.Checks;
import app.ui.ViewUtilsKt;
import com.alrilia.databinding.ChannelNotificationSettingsBinding;

import channel.data.NotificationLevel;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;

/**
 * Maps the mention switch to a level: checked gives ALL_MENTIONS, unchecked gives USER_MENTION.
 */
public final class MentionSwitchClickListener implements View.OnClickListener {

    /**
     * Binding and fragment are set once in the constructor and read on each click.
     */
    public final ChannelNotificationSettingsBinding binding;
    public final ChannelNotificationSettingsFragment fragment;

    public MentionSwitchClickListener(ChannelNotificationSettingsBinding channelNotificationSettingsBinding, ChannelNotificationSettingsFragment channelNotificationSettingsFragment) {
        this.binding = channelNotificationSettingsBinding;
        this.fragment = channelNotificationSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        int index = ChannelNotificationSettingsFragment.DEFAULT_INDEX;
        ChannelNotificationSettingsBinding channelNotificationSettingsBinding = this.binding;
        Checks.checkNotNullParameter("$this_with", channelNotificationSettingsBinding);
        ChannelNotificationSettingsFragment channelNotificationSettingsFragment = this.fragment;
        // Both null checks run before the switch is read, so a missing binding or fragment stops
        // the click with no preference update.
        Checks.checkNotNullParameter("this$0", channelNotificationSettingsFragment);
        MaterialSwitch materialSwitch = channelNotificationSettingsBinding.mentionSwitch;
        // A null switch throws, naming it switchMentionOptions.
        Checks.checkNotNullExpressionValue("switchMentionOptions", materialSwitch);
        ViewUtilsKt.blockTouch(materialSwitch);
        // The click listener runs after the switch has toggled, so isChecked is the new state.
        if (materialSwitch.isChecked()) {
            // Exactly one level is sent per click, chosen only by the switch state.
            channelNotificationSettingsFragment.getViewModel().updateNotificationPreferences(NotificationLevel.ALL_MENTIONS);
        } else {
            channelNotificationSettingsFragment.getViewModel().updateNotificationPreferences(NotificationLevel.USER_MENTION);
        }
    }
}
