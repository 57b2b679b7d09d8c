/*
 * Holds the navigation arguments for the single-day schedule screen. fromBundle validates and
 * copies the one required string argument, "day", into the arguments map, and getDay reads it
 * back. equals, hashCode and toString are all derived from that one value.
 */
package app.notifications;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class NotificationScheduleSingleDayFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException in two cases: when the key is absent, and when the key is
     * present but mapped to null. The map is filled only on success.
     */
    public static NotificationScheduleSingleDayFragmentArgs fromBundle(Bundle bundle) {
        NotificationScheduleSingleDayFragmentArgs notificationScheduleSingleDayFragmentArgs = new NotificationScheduleSingleDayFragmentArgs();
        // Sets the class loader before any lookup, so that values in the bundle can be unparcelled
        // with this app's classes.
        bundle.setClassLoader(NotificationScheduleSingleDayFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("day")) {
            String string = bundle.getString("day");
            if (string != null) {
                notificationScheduleSingleDayFragmentArgs.arguments.put("day", string);
                return notificationScheduleSingleDayFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"day\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"day\" is missing and does not have an android:defaultValue");
    }

    public final String getDay() {
        return (String) this.arguments.get("day");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NotificationScheduleSingleDayFragmentArgs notificationScheduleSingleDayFragmentArgs = (NotificationScheduleSingleDayFragmentArgs) obj;
        // Presence of the key is compared first, so an instance built without "day" never equals
        // one that has it, even though both would return null from getDay.
        if (this.arguments.containsKey("day") != notificationScheduleSingleDayFragmentArgs.arguments.containsKey("day")) {
            return false;
        }
        if (getDay() != null) {
            return getDay().equals(notificationScheduleSingleDayFragmentArgs.getDay());
        }
        return notificationScheduleSingleDayFragmentArgs.getDay() == null;
    }

    @Override
    public final int hashCode() {
        // For example, a day of "a" (hash 97) gives 128, and a null day gives 31.
        return 31 + (getDay() != null ? getDay().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NotificationScheduleSingleDayFragmentArgs{day=" + getDay() + "}";
    }
}
