/*
 * Describes the navigation action identified by R.id.actionMembersToChannel, with one optional
 * horizontalNavigationDestination argument. The value is supplied through the public arguments
 * map, and getArguments converts that map into the Bundle for the action. The equality, hashing
 * and string methods all look only at that one entry.
 */
package app.channel.members;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.home.navigation.HorizontalNavigationDestination;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionMembersToChannel implements NavDirections {

    /**
     * Empty until a caller stores horizontalNavigationDestination. No other key is read.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public final HorizontalNavigationDestination getHorizontalNavigationDestination() {
        return (HorizontalNavigationDestination) arguments.get("horizontalNavigationDestination");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("horizontalNavigationDestination")) {
            HorizontalNavigationDestination horizontalNavigationDestination = (HorizontalNavigationDestination) arguments.get("horizontalNavigationDestination");
            // The null check lets a null value through whatever its type, and casting null yields
            // null, so a null value ends up as a Parcelable entry.
            if (Parcelable.class.isAssignableFrom(HorizontalNavigationDestination.class) || horizontalNavigationDestination == null) {
                bundle.putParcelable("horizontalNavigationDestination", (Parcelable) Parcelable.class.cast(horizontalNavigationDestination));
            } else if (Serializable.class.isAssignableFrom(HorizontalNavigationDestination.class)) {
                bundle.putSerializable("horizontalNavigationDestination", (Serializable) Serializable.class.cast(horizontalNavigationDestination));
            } else {
                // Thrown only for a non-null value whose type is neither Parcelable nor
                // Serializable.
                throw new UnsupportedOperationException(HorizontalNavigationDestination.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing map entry still produces the bundle key, mapped to null.
            bundle.putSerializable("horizontalNavigationDestination", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.actionMembersToChannel;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMembersToChannel that = (ActionMembersToChannel) object;
        // Checking key presence before the value keeps "never set" different from "set to null".
        if (arguments.containsKey("horizontalNavigationDestination") != that.arguments.containsKey("horizontalNavigationDestination")) {
            return false;
        }
        if (getHorizontalNavigationDestination() != null ? !getHorizontalNavigationDestination().equals(that.getHorizontalNavigationDestination()) : that.getHorizontalNavigationDestination() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hands the destination's hash (0 for null), 31, 31 and the action id to b_2.a.
        return android.gov.nist.javax.sdp.fields.b_2.a(getHorizontalNavigationDestination() != null ? getHorizontalNavigationDestination().hashCode() : 0, 31, 31,
                R.id.actionMembersToChannel);
    }

    @Override
    public final String toString() {
        return "ActionMembersToChannel(actionId=" + getActionId() + "){"
                + "horizontalNavigationDestination=" + getHorizontalNavigationDestination()
                + "}";
    }
}
