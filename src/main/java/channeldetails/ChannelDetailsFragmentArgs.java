/*
 * Holds the arguments of a channel details screen, read out of an Android Bundle. fromBundle is
 * the only code here that fills the map: it demands a non-null "channelId" and stores
 * "fromChannelBrowser" from the bundle, or false when that key is absent. The getters cast values
 * straight from the map, and equals, hashCode and toString are all built on those getters.
 */
package channeldetails;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class ChannelDetailsFragmentArgs implements NavArgs {

    /**
     * Raw map keyed by argument name. getFromChannelBrowser unboxes its entry, so that key must be
     * present before the getter, equals, hashCode or toString runs.
     */
    public final HashMap arguments = new HashMap<>();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChannelDetailsFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ChannelDetailsFragmentArgs channelDetailsFragmentArgs = (ChannelDetailsFragmentArgs) obj;
        HashMap hashMap = this.arguments;
        // Key presence is compared before values, so a map lacking "channelId" never equals one
        // holding it, even when both getters give null.
        if (hashMap.containsKey("channelId") != channelDetailsFragmentArgs.arguments.containsKey("channelId")) {
            return false;
        }
        if (getChannelId() == null ? channelDetailsFragmentArgs.getChannelId() != null : !getChannelId().equals(channelDetailsFragmentArgs.getChannelId())) {
            return false;
        }
        return hashMap.containsKey("fromChannelBrowser") == channelDetailsFragmentArgs.arguments.containsKey("fromChannelBrowser") && getFromChannelBrowser() == channelDetailsFragmentArgs.getFromChannelBrowser();
    }

    public final String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    public final boolean getFromChannelBrowser() {
        return ((Boolean) this.arguments.get("fromChannelBrowser")).booleanValue();
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-based mix. For example, a null channelId with fromChannelBrowser true
        // gives (0 + 31) * 31 + 1 = 962.
        return (getFromChannelBrowser() ? 1 : 0) + ((getChannelId() != null ? getChannelId().hashCode() : 0) + 31) * 31;
    }

    public static ChannelDetailsFragmentArgs fromBundle(Bundle bundle) {
        ChannelDetailsFragmentArgs channelDetailsFragmentArgs = new ChannelDetailsFragmentArgs();
        // Sets the loader the bundle uses to unparcel its values, and does so before any key is
        // read.
        bundle.setClassLoader(ChannelDetailsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("channelId")) {
            throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("channelId");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
        }
        channelDetailsFragmentArgs.arguments.put("channelId", string);
        // An absent flag defaults to false, so every instance built by fromBundle holds both keys.
        if (bundle.containsKey("fromChannelBrowser")) {
            channelDetailsFragmentArgs.arguments.put("fromChannelBrowser", Boolean.valueOf(bundle.getBoolean("fromChannelBrowser")));
        } else {
            channelDetailsFragmentArgs.arguments.put("fromChannelBrowser", Boolean.FALSE);
        }
        return channelDetailsFragmentArgs;
    }

    @Override
    public final String toString() {
        return "ChannelDetailsFragmentArgs{channelId=" + getChannelId() + ", fromChannelBrowser=" + getFromChannelBrowser() + "}";
    }
}
