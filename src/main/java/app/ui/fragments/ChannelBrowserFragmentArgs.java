/*
 * Reads the channel browser screen's two navigation arguments, a RecyclerView scroll saved state
 * and a section id, from a Bundle into a map. It exposes them through typed getters with
 * value-based equality. fromBundle is the only place entries are added, so an instance made with
 * the constructor has an empty map and both getters return null.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager.SavedState;

import app.auth.join.BundleArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ChannelBrowserFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Keys are the bundle keys themselves. A value may be null when the bundle holds the key with
     * a null value.
     */
    public final HashMap arguments = new HashMap();

    public static ChannelBrowserFragmentArgs fromBundle(Bundle bundle) {
        ChannelBrowserFragmentArgs channelBrowserFragmentArgs = new ChannelBrowserFragmentArgs();
        // Both arguments are required, and a missing key throws IllegalArgumentException. The
        // section id is checked only after the saved state has been put into the map.
        if (!BundleArgs.hasArgument(ChannelBrowserFragmentArgs.class, bundle, "channel_browser_scroll_saved_state")) {
            throw new IllegalArgumentException("Required argument \"channel_browser_scroll_saved_state\" is missing and does not have an android:defaultValue");
        }
        // The check is on the class, not the value. LinearLayoutManager.SavedState implements
        // Parcelable, so this branch is taken.
        if (Parcelable.class.isAssignableFrom(SavedState.class) || Serializable.class.isAssignableFrom(SavedState.class)) {
            channelBrowserFragmentArgs.arguments.put("channel_browser_scroll_saved_state", (SavedState) bundle.get("channel_browser_scroll_saved_state"));
            if (!bundle.containsKey("channel_browser_section_id")) {
                throw new IllegalArgumentException("Required argument \"channel_browser_section_id\" is missing and does not have an android:defaultValue");
            }
            // getString returns null when the key holds null or a non-string value, so a present
            // key can still yield a null section id.
            channelBrowserFragmentArgs.arguments.put("channel_browser_section_id", bundle.getString("channel_browser_section_id"));
            return channelBrowserFragmentArgs;
        } else {
            throw new UnsupportedOperationException(SavedState.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    public final SavedState getChannelBrowserScrollSavedState() {
        return (SavedState) this.arguments.get("channel_browser_scroll_saved_state");
    }

    public final String getChannelBrowserSectionId() {
        return (String) this.arguments.get("channel_browser_section_id");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChannelBrowserFragmentArgs channelBrowserFragmentArgs = (ChannelBrowserFragmentArgs) obj;
        // Key presence and value are compared separately, so an absent key and a key mapped to
        // null are not equal, even though both getters return null.
        if (this.arguments.containsKey("channel_browser_scroll_saved_state") != channelBrowserFragmentArgs.arguments.containsKey("channel_browser_scroll_saved_state")) {
            return false;
        }
        if (getChannelBrowserScrollSavedState() != null) {
            if (!getChannelBrowserScrollSavedState().equals(channelBrowserFragmentArgs.getChannelBrowserScrollSavedState())) {
                return false;
            }
        } else if (channelBrowserFragmentArgs.getChannelBrowserScrollSavedState() != null) {
            return false;
        }
        if (this.arguments.containsKey("channel_browser_section_id") != channelBrowserFragmentArgs.arguments.containsKey("channel_browser_section_id")) {
            return false;
        }
        if (getChannelBrowserSectionId() != null) {
            if (!getChannelBrowserSectionId().equals(channelBrowserFragmentArgs.getChannelBrowserSectionId())) {
                return false;
            }
            return true;
        }
        if (channelBrowserFragmentArgs.getChannelBrowserSectionId() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int savedStateHash;
        int sectionIdHash = 0;
        if (getChannelBrowserScrollSavedState() != null) {
            savedStateHash = getChannelBrowserScrollSavedState().hashCode();
        } else {
            savedStateHash = 0;
        }
        // Example: with both values null the result is (0 + 31) * 31 + 0 = 961. Presence is not
        // hashed; equal objects still get equal hashes because equals is the stricter test.
        int result = (savedStateHash + 31) * 31;
        if (getChannelBrowserSectionId() != null) {
            sectionIdHash = getChannelBrowserSectionId().hashCode();
        }
        return result + sectionIdHash;
    }

    public String toString() {
        return "ChannelBrowserFragmentArgs{channelBrowserScrollSavedState=" + getChannelBrowserScrollSavedState() + ", channelBrowserSectionId=" + getChannelBrowserSectionId() + "}";
    }
}
