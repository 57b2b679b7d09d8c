/*
 * Holds the navigation arguments of the members-and-messages dialog in a map and rebuilds them
 * from a Bundle. fromBundle fills the map and requires a non-null screen_type, throwing
 * IllegalArgumentException when the key is missing or holds null. equals, hashCode and toString
 * all work from that single screen_type entry.
 */
package app.calls.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;

import java.io.Serializable;
import java.util.HashMap;

import l4.g_2;

public final class MembersAndMessagesDialogArgs implements g_2 {
    /**
     * Keyed by argument name; getScreenType reads the screen_type entry and gives null when it is
     * absent.
     */
    public final HashMap arguments = new HashMap();

    public static MembersAndMessagesDialogArgs fromBundle(Bundle bundle) {
        MembersAndMessagesDialogArgs __result = new MembersAndMessagesDialogArgs();
        // screen_type is required: when this check fails, the else branch throws instead of
        // falling back to a default.
        if (android.gov.nist.javax.sip.a_2.d(MembersAndMessagesDialogArgs.class, bundle, "screen_type")) {
            // Guards the raw bundle.get cast below: the argument type must be Parcelable or
            // Serializable (enums are Serializable) to travel in a Bundle.
            if (!Parcelable.class.isAssignableFrom(ScreenType.class) && !Serializable.class.isAssignableFrom(ScreenType.class)) {
                throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            ScreenType screenType = (ScreenType) bundle.get("screen_type");
            if (screenType == null) {
                throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("screen_type", screenType);
        } else {
            throw new IllegalArgumentException("Required argument \"screen_type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public final ScreenType getScreenType() {
        return (ScreenType) arguments.get("screen_type");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MembersAndMessagesDialogArgs that = (MembersAndMessagesDialogArgs) object;
        // Key presence is compared before the values, so an instance with no entry and one holding
        // null are unequal, even though both return null from getScreenType.
        if (arguments.containsKey("screen_type") != that.arguments.containsKey("screen_type")) {
            return false;
        }
        if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers only screen_type, which is consistent with equals; a null value
        // contributes 0, giving 31.
        int result = 1;
        result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "MembersAndMessagesDialogFragmentArgs{" + "screenType=" + getScreenType() + "}";
    }
}
