/*
 * Holds the single required argument of the pinned-messages screen, a channel id string read from
 * a Bundle. fromBundle rejects a Bundle that lacks the key or maps it to null, throwing
 * IllegalArgumentException in each case, so the instances it returns always carry a non-null
 * channelId. The public constructor leaves the map empty, so getChannelId on such an instance
 * returns null.
 */
package app.navigation.args2;

import app.auth.join.BundleArgs;
import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class PinnedMessagesFragmentArgs implements NavArgs {
    public final HashMap values;

    public PinnedMessagesFragmentArgs() {
        this.values = new HashMap();
    }

    public static PinnedMessagesFragmentArgs fromBundle(Bundle bundle) {
        PinnedMessagesFragmentArgs pinnedMessagesFragmentArgs = new PinnedMessagesFragmentArgs();
        // Presence is checked first, so a missing key and a key mapped to null produce different
        // error messages.
        if (BundleArgs.hasArgument(PinnedMessagesFragmentArgs.class, bundle, "channelId")) {
            String string = bundle.getString("channelId");
            if (string != null) {
                pinnedMessagesFragmentArgs.values.put("channelId", string);
                return pinnedMessagesFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
    }

    public final String getChannelId() {
        return (String) this.values.get("channelId");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && PinnedMessagesFragmentArgs.class == object.getClass()) {
            PinnedMessagesFragmentArgs pinnedMessagesFragmentArgs = (PinnedMessagesFragmentArgs)object;
            if (this.values.containsKey("channelId") != pinnedMessagesFragmentArgs.values.containsKey("channelId")) {
                return false;
            }
            // The string comparison is null-safe, and two instances that both lack the key compare
            // equal.
            if (this.getChannelId() == null ? pinnedMessagesFragmentArgs.getChannelId() != null : !getChannelId().equals(pinnedMessagesFragmentArgs.getChannelId())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int channelIdHash = 0;
        int base = 31;
        if(getChannelId() != null) {
            channelIdHash = getChannelId().hashCode();
        }

        // For example, a null or absent channel id hashes to 31 + 0 = 31.
        return base + channelIdHash;
    }

    @Override
    public final String toString() {
        return "PinnedMessagesFragmentArgs{channelId=" + this.getChannelId() + "}";
    }
}
