/*
 * Rebuilds the channel settings screen's navigation arguments from a Bundle and keeps them in a
 * raw map under the keys "channelId" and "channelName". fromBundle is the only shown code that
 * fills the map. The getters read values back with an unchecked String cast, and equals, hashCode
 * and toString are all built on those getters. Both keys are required and must be non-null, so an
 * instance returned by fromBundle always holds two strings.
 */
package app.channel.settings;

import android.os.Bundle;

import app.auth.join.BundleArgs;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ChannelSettingsArgs implements NavArgs {

    public final HashMap values = new HashMap();

    /**
     * channelId is checked first, through BundleArgs.hasArgument, and channelName second, with a
     * plain containsKey. A missing key or a null value throws IllegalArgumentException, so a
     * bundle lacking both keys reports only channelId.
     */
    public static ChannelSettingsArgs fromBundle(Bundle bundle) {
        ChannelSettingsArgs channelNotificationSettingsFragmentArgs = new ChannelSettingsArgs();
        if (BundleArgs.hasArgument(ChannelSettingsArgs.class, bundle, "channelId")) {
            String channelId = bundle.getString("channelId");
            if (channelId == null) {
                throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
            }
            channelNotificationSettingsFragmentArgs.values.put("channelId", channelId);
            if (bundle.containsKey("channelName")) {
                String channelName = bundle.getString("channelName");
                if (channelName == null) {
                    throw new IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.");
                }
                channelNotificationSettingsFragmentArgs.values.put("channelName", channelName);
                return channelNotificationSettingsFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"channelName\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
    }

    /**
     * Returns null when the key was never put, for example on an instance made with the default
     * constructor instead of fromBundle.
     */
    public final String getChannelId() {
        return (String) this.values.get("channelId");
    }

    public final String getChannelName(){
        return (String) this.values.get("channelName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChannelSettingsArgs.class != obj.getClass()) {
            return false;
        }
        ChannelSettingsArgs channelNotificationSettingsFragmentArgs = (ChannelSettingsArgs) obj;
        // Key presence is compared before the values because the getters return null both for an
        // absent key and for a key mapped to null, and those two cases must not compare as equal.
        if (this.values.containsKey("channelId") != channelNotificationSettingsFragmentArgs.values.containsKey("channelId")) {
            return false;
        }
        String channelId = getChannelId();
        String otherChannelId = channelNotificationSettingsFragmentArgs.getChannelId();
        if (channelId == null) {
            if (otherChannelId != null) {
                return false;
            }
        } else if (!channelId.equals(otherChannelId)) {
            return false;
        }
        if (this.values.containsKey("channelName") != channelNotificationSettingsFragmentArgs.values.containsKey("channelName")) {
            return false;
        }
        String channelName = getChannelName();
        String otherChannelName = channelNotificationSettingsFragmentArgs.getChannelName();
        if(channelName == null){
            if (otherChannelName != null) {
                return false;
            }
        } else if(!channelName.equals(otherChannelName)){
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String channelId = getChannelId();
        String channelName = getChannelName();
        // Worked example: with both fields null the result is (0 + 31) * 31 = 961. A non-null
        // channelName is added after the multiply, so only channelId is scaled.
        int hashCode = ((channelId != null ? channelId.hashCode() : 0) + 31) * 31;
        if(channelName != null){
            hashCode += channelName.hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        return "ChannelNotificationSettingsFragmentArgs{channelId=" + getChannelId() + ", channelName=" + getChannelName() + "}";
    }
}
