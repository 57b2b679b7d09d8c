/*
 * Holds the arguments for the channel browser screen, built from the incoming Bundle by fromBundle
 * and read back through getChannelBrowserSectionId. fromBundle requires the section id key and
 * stores its String value in the arguments map. equals, hashCode and toString all work from that
 * one entry.
 */
package app.navigation;

import app.auth.join.BundleArgs;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ChannelBrowserFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public static ChannelBrowserFragmentArgs fromBundle(Bundle bundle) {
        ChannelBrowserFragmentArgs channelBrowserFragmentArgs = new ChannelBrowserFragmentArgs();
        // A missing key is fatal here because the argument has no default value to fall back on.
        if (!BundleArgs.hasArgument(ChannelBrowserFragmentArgs.class, bundle, "channel_browser_section_id")) {
            throw new IllegalArgumentException("Required argument \"channel_browser_section_id\" is missing and does not have an android:defaultValue");
        }
        // Bundle.getString returns null when the stored value is null or not a String, so the
        // section id can still be null after the check above passes.
        channelBrowserFragmentArgs.arguments.put("channel_browser_section_id", bundle.getString("channel_browser_section_id"));
        return channelBrowserFragmentArgs;
    }

    public final String getChannelBrowserSectionId() {
        return (String) this.arguments.get("channel_browser_section_id");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChannelBrowserFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ChannelBrowserFragmentArgs channelBrowserFragmentArgs = (ChannelBrowserFragmentArgs) obj;
        // Instances made by fromBundle always hold the key, so this only differs for maps edited
        // directly through the public field.
        if (this.arguments.containsKey("channel_browser_section_id") != channelBrowserFragmentArgs.arguments.containsKey("channel_browser_section_id")) {
            return false;
        }
        return getChannelBrowserSectionId() == null ? channelBrowserFragmentArgs.getChannelBrowserSectionId() == null : getChannelBrowserSectionId().equals(channelBrowserFragmentArgs.getChannelBrowserSectionId());
    }

    @Override
    public final int hashCode() {
        // A null id hashes to 31; otherwise the result is 31 plus the String's own hash.
        return 31 + (getChannelBrowserSectionId() != null ? getChannelBrowserSectionId().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ChannelBrowserFragmentArgs{channelBrowserSectionId=" + getChannelBrowserSectionId() + "}";
    }
}
