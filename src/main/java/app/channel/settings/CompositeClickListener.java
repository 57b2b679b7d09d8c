/*
 * Serves one click handler to two unrelated screens and picks the behaviour from the integer type
 * given at construction. For type 0, first must be the notification settings binding and second
 * the fragment, and the mention switch state becomes a notification level sent to the fragment's
 * view model. For any other type, first must be the profile channels adapter and second a channel
 * item, and the item's id is passed to the adapter's click callback.
 */
package app.channel.settings;

import android.view.View;

import app.profile.intent.ProfileChannelItem;
import app.profile.intent.ProfileChannelsAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.alrilia.databinding.ChannelNotificationSettingsBinding;

import channel.data.NotificationLevel;

import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;

public final class CompositeClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order (first, type, second). If the objects do not match the chosen
     * type, the casts in onClick fail with ClassCastException.
     */
    public CompositeClickListener(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        int which = this.type;
        Object second = this.second;
        Object first = this.first;
        NotificationLevel notificationLevel = null;
        switch (which) {
            case 0:
                ChannelNotificationSettingsBinding channelNotificationSettingsBinding = (ChannelNotificationSettingsBinding) first;
                ChannelNotificationSettingsFragment channelNotificationSettingsFragment = (ChannelNotificationSettingsFragment) second;
                int index = ChannelNotificationSettingsFragment.DEFAULT_INDEX;
                // These null checks run before any member access, so a null binding or fragment
                // fails here with the Kotlin intrinsics error and not later with a bare
                // NullPointerException.
                Intrinsics.checkNotNullParameter(channelNotificationSettingsBinding, "$this_with");
                Intrinsics.checkNotNullParameter(channelNotificationSettingsFragment, "this$0");
                if (channelNotificationSettingsBinding.mentionSwitch.isChecked()) {
                    notificationLevel = NotificationLevel.ALL_MENTIONS;
                } else {
                    notificationLevel = NotificationLevel.USER_MENTION;
                }
                channelNotificationSettingsFragment.getViewModel().updateNotificationPreferences(notificationLevel);
                return;
            default:
                ProfileChannelsAdapter profileChannelsAdapter = (ProfileChannelsAdapter) first;
                ProfileChannelItem profileChannelItem = (ProfileChannelItem) second;
                Intrinsics.checkNotNullParameter(profileChannelsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(profileChannelItem, "$channel");
                profileChannelsAdapter.getOnItemClick().invoke(profileChannelItem.getId());
                return;
        }
    }
}
