/*
 * Rebuilds a screen's arguments from a Bundle. fromBundle checks that "channelId" is present and
 * non-null and then stores it in the map. The getter, equals, hashCode and toString all read it
 * back from that map.
 */
package app.listeners;

import android.os.Bundle;

import app.auth.join.BundleArgs;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class ChannelDetailsFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static ChannelDetailsFragmentArgs fromBundle(Bundle bundle) {
        ChannelDetailsFragmentArgs channelDetailsFragmentArgs = new ChannelDetailsFragmentArgs();
        // A missing key and a key mapped to null fail with different messages, so the message
        // tells which of the two checks failed.
        if (!BundleArgs.hasArgument(ChannelDetailsFragmentArgs.class, bundle, "channelId")) {
            throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("channelId");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
        }
        channelDetailsFragmentArgs.arguments.put("channelId", string);
        return channelDetailsFragmentArgs;
    }

    public final String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChannelDetailsFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ChannelDetailsFragmentArgs channelDetailsFragmentArgs = (ChannelDetailsFragmentArgs) obj;
        if (this.arguments.containsKey("channelId") != channelDetailsFragmentArgs.arguments.containsKey("channelId")) {
            return false;
        }
        // Values are compared only after both sides agree on whether the key exists, and two null
        // ids count as equal.
        if (getChannelId() == null ? channelDetailsFragmentArgs.getChannelId() == null : getChannelId().equals(channelDetailsFragmentArgs.getChannelId())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null id hashes to 31; otherwise the result is 31 plus the string's hash, which wraps
        // around on int overflow like any int sum.
        return 31 + (getChannelId() != null ? getChannelId().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ChannelDetailsFragmentArgs{channelId=" + getChannelId() + "}";
    }
}
