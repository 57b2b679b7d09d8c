/*
 * Handles a click on the "everything" notification option: it hides the mention options group in
 * the settings binding, then asks the fragment's view model to set the channel to
 * NotificationLevel.EVERYTHING.
 */
package app.channel.settings;

import android.view.View;

import app.runtime.Checks;
import com.alrilia.databinding.ChannelNotificationSettingsBinding;

import channel.data.NotificationLevel;

import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;

public final class EverythingClickListener implements View.OnClickListener {

    public final ChannelNotificationSettingsBinding binding;
    public final ChannelNotificationSettingsFragment fragment;

    public EverythingClickListener(ChannelNotificationSettingsBinding channelNotificationSettingsBinding, ChannelNotificationSettingsFragment channelNotificationSettingsFragment) {
        this.binding = channelNotificationSettingsBinding;
        this.fragment = channelNotificationSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        int index = ChannelNotificationSettingsFragment.DEFAULT_INDEX;
        ChannelNotificationSettingsBinding channelNotificationSettingsBinding = this.binding;
        // Checks takes the name first and the value second, the reverse of the Kotlin intrinsics
        // order used in CompositeClickListener.
        Checks.checkNotNullParameter("$this_with", channelNotificationSettingsBinding);
        ChannelNotificationSettingsFragment channelNotificationSettingsFragment = this.fragment;
        Checks.checkNotNullParameter("this$0", channelNotificationSettingsFragment);
        // 8 is View.GONE, so the mention options group is hidden and also takes no layout space.
        channelNotificationSettingsBinding.mentionOptionsGroup.setVisibility(8);
        channelNotificationSettingsFragment.getViewModel().updateNotificationPreferences(NotificationLevel.EVERYTHING);
    }
}
