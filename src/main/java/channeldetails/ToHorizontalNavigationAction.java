/*
 * Navigation action toward a horizontal navigation destination, carrying one optional destination
 * object. The class never writes to its map itself. getArguments packs whatever is stored under
 * "horizontalNavigationDestination" as a Parcelable when the type allows it, and otherwise as a
 * Serializable. getActionId supplies the destination id. equals, hashCode and toString all go
 * through getHorizontalNavigationDestination, which yields null when the key is absent.
 */
package channeldetails;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.feature.home.navigation.HorizontalNavigationDestination;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToHorizontalNavigationAction implements NavDirections {

    public final HashMap arguments = new HashMap<>();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("horizontalNavigationDestination")) {
            HorizontalNavigationDestination horizontalNavigationDestination = (HorizontalNavigationDestination) hashMap.get("horizontalNavigationDestination");
            // The type check runs on the class, not the instance. A null value also takes the
            // Parcelable branch, because the Serializable path is entered only for a non-null
            // value.
            if (!Parcelable.class.isAssignableFrom(HorizontalNavigationDestination.class) && horizontalNavigationDestination != null) {
                // A non-null value whose type is neither Parcelable nor Serializable cannot be
                // placed in a Bundle, so this branch throws UnsupportedOperationException.
                if (!Serializable.class.isAssignableFrom(HorizontalNavigationDestination.class)) {
                    throw new UnsupportedOperationException(HorizontalNavigationDestination.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("horizontalNavigationDestination", Serializable.class.cast(horizontalNavigationDestination));
            } else {
                bundle.putParcelable("horizontalNavigationDestination", Parcelable.class.cast(horizontalNavigationDestination));
            }
        } else {
            // Even with no entry in the map, the key is still written as a null Serializable, so
            // the returned Bundle always contains it.
            bundle.putSerializable("horizontalNavigationDestination", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return com.alrilia.R.id.toHorizontalNavigationFragment;
    }

    public final HorizontalNavigationDestination getHorizontalNavigationDestination() {
        return (HorizontalNavigationDestination) this.arguments.get("horizontalNavigationDestination");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToHorizontalNavigationAction.class != obj.getClass()) {
            return false;
        }
        ToHorizontalNavigationAction toHorizontalNavigationAction = (ToHorizontalNavigationAction) obj;
        if (this.arguments.containsKey("horizontalNavigationDestination") != toHorizontalNavigationAction.arguments.containsKey("horizontalNavigationDestination")) {
            return false;
        }
        return getHorizontalNavigationDestination() == null ? toHorizontalNavigationAction.getHorizontalNavigationDestination() == null : getHorizontalNavigationDestination().equals(toHorizontalNavigationAction.getHorizontalNavigationDestination());
    }

    @Override
    public final int hashCode() {
        // With a null destination the result is (0 + 31) * 31 plus the action id, that is, 961
        // plus the id.
        return ((getHorizontalNavigationDestination() != null ? getHorizontalNavigationDestination().hashCode() : 0) + 31) * 31 + com.alrilia.R.id.toHorizontalNavigationFragment;
    }

    @Override
    public final String toString() {
        return "ToHorizontalNavigationFragment(actionId=2131363490){horizontalNavigationDestination=" + getHorizontalNavigationDestination() + "}";
    }
}
