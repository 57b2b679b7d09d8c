/*
 * Handles a click on the "nothing" choice in channel notification settings: after null checks on
 * the held binding and fragment, it hides the mention options and sends NOTHING to the fragment's
 * view model.
 */
package app.channel.settings;

import android.view.View;

import app.runtime.Checks;
import com.alrilia.databinding.ChannelNotificationSettingsBinding;

import channel.data.NotificationLevel;

import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;

/**
 * Choosing "nothing" hides the mention options and stores the NOTHING level.
 */
public final class NothingClickListener implements View.OnClickListener {

    public final ChannelNotificationSettingsBinding binding;
    public final ChannelNotificationSettingsFragment fragment;

    public NothingClickListener(ChannelNotificationSettingsBinding channelNotificationSettingsBinding, ChannelNotificationSettingsFragment channelNotificationSettingsFragment) {
        this.binding = channelNotificationSettingsBinding;
        this.fragment = channelNotificationSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        int index = ChannelNotificationSettingsFragment.DEFAULT_INDEX;
        ChannelNotificationSettingsBinding channelNotificationSettingsBinding = this.binding;
        // A null binding or fragment throws here, before the group is hidden or the level is sent.
        Checks.checkNotNullParameter("$this_with", channelNotificationSettingsBinding);
        ChannelNotificationSettingsFragment channelNotificationSettingsFragment = this.fragment;
        Checks.checkNotNullParameter("this$0", channelNotificationSettingsFragment);
        // 8 is View.GONE; the options group gives up its layout space as well.
        channelNotificationSettingsBinding.mentionOptionsGroup.setVisibility(8);
        // The group is hidden before the level is sent, so the view has already changed even if
        // this update call throws.
        channelNotificationSettingsFragment.getViewModel().updateNotificationPreferences(NotificationLevel.NOTHING);
    }
}
