/*
 * Navigation arguments for the members-and-messages dialog. fromBundle builds an instance from a
 * Bundle and insists on a non-null screen_type entry, which it stores in the arguments map;
 * getScreenType reads it back. equals, hashCode and toString are all derived from that single
 * entry.
 */
package app.ui.common;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;

import app.auth.join.BundleArgs;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class MembersAndMessagesDialogArgs implements NavArgs {

    public final HashMap arguments;

    /**
     * A default-constructed instance has no screen_type, so getScreenType returns null until the
     * map is filled.
     */
    public MembersAndMessagesDialogArgs() {
        this.arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static MembersAndMessagesDialogArgs fromBundle(Bundle bundle) {
        MembersAndMessagesDialogArgs __result = new MembersAndMessagesDialogArgs();
        // Checking presence first gives a missing key its own error rather than treating it like a
        // stored null.
        if (BundleArgs.hasArgument(MembersAndMessagesDialogArgs.class, bundle, "screen_type")) {
            // This tests the ScreenType class itself, not the stored value, so it answers the same
            // on every call.
            if (Parcelable.class.isAssignableFrom(ScreenType.class) || Serializable.class.isAssignableFrom(ScreenType.class)) {
                // A bundle value of another type fails this cast with a ClassCastException.
                ScreenType screenType = (ScreenType) bundle.get("screen_type");
                if (screenType != null) {
                    __result.arguments.put("screen_type", screenType);
                } else {
                    throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"screen_type\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public final ScreenType getScreenType() {
        return (ScreenType) arguments.get("screen_type");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MembersAndMessagesDialogArgs that = (MembersAndMessagesDialogArgs) object;
        // Comparing key presence separates an absent screen_type from one stored as null, which
        // the value comparison alone would treat as equal.
        if (arguments.containsKey("screen_type") != that.arguments.containsKey("screen_type")) {
            return false;
        }
        if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no screen type the result is 31 * 1 + 0 = 31, so all such instances hash alike,
        // consistent with equals.
        result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MembersAndMessagesDialogFragmentArgs{"
                + "screenType=" + getScreenType()
                + "}";
    }

}
