/*
 * Navigation action toward an add-members destination, carrying a channel id and a new-channel
 * flag. The constructor rejects a null channel id and seeds the flag as false, and no method here
 * changes either entry. getArguments copies each present entry into a fresh Bundle under the same
 * key, and getActionId supplies the destination id. equals, hashCode and toString read through the
 * typed getters.
 */
package channeldetails;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToAddMembersAction implements NavDirections {

    public final HashMap arguments;

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("channelId")) {
            bundle.putString("channelId", (String) hashMap.get("channelId"));
        }
        if (hashMap.containsKey("isNewChannel")) {
            bundle.putBoolean("isNewChannel", ((Boolean) hashMap.get("isNewChannel")).booleanValue());
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return com.alrilia.R.id.toAddMembersFragment;
    }

    public final String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    public final boolean isNewChannel() {
        return ((Boolean) this.arguments.get("isNewChannel")).booleanValue();
    }

    /**
     * The map is created before the null check, and a null channelId throws before any entry is
     * stored.
     */
    public ToAddMembersAction(String str) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        if (str == null) {
            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
        }
        hashMap.put("channelId", str);
        hashMap.put("isNewChannel", Boolean.FALSE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToAddMembersAction.class != obj.getClass()) {
            return false;
        }
        ToAddMembersAction toAddMembersAction = (ToAddMembersAction) obj;
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("channelId") != toAddMembersAction.arguments.containsKey("channelId")) {
            return false;
        }
        if (getChannelId() == null ? toAddMembersAction.getChannelId() != null : !getChannelId().equals(toAddMembersAction.getChannelId())) {
            return false;
        }
        // Follows the same presence-then-value pattern as channelId, but the flag is compared as a
        // primitive.
        return hashMap.containsKey("isNewChannel") == toAddMembersAction.arguments.containsKey("isNewChannel") && isNewChannel() == toAddMembersAction.isNewChannel();
    }

    @Override
    public final int hashCode() {
        // Mixes in the constant that toString prints as actionId. For channelId "a" (hash 97) and
        // isNewChannel false: ((97 + 31) * 31 + 0) * 31 + 2131363486 = 2131486494.
        return ((isNewChannel() ? 1 : 0) + ((getChannelId() != null ? getChannelId().hashCode() : 0) + 31) * 31) * 31 + 2131363486;
    }

    @Override
    public final String toString() {
        return "ToAddMembersFragment(actionId=2131363486){channelId=" + getChannelId() + ", isNewChannel=" + isNewChannel() + "}";
    }
}
