/*
 * Reads the add-member screen's arguments from a Bundle and holds them. fromBundle checks both
 * required entries, a non-null channelId string and an isNewChannel flag, and copies them into the
 * arguments map. The getters, equals, hashCode and toString then read only from that map, so an
 * instance built any other way starts with an empty map.
 */
package app.channel.members;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class AddMemberFragmentArgs implements NavArgs {

    /**
     * Keys are the argument names. Values are the String channel id and a boxed Boolean.
     */
    public final HashMap arguments = new HashMap();

    public static AddMemberFragmentArgs fromBundle(Bundle bundle) {
        AddMemberFragmentArgs addMemberFragmentArgs = new AddMemberFragmentArgs();
        // Sets the class loader before any read, so values unparcelled from the bundle resolve
        // their classes through this app's loader.
        bundle.setClassLoader(AddMemberFragmentArgs.class.getClassLoader());
        // A missing key and a present null value both throw IllegalArgumentException, so any
        // returned instance holds a non-null channelId.
        if (bundle.containsKey("channelId")) {
            String channelId;
            channelId = bundle.getString("channelId");
            if (channelId == null) {
                throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
            }
            addMemberFragmentArgs.arguments.put("channelId", channelId);
        } else {
            throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isNewChannel")) {
            boolean isNewChannel;
            isNewChannel = bundle.getBoolean("isNewChannel");
            // The flag is boxed because the map stores objects, and getIsNewChannel unboxes it
            // again.
            addMemberFragmentArgs.arguments.put("isNewChannel", Boolean.valueOf(isNewChannel));
        } else {
            throw new IllegalArgumentException("Required argument \"isNewChannel\" is missing and does not have an android:defaultValue");
        }
        return addMemberFragmentArgs;
    }

    @SuppressWarnings("unchecked")
    public final String getChannelId() {
        return (String) arguments.get("channelId");
    }

    @SuppressWarnings("unchecked")
    public final boolean getIsNewChannel() {
        // Unboxing throws NullPointerException when the map lacks the key, which cannot happen for
        // an instance returned by fromBundle.
        return (Boolean) arguments.get("isNewChannel");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AddMemberFragmentArgs that = (AddMemberFragmentArgs) object;
        // Key presence is compared before the values, so an absent entry never equals a present
        // one.
        if (arguments.containsKey("channelId") != that.arguments.containsKey("channelId")) {
            return false;
        }
        if (getChannelId() != null ? !getChannelId().equals(that.getChannelId()) : that.getChannelId() != null) {
            return false;
        }
        if (arguments.containsKey("isNewChannel") != that.arguments.containsKey("isNewChannel")) {
            return false;
        }
        if (getIsNewChannel() != that.getIsNewChannel()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Example: channelId null and isNewChannel true give 31 * 1 + 0 = 31, then 31 * 31 + 1 =
        // 962.
        result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
        result = 31 * result + (getIsNewChannel() ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "AddMemberFragmentArgs{"
                + "channelId=" + getChannelId()
                + ", isNewChannel=" + getIsNewChannel()
                + "}";
    }
}
