/*
 * Describes a navigation action to the add-member screen, carrying a required channel id and an
 * isNewChannel flag that the constructor always sets to true. The values live in the arguments
 * map; getArguments copies them into a Bundle for the navigation call, and getActionId names the
 * action by resource id.
 */
package app.channel.create;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class NewChannelToAddMemberArgs implements NavDirections {
    public final HashMap arguments;

    /**
     * Rejects a null channelId with IllegalArgumentException before anything is stored, so every
     * instance built here holds a non-null id.
     */
    public NewChannelToAddMemberArgs(String channelId) {
        this.arguments = new HashMap();
        if (channelId == null) {
            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("channelId", channelId);
        this.arguments.put("isNewChannel", Boolean.TRUE);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied only if present. Since the constructor puts both, the Bundle from a
        // constructed instance always holds channelId and isNewChannel set to true.
        if (this.arguments.containsKey("channelId")) {
            bundle.putString("channelId", (String) this.arguments.get("channelId"));
        }
        if (this.arguments.containsKey("isNewChannel")) {
            bundle.putBoolean("isNewChannel", ((Boolean) this.arguments.get("isNewChannel")).booleanValue());
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionFromNewChannelToAddMember;
    }

    public String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    public boolean isNewChannel() {
        return ((Boolean) this.arguments.get("isNewChannel")).booleanValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NewChannelToAddMemberArgs newChannelToAddMemberArgs = (NewChannelToAddMemberArgs) obj;
        if (!this.arguments.containsKey("channelId") != !newChannelToAddMemberArgs.arguments.containsKey("channelId")) {
            return false;
        }
        if (getChannelId() == null ? newChannelToAddMemberArgs.getChannelId() == null : getChannelId().equals(newChannelToAddMemberArgs.getChannelId())) {
            return this.arguments.containsKey("isNewChannel") == newChannelToAddMemberArgs.arguments.containsKey("isNewChannel") && isNewChannel() == newChannelToAddMemberArgs.isNewChannel();
        }
        return false;
    }

    public int hashCode() {
        // Mixes the id hash, the flag as 1 or 0, and a fixed constant using the usual 31
        // multiplier. For example, an id hashing to 0 with the flag true gives ((0+31)*31+1)*31 =
        // 29822, plus the constant.
        return (((((getChannelId() != null ? getChannelId().hashCode() : 0) + 31) * 31) + (isNewChannel() ? 1 : 0)) * 31) + 2131361850;
    }

    public String toString() {
        return "ActionFromNewChannelToAddMember(actionId=2131361850){channelId=" + getChannelId() + ", isNewChannel=" + isNewChannel() + "}";
    }
}
