/*
 * Carries the navigation action to a channel's notification settings, with a channel id and a
 * channel name. The constructor checks both and stores them in a map, getArguments copies them
 * into a Bundle, and getActionId names the action resource. equals, hashCode and toString read the
 * map through the two getters.
 */
package app.listeners;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;


import java.util.HashMap;

public final class ChannelNotificationSettingsDirections implements NavDirections {
    /**
     * Holds "channelId" and "channelName" as Strings; every lookup in this class uses these exact
     * keys.
     */
    public final HashMap arguments = new HashMap();

    public ChannelNotificationSettingsDirections(String str, String str2) {
        // channelId is checked first, so when both arguments are null the exception names
        // channelId. If either check fails the constructor throws, and the partly filled object is
        // never returned.
        if (str != null) {
            this.arguments.put("channelId", str);
            if (str2 != null) {
                this.arguments.put("channelName", str2);
                return;
            }
            throw new IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied only if present, so a map without a key yields a Bundle without it
        // rather than a null entry.
        if (this.arguments.containsKey("channelId")) {
            bundle.putString("channelId", (String) this.arguments.get("channelId"));
        }
        if (this.arguments.containsKey("channelName")) {
            bundle.putString("channelName", (String) this.arguments.get("channelName"));
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_channel_notification_settings;
    }

    public final String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    public final String getChannelName() {
        return (String) this.arguments.get("channelName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChannelNotificationSettingsDirections.class != obj.getClass()) {
            return false;
        }
        ChannelNotificationSettingsDirections channelNotificationSettingsDirections = (ChannelNotificationSettingsDirections) obj;
        // Key presence is compared before the values, so a missing key and a key that holds null
        // are unequal even though both getters return null.
        if (this.arguments.containsKey("channelId") != channelNotificationSettingsDirections.arguments.containsKey("channelId")) {
            return false;
        }
        if (getChannelId() == null ? channelNotificationSettingsDirections.getChannelId() != null : !getChannelId().equals(channelNotificationSettingsDirections.getChannelId())) {
            return false;
        }
        if (this.arguments.containsKey("channelName") != channelNotificationSettingsDirections.arguments.containsKey("channelName")) {
            return false;
        }
        if (getChannelName() == null ? channelNotificationSettingsDirections.getChannelName() != null : !getChannelName().equals(channelNotificationSettingsDirections.getChannelName())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int channelIdHash;
        int channelNameHash;
        if (getChannelId() != null) {
            channelIdHash = getChannelId().hashCode();
        } else {
            channelIdHash = 0;
        }
        // For example, a null channelId gives (0 + 31) * 31 = 961. This prefix is then combined
        // with the name hash, 31 and the action id.
        int partialHash = (channelIdHash + 31) * 31;
        if (getChannelName() != null) {
            channelNameHash = getChannelName().hashCode();
        } else {
            channelNameHash = 0;
        }
        // With both channelId and channelName null, this gives (961 + 0) * 31 = 29791, plus the
        // action id. Key presence is left out of the hash, and equal objects still get equal
        // hashes because equals requires equal values.
        return (partialHash + channelNameHash) * 31 + R.id.action_channel_notification_settings;
    }

    @Override
    public final String toString() {
        // Prints the numeric action id, not the resource name.
        return "ActionChannelNotificationSettings(actionId=" + R.id.action_channel_notification_settings + "){channelId=" + getChannelId() + ", channelName=" + getChannelName() + "}";
    }
}
