/*
 * Holds the navigation arguments for the new-channel screen. fromBundle builds an instance from a
 * Bundle, and getChannelBrowserSectionId reads the value back. Values live in a map keyed by the
 * bundle key, so equals compares both whether the key is present and the value under it, and
 * hashCode and toString read the same entry.
 */
package channel;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class NewChannelFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public static NewChannelFragmentArgs fromBundle(Bundle bundle) {
        NewChannelFragmentArgs newChannelFragmentArgs = new NewChannelFragmentArgs();
        // Setting the class loader lets the bundle unpack its contents with this app's classes
        // before the key is read.
        bundle.setClassLoader(NewChannelFragmentArgs.class.getClassLoader());
        // The key must be present, but its value may be null; a missing key throws instead of
        // falling back to a default.
        if (bundle.containsKey("channel_browser_section_id")) {
            String string = bundle.getString("channel_browser_section_id");
            HashMap hashMap = newChannelFragmentArgs.arguments;
            hashMap.put("channel_browser_section_id", string);
            return newChannelFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"channel_browser_section_id\" is missing and does not have an android:defaultValue");
    }

    public final String getChannelBrowserSectionId() {
        // Returns null both when the stored value is null and when the key was never put, as with
        // an instance built by the constructor.
        return (String) this.arguments.get("channel_browser_section_id");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && NewChannelFragmentArgs.class == o.getClass()) {
            NewChannelFragmentArgs newChannelFragmentArgs = (NewChannelFragmentArgs) o;
            HashMap hashMap = this.arguments;
            boolean containsKey = hashMap.containsKey("channel_browser_section_id");
            HashMap hashMap2 = newChannelFragmentArgs.arguments;
            if (containsKey != hashMap2.containsKey("channel_browser_section_id")) {
                return false;
            }
            // Two null section ids count as equal; a null id and a non-null id do not.
            if (getChannelBrowserSectionId() != null) {
                return getChannelBrowserSectionId().equals(newChannelFragmentArgs.getChannelBrowserSectionId());
            }
            if (newChannelFragmentArgs.getChannelBrowserSectionId() == null) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Null hashes as 0, so instances with equal ids, or with both ids null, get the same hash,
        // which keeps it consistent with equals.
        return 31 + (getChannelBrowserSectionId() != null ? getChannelBrowserSectionId().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NewChannelFragmentArgs{channelBrowserSectionId=" + getChannelBrowserSectionId() + "}";
    }
}
