/*
 * Turns a navigation Bundle into a map of two arguments, a non-null String "channelId" and a
 * boolean "isNewChannel", and exposes them through typed getters. fromBundle checks the arguments
 * in order and throws IllegalArgumentException at the first that is missing or null. equals,
 * hashCode and toString all read through the getters, so they depend on both keys being present in
 * the map.
 */
package channel.members;

import android.os.Bundle;

import app.auth.join.BundleArgs;

import java.util.HashMap;

public final class AddMemberFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Raw map keyed by argument name; the getters cast what they read back, so any other value
     * type stored under these keys fails on access with a ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    public static AddMemberFragmentArgs fromBundle(Bundle bundle) {
        AddMemberFragmentArgs addMemberFragmentArgs = new AddMemberFragmentArgs();
        // Passes this class, the bundle and the key to BundleArgs; when that check fails, no
        // instance is returned and the exception below is thrown instead.
        if (BundleArgs.hasArgument(AddMemberFragmentArgs.class, bundle, "channelId")) {
            String channelId = bundle.getString("channelId");
            if (channelId != null) {
                addMemberFragmentArgs.arguments.put("channelId", channelId);
                // The explicit containsKey check matters because Bundle.getBoolean returns false
                // for an absent key, which would otherwise look like a real false value.
                if (bundle.containsKey("isNewChannel")) {
                    addMemberFragmentArgs.arguments.put("isNewChannel", Boolean.valueOf(bundle.getBoolean("isNewChannel")));
                } else {
                    throw new IllegalArgumentException("Required argument \"isNewChannel\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
        }
        return addMemberFragmentArgs;
    }

    public final String getChannelId() {
        return (String) arguments.get("channelId");
    }

    public final boolean isNewChannel() {
        // The stored Boolean is unboxed, so this requires the key to be present; a null value here
        // throws NullPointerException.
        return (Boolean) arguments.get("isNewChannel");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            AddMemberFragmentArgs that = (AddMemberFragmentArgs) object;
            if (arguments.containsKey("channelId") != that.arguments.containsKey("channelId")) {
                return false;
            }
            if (getChannelId() != null ? !getChannelId().equals(that.getChannelId()) : that.getChannelId() != null) {
                return false;
            }
            if (arguments.containsKey("isNewChannel") != that.arguments.containsKey("isNewChannel")) {
                return false;
            }
            return isNewChannel() == that.isNewChannel();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Worked example: with a null channelId and isNewChannel true, the result goes 1, then
        // 31*1+0=31, then 31*31+1=962.
        result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
        result = 31 * result + (isNewChannel() ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "AddMemberFragmentArgs{"
                +"channelId="
                + getChannelId()
                + ", isNewChannel="
                + isNewChannel()
                + "}";
    }
}
