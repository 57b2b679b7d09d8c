/*
 * Describes the navigation action identified by R.id.actionAddMemberToChannel, which carries one
 * optional horizontalNavigationDestination argument. Callers put the value into the public
 * arguments map, and getArguments turns that map into the Bundle sent with the action. equals,
 * hashCode and toString all read the same single map entry.
 */
package app.channel.members;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.home.navigation.HorizontalNavigationDestination;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionAddMemberToChannel implements NavDirections {

    /**
     * Starts empty. Only the horizontalNavigationDestination key is ever read from it.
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
            // A null value passes this test even when the type is not Parcelable. Parcelable.cast
            // of null returns null, so a null value is stored as a Parcelable entry.
            if (Parcelable.class.isAssignableFrom(HorizontalNavigationDestination.class) || horizontalNavigationDestination == null) {
                bundle.putParcelable("horizontalNavigationDestination", (Parcelable) Parcelable.class.cast(horizontalNavigationDestination));
            } else if (Serializable.class.isAssignableFrom(HorizontalNavigationDestination.class)) {
                bundle.putSerializable("horizontalNavigationDestination", (Serializable) Serializable.class.cast(horizontalNavigationDestination));
            } else {
                // Reached only for a non-null value whose type implements neither Parcelable nor
                // Serializable.
                throw new UnsupportedOperationException(HorizontalNavigationDestination.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // When the map has no entry, the key is still written to the bundle, holding null.
            bundle.putSerializable("horizontalNavigationDestination", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.actionAddMemberToChannel;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionAddMemberToChannel that = (ActionAddMemberToChannel) object;
        // Key presence is compared first, so an absent entry stays distinct from one present with
        // a null value.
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
        // Passes the destination's hash (0 when it is null), 31, 31 and the action id to b_2.a.
        return android.gov.nist.javax.sdp.fields.b_2.a(getHorizontalNavigationDestination() != null ? getHorizontalNavigationDestination().hashCode() : 0, 31, 31,
                R.id.actionAddMemberToChannel);
    }

    @Override
    public final String toString() {
        return "ActionAddMemberToChannel(actionId=" + getActionId() + "){"
                + "horizontalNavigationDestination=" + getHorizontalNavigationDestination()
                + "}";
    }
}
