/*
 * Reads the single horizontalNavigationDestination argument out of a fragment's Bundle into a map,
 * and gives value-based equality, hashing and printing over it. fromBundle is the way shown to
 * fill the map. After it runs the key is always present, holding null when the bundle lacks the
 * argument, so equality comes down to comparing the stored destinations.
 */
package app.home.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.alrilia.feature.home.navigation.HorizontalNavigationDestination;

import java.io.Serializable;
import java.util.HashMap;

public final class HorizontalNavigationFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap<>();

    public static HorizontalNavigationFragmentArgs fromBundle(Bundle bundle) {
        HorizontalNavigationFragmentArgs horizontalNavigationFragmentArgs = new HorizontalNavigationFragmentArgs();
        // Asks the shared helper, passing this class, whether the bundle holds the argument before
        // reading it.
        if (app.auth.join.BundleArgs.hasArgument(HorizontalNavigationFragmentArgs.class, bundle, "horizontalNavigationDestination")) {
            // The test is on class literals, so it gives the same result on every call. An enum
            // passes because java.lang.Enum implements Serializable. A type that is neither
            // Parcelable nor Serializable makes every call with the argument present throw.
            if (Parcelable.class.isAssignableFrom(HorizontalNavigationDestination.class) || Serializable.class.isAssignableFrom(HorizontalNavigationDestination.class)) {
                // A stored value of another type fails this cast with ClassCastException.
                horizontalNavigationFragmentArgs.arguments.put("horizontalNavigationDestination", (HorizontalNavigationDestination) bundle.get("horizontalNavigationDestination"));
            } else {
                throw new UnsupportedOperationException(HorizontalNavigationDestination.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            // An explicit null keeps the key present, so two args built from bundles without the
            // argument still compare equal.
            horizontalNavigationFragmentArgs.arguments.put("horizontalNavigationDestination", null);
        }
        return horizontalNavigationFragmentArgs;
    }

    public final HorizontalNavigationDestination getHorizontalNavigationDestination() {
        return (HorizontalNavigationDestination) this.arguments.get("horizontalNavigationDestination");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HorizontalNavigationFragmentArgs.class != obj.getClass()) {
            return false;
        }
        HorizontalNavigationFragmentArgs horizontalNavigationFragmentArgs = (HorizontalNavigationFragmentArgs) obj;
        // Key presence is compared first, so an instance whose map lacks the key never equals one
        // holding null.
        if (this.arguments.containsKey("horizontalNavigationDestination") != horizontalNavigationFragmentArgs.arguments.containsKey("horizontalNavigationDestination")) {
            return false;
        }
        if (getHorizontalNavigationDestination() != null) {
            return getHorizontalNavigationDestination().equals(horizontalNavigationFragmentArgs.getHorizontalNavigationDestination());
        } else if (horizontalNavigationFragmentArgs.getHorizontalNavigationDestination() == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null destination hashes to 31; otherwise the result is 31 plus the destination's own
        // hash.
        return 31 + (getHorizontalNavigationDestination() != null ? getHorizontalNavigationDestination().hashCode() : 0);
    }

    public String toString() {
        return "HorizontalNavigationFragmentArgs{horizontalNavigationDestination=" + getHorizontalNavigationDestination() + "}";
    }
}
