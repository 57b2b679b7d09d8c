/*
 * Carries a root message id and a channel id to the message details destination as navigation
 * arguments. The constructor checks both strings for null and stores them in a raw map.
 * getArguments copies each present entry into a Bundle with putString under the same key, and
 * getActionId picks the details action. equals and hashCode cover both strings, and hashCode also
 * mixes in the action id.
 */
package app.filepreview3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.alrilia.R;

import java.util.HashMap;

public final class MessageDetailsNavAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public MessageDetailsNavAction(@NonNull String extraRootMessageId,
            @NonNull String CHANNELIDARGUMENT) {
        // The root id is checked and stored before the channel id is checked, so a null channel id
        // throws after the map already holds the first entry; that half-built object is never
        // returned.
        if (extraRootMessageId == null) {
            throw new IllegalArgumentException(
                    "Argument \"extra_root_message_id\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("extra_root_message_id", extraRootMessageId);
        if (CHANNELIDARGUMENT == null) {
            throw new IllegalArgumentException(
                    "Argument \"CHANNEL_ID_ARGUMENT\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("CHANNEL_ID_ARGUMENT", CHANNELIDARGUMENT);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getExtraRootMessageId() {
        return (String) arguments.get("extra_root_message_id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCHANNELIDARGUMENT() {
        return (String) arguments.get("CHANNEL_ID_ARGUMENT");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        // A key that is absent from the map is left out of the bundle; no default is written for
        // either string.
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("extra_root_message_id")) {
            String extraRootMessageId = (String) arguments.get("extra_root_message_id");
            __outBundle.putString("extra_root_message_id", extraRootMessageId);
        }
        if (arguments.containsKey("CHANNEL_ID_ARGUMENT")) {
            String CHANNELIDARGUMENT = (String) arguments.get("CHANNEL_ID_ARGUMENT");
            __outBundle.putString("CHANNEL_ID_ARGUMENT", CHANNELIDARGUMENT);
        }
        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.toMessageDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MessageDetailsNavAction that = (MessageDetailsNavAction) object;
        // For each key, presence is compared first and then the value with String.equals, so an
        // absent entry and a null entry are not treated as equal.
        if (arguments.containsKey("extra_root_message_id")
                != that.arguments.containsKey("extra_root_message_id")) {
            return false;
        }
        if (getExtraRootMessageId() != null ? !getExtraRootMessageId().equals(
                that.getExtraRootMessageId()) : that.getExtraRootMessageId() != null) {
            return false;
        }
        if (arguments.containsKey("CHANNEL_ID_ARGUMENT")
                != that.arguments.containsKey("CHANNEL_ID_ARGUMENT")) {
            return false;
        }
        if (getCHANNELIDARGUMENT() != null ? !getCHANNELIDARGUMENT().equals(
                that.getCHANNELIDARGUMENT()) : that.getCHANNELIDARGUMENT() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folded in order, the result is 31 * (31 * (31 + r) + c) + A, where r is the root hash, c
        // is the channel hash and A is the action id.
        result = 31 * result + (getExtraRootMessageId() != null ? getExtraRootMessageId().hashCode()
                : 0);
        result = 31 * result + (getCHANNELIDARGUMENT() != null ? getCHANNELIDARGUMENT().hashCode()
                : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ToMessageDetailsFragment(actionId=" + getActionId() + "){"
                + "extraRootMessageId=" + getExtraRootMessageId()
                + ", CHANNELIDARGUMENT=" + getCHANNELIDARGUMENT()
                + "}";
    }
}
