/*
 * Navigation direction to the message details screen, carrying two required strings: a root
 * message id and a channel id. The constructor rejects a null for either one, and the getters read
 * them back from the map. getArguments copies each present key into a Bundle as a string. Equality
 * compares both values, and hashing combines them with the destination action id.
 */
package app.filepreview.jobs;

import android.os.Bundle;

import com.alrilia.R;

import java.util.HashMap;

import navigation.NavDirections;

public final class ToMessageDetailsFragmentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The root message id is checked first, so when both are null the exception names
     * "extra_root_message_id". When only the channel id is null, the root id is stored before the
     * throw, but the instance is never returned.
     */
    public ToMessageDetailsFragmentAction(String str, String str2) {
        if (str != null) {
            this.arguments.put("extra_root_message_id", str);
            if (str2 != null) {
                this.arguments.put("CHANNEL_ID_ARGUMENT", str2);
                return;
            }
            throw new IllegalArgumentException("Argument \"CHANNEL_ID_ARGUMENT\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"extra_root_message_id\" is marked as non-null but was passed a null value.");
    }

    @Override // navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied only if it is in the map, so an absent key is left out of the Bundle
        // rather than written as null.
        if (this.arguments.containsKey("extra_root_message_id")) {
            bundle.putString("extra_root_message_id", (String) this.arguments.get("extra_root_message_id"));
        }
        if (this.arguments.containsKey("CHANNEL_ID_ARGUMENT")) {
            bundle.putString("CHANNEL_ID_ARGUMENT", (String) this.arguments.get("CHANNEL_ID_ARGUMENT"));
        }
        return bundle;
    }

    @Override // navigation.NavDirections
    public final int getActionId() {
        return R.id.toMessageDetailsFragment;
    }

    public final String getChannelIdArgument() {
        return (String) this.arguments.get("CHANNEL_ID_ARGUMENT");
    }

    public final String getExtraRootMessageId() {
        return (String) this.arguments.get("extra_root_message_id");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToMessageDetailsFragmentAction.class != obj.getClass()) {
            return false;
        }
        ToMessageDetailsFragmentAction toMessageDetailsFragmentAction = (ToMessageDetailsFragmentAction) obj;
        if (this.arguments.containsKey("extra_root_message_id") != toMessageDetailsFragmentAction.arguments.containsKey("extra_root_message_id")) {
            return false;
        }
        // The root message id is compared before the channel id, and any mismatch in presence or
        // value returns false at once.
        if (getExtraRootMessageId() == null ? toMessageDetailsFragmentAction.getExtraRootMessageId() != null : !getExtraRootMessageId().equals(toMessageDetailsFragmentAction.getExtraRootMessageId())) {
            return false;
        }
        if (this.arguments.containsKey("CHANNEL_ID_ARGUMENT") != toMessageDetailsFragmentAction.arguments.containsKey("CHANNEL_ID_ARGUMENT")) {
            return false;
        }
        return getChannelIdArgument() == null ? toMessageDetailsFragmentAction.getChannelIdArgument() == null : getChannelIdArgument().equals(toMessageDetailsFragmentAction.getChannelIdArgument());
    }

    public final int hashCode() {
        // Example: with both hashes 0 the result is ((0 + 31) * 31 + 0) * 31 = 29791 plus the
        // action id. Each string enters at its own multiplier, so swapping the two values usually
        // changes the hash.
        return ((getChannelIdArgument() != null ? getChannelIdArgument().hashCode() : 0) + (((getExtraRootMessageId() != null ? getExtraRootMessageId().hashCode() : 0) + 31) * 31)) * 31 + R.id.toMessageDetailsFragment;
    }

    public final String toString() {
        return "ToMessageDetailsFragment(actionId=2131363495){extraRootMessageId=" + getExtraRootMessageId() + ", CHANNELIDARGUMENT=" + getChannelIdArgument() + "}";
    }
}
