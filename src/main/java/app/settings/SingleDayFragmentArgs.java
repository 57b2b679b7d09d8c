/*
 * Navigation arguments for a single-day schedule screen, holding one String under the key "day".
 * fromBundle fills it from a Bundle and throws IllegalArgumentException when the key is absent or
 * its value is null. An instance it returns therefore gives a non-null getDay().
 */
package app.settings;

import android.os.Bundle;

import app.auth.join.BundleArgs;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class SingleDayFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; on an instance made with the default constructor it stays
     * empty and getDay returns null.
     */
    public final HashMap arguments = new HashMap();

    public static SingleDayFragmentArgs fromBundle(Bundle bundle) {
        SingleDayFragmentArgs navArgs = new SingleDayFragmentArgs();
        if (BundleArgs.hasArgument(SingleDayFragmentArgs.class,bundle, "day")) {
            String string = bundle.getString("day");
            if (string != null) {
                navArgs.arguments.put("day", string);
                return navArgs;
            }
            throw new IllegalArgumentException("Argument \"day\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"day\" is missing and does not have an android:defaultValue");
    }

    public String getDay() {
        return (String) this.arguments.get("day");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SingleDayFragmentArgs singleDayFragmentArgs = (SingleDayFragmentArgs) obj;
        // Key presence is compared before the value, so an empty map never equals one that holds
        // the key, even though both could yield the same getDay result.
        if (this.arguments.containsKey("day") != singleDayFragmentArgs.arguments.containsKey("day")) {
            return false;
        }
        return getDay() == null ? singleDayFragmentArgs.getDay() == null : getDay().equals(singleDayFragmentArgs.getDay());
    }

    public int hashCode() {
        // Example: a day of "mon" gives "mon".hashCode() + 31, and a missing day gives 31.
        return (getDay() != null ? getDay().hashCode() : 0) + 31;
    }

    public String toString() {
        return "NotificationScheduleSingleDayFragmentArgs{day=" + getDay() + "}";
    }
}
