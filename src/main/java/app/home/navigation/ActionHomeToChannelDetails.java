/*
 * Describes one navigation action that opens channel details. Its arguments live in a map keyed by
 * argument name, and getArguments turns them into a Bundle. The constructor always stores
 * channelId. fromChannelBrowser is present only if something puts it into the public map, and when
 * it is absent the Bundle gets false.
 */
package app.home.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.alrilia.R;

import java.util.HashMap;

public final class ActionHomeToChannelDetails implements NavDirections {
    /**
     * Raw and public, so callers may add keys; getArguments copies only channelId and
     * fromChannelBrowser and ignores the rest.
     */
    public final HashMap arguments = new HashMap<>();

    public ActionHomeToChannelDetails(String channelId) {
        // Stored even when null, so containsKey is true and the Bundle then carries a null string
        // under channelId.
        arguments.put("channelId", channelId);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("channelId")) {
            bundle.putString("channelId", (String) arguments.get("channelId"));
        }
        if (arguments.containsKey("fromChannelBrowser")) {
            bundle.putBoolean("fromChannelBrowser", ((Boolean) arguments.get("fromChannelBrowser")).booleanValue());
        } else {
            // Keeps the Bundle's shape fixed: the flag is always written, defaulting to false.
            bundle.putBoolean("fromChannelBrowser", false);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionHomeToChannelDetails;
    }

    public String getChannelId() {
        return (String) this.arguments.get("channelId");
    }

    /**
     * Returns false while fromChannelBrowser is not in the map, matching getArguments; equals,
     * hashCode and toString all call it.
     */
    public boolean getFromChannelBrowser() {
        Object value = this.arguments.get("fromChannelBrowser");
        return value != null && ((Boolean) value).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionHomeToChannelDetails.class != obj.getClass()) {
            return false;
        }
        ActionHomeToChannelDetails actionHomeToChannelDetails = (ActionHomeToChannelDetails) obj;
        // Key presence is compared before the values, so a map holding channelId as null differs
        // from one without the key.
        if (this.arguments.containsKey("channelId") != actionHomeToChannelDetails.arguments.containsKey("channelId")) {
            return false;
        }
        if (getChannelId() != null) {
            if (!getChannelId().equals(actionHomeToChannelDetails.getChannelId())) {
                return false;
            }
        } else if (actionHomeToChannelDetails.getChannelId() != null) {
            return false;
        }
        return this.arguments.containsKey("fromChannelBrowser") == actionHomeToChannelDetails.arguments.containsKey("fromChannelBrowser") && getFromChannelBrowser() == actionHomeToChannelDetails.getFromChannelBrowser();
    }

    @Override
    public int hashCode() {
        // Folds channelId, the flag and the action id with factor 31; with a null channelId and
        // false the result is ((0+31)*31+0)*31 = 29791 plus the action id.
        return (((((getChannelId() != null ? getChannelId().hashCode() : 0) + 31) * 31) + (getFromChannelBrowser() ? 1 : 0)) * 31) + R.id.actionHomeToChannelDetails;
    }

    public String toString() {
        return "ActionHomeToChannelDetails(actionId=2131361871){channelId=" + getChannelId() + ", fromChannelBrowser=" + getFromChannelBrowser() + "}";
    }
}
