/*
 * Holds one navigation argument, a string section id, read out of a Bundle by fromBundle and kept
 * in the arguments map under the key channel_browser_section_id. Callers read it back through
 * getChannelBrowserSectionId, and equals, hashCode and toString all work through that same map
 * entry.
 */
package app.channel.create;

import android.os.Bundle;

import app.auth.join.BundleArgs;

import java.util.HashMap;

public final class ChannelBrowserArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException when the key is absent. A present key whose string value is
     * null is still accepted and stored as null, which the null checks in equals and hashCode
     * allow for.
     */
    public static ChannelBrowserArgs fromBundle(Bundle bundle) {
        ChannelBrowserArgs channelBrowserArgs = new ChannelBrowserArgs();
        if (!BundleArgs.hasArgument(ChannelBrowserArgs.class, bundle, "channel_browser_section_id")) {
            throw new IllegalArgumentException("Required argument \"channel_browser_section_id\" is missing and does not have an android:defaultValue");
        }
        channelBrowserArgs.arguments.put("channel_browser_section_id", bundle.getString("channel_browser_section_id"));
        return channelBrowserArgs;
    }

    public String getChannelBrowserSectionId() {
        return (String) this.arguments.get("channel_browser_section_id");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChannelBrowserArgs channelBrowserArgs = (ChannelBrowserArgs) obj;
        if (this.arguments.containsKey("channel_browser_section_id") != channelBrowserArgs.arguments.containsKey("channel_browser_section_id")) {
            return false;
        }
        return getChannelBrowserSectionId() == null ? channelBrowserArgs.getChannelBrowserSectionId() == null : getChannelBrowserSectionId().equals(channelBrowserArgs.getChannelBrowserSectionId());
    }

    public int hashCode() {
        // Example: a null id hashes to 31 + 0 = 31.
        return 31 + (getChannelBrowserSectionId() != null ? getChannelBrowserSectionId().hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("NewChannelFragmentArgs{channelBrowserSectionId=");
        sb.append(getChannelBrowserSectionId());
        sb.append("}");
        return sb.toString();
    }
}
