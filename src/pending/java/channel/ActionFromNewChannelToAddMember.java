/*
 * Describes the navigation from the new-channel screen to adding members. It carries a channel id
 * and an isNewChannel flag, which the constructor always sets to true. The arguments live in a
 * map. getArguments copies them into a Bundle for the action, while equals, hashCode and toString
 * read the same entries together with the action id.
 */
package channel;

import android.os.Bundle;

import com.alrilia.R;

import java.util.HashMap;

import navigation.NavDirections;

public final class ActionFromNewChannelToAddMember implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionFromNewChannelToAddMember(String channelId) {
        // A null channel id is rejected, so every constructed instance has both map keys set.
        if (channelId != null) {
            this.arguments.put("channelId", channelId);
            this.arguments.put("isNewChannel", true);
            return;
        }
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.actionFromNewChannelToAddMember;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The containsKey checks skip only absent keys; with the map as the constructor leaves it,
        // the bundle holds both values.
        if (this.arguments.containsKey("channelId")) {
            result.putString("channelId", (String) this.arguments.get("channelId"));
        }
        if (this.arguments.containsKey("isNewChannel")) {
            result.putBoolean("isNewChannel", ((Boolean) this.arguments.get("isNewChannel")).booleanValue());
        }
        return result;
    }

    public String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    public boolean isNewChannel() {
        // Unboxing throws NullPointerException if the flag entry is missing from the map.
        return ((Boolean) this.arguments.get("isNewChannel")).booleanValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionFromNewChannelToAddMember that = (ActionFromNewChannelToAddMember) object;
        if (this.arguments.containsKey("channelId") != that.arguments.containsKey("channelId")) {
            return false;
        }
        // The channel ids are compared null-safely, so two null ids count as equal.
        if (getChannelId() == null ? that.getChannelId() != null : !getChannelId().equals(that.getChannelId())) {
            return false;
        }
        if (this.arguments.containsKey("isNewChannel") != that.arguments.containsKey("isNewChannel")) {
            return false;
        }
        if (isNewChannel() == that.isNewChannel()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A 31-based hash over the channel id, the flag as 1 or 0, and the action id, which works
        // out to ((31 + idHash) * 31 + flag) * 31 + actionId.
        return (((((31 * 1) + (getChannelId() != null ? getChannelId().hashCode() : 0)) * 31) + (isNewChannel() ? 1 : 0)) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionFromNewChannelToAddMember(actionId=" + getActionId() + "){channelId=" + getChannelId() + ", isNewChannel=" + isNewChannel() + "}";
    }
}
