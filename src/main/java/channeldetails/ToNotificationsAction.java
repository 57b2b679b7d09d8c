/*
 * Navigation action toward a notifications destination, carrying a channel id and a channel name,
 * both required to be non-null. The constructor validates and stores them in that order.
 * getArguments copies each present entry into a fresh Bundle as a string, and getActionId supplies
 * the destination id. equals compares key presence and then value for each argument, and hashCode
 * and toString read through the getters.
 */
package channeldetails;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToNotificationsAction implements NavDirections {

    public final HashMap arguments;

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("channelId")) {
            bundle.putString("channelId", (String) hashMap.get("channelId"));
        }
        if (hashMap.containsKey("channelName")) {
            bundle.putString("channelName", (String) hashMap.get("channelName"));
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return com.alrilia.R.id.toNotificationsFragment;
    }

    public final String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    public final String getChannelName() {
        return (String) this.arguments.get("channelName");
    }

    public ToNotificationsAction(String str, String str2) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // channelId is checked and stored before channelName is checked. A null channelName
        // therefore still throws, with channelId already put in the map but the object never
        // returned.
        if (str == null) {
            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
        }
        hashMap.put("channelId", str);
        if (str2 == null) {
            throw new IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.");
        }
        hashMap.put("channelName", str2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToNotificationsAction.class != obj.getClass()) {
            return false;
        }
        ToNotificationsAction toNotificationsAction = (ToNotificationsAction) obj;
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("channelId") != toNotificationsAction.arguments.containsKey("channelId")) {
            return false;
        }
        if (getChannelId() == null ? toNotificationsAction.getChannelId() != null : !getChannelId().equals(toNotificationsAction.getChannelId())) {
            return false;
        }
        // A missing key and a null value both read as null through the getters, so presence is
        // compared separately to tell them apart.
        if (hashMap.containsKey("channelName") != toNotificationsAction.arguments.containsKey("channelName")) {
            return false;
        }
        return getChannelName() == null ? toNotificationsAction.getChannelName() == null : getChannelName().equals(toNotificationsAction.getChannelName());
    }

    @Override
    public final int hashCode() {
        // For channelId "a" (97) and channelName "b" (98): ((97 + 31) * 31 + 98) * 31 = 126046,
        // and then the action id is added.
        return ((((getChannelId() != null ? getChannelId().hashCode() : 0) + 31) * 31 + (getChannelName() != null ? getChannelName().hashCode() : 0)) * 31) + com.alrilia.R.id.toNotificationsFragment;
    }

    @Override
    public final String toString() {
        return "ToNotificationsFragment(actionId=2131363497){channelId=" + getChannelId() + ", channelName=" + getChannelName() + "}";
    }
}
