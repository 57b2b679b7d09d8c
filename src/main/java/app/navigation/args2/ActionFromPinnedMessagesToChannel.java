/*
 * Describes the navigation action from the pinned-messages screen to a channel, carrying at most
 * one argument, a HorizontalNavigationDestination, in the arguments map. getArguments turns that
 * map into a Bundle and picks Parcelable or Serializable storage from the destination's class.
 * equals and hashCode compare the argument, and hashCode also mixes in the action id.
 */
package app.navigation.args2;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.home.navigation.HorizontalNavigationDestination;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionFromPinnedMessagesToChannel implements NavDirections {
    /**
     * Keyed by argument name; getArguments and equals depend on whether the key is present, not
     * just on its value.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if(this.arguments.containsKey("horizontalNavigationDestination")) {
            HorizontalNavigationDestination destination = (HorizontalNavigationDestination)this.arguments.get("horizontalNavigationDestination");
            // The Parcelable branch is also taken whenever the destination is null, so a present
            // but null argument is stored with putParcelable.
            if(!Parcelable.class.isAssignableFrom(HorizontalNavigationDestination.class) && destination != null) {
                if(!Serializable.class.isAssignableFrom(HorizontalNavigationDestination.class)) {
                    // A type that is neither Parcelable nor Serializable cannot go into a Bundle,
                    // so getArguments fails here.
                    throw new UnsupportedOperationException(HorizontalNavigationDestination.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("horizontalNavigationDestination", Serializable.class.cast(destination));
            }
            else {
                bundle.putParcelable("horizontalNavigationDestination", Parcelable.class.cast(destination));
            }
        }
        else {
            // With the argument absent, the key is still written with a null value, so the bundle
            // always contains it.
            bundle.putSerializable("horizontalNavigationDestination", null);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.actionFromPinnedMessagesToChannel;
    }

    public final HorizontalNavigationDestination getHorizontalNavigationDestination() {
        return (HorizontalNavigationDestination)this.arguments.get("horizontalNavigationDestination");
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(object != null) {
            if(ActionFromPinnedMessagesToChannel.class == object.getClass()) {
                ActionFromPinnedMessagesToChannel other = (ActionFromPinnedMessagesToChannel)object;
                // Objects that have the key in one map but not in the other are unequal, even if
                // both destinations read as null.
                if(this.arguments.containsKey("horizontalNavigationDestination") == other.arguments.containsKey("horizontalNavigationDestination")) {
                    // The empty branch means the destinations differ; control falls through to the
                    // return false below.
                    if(this.getHorizontalNavigationDestination() == null ? other.getHorizontalNavigationDestination() != null : !this.getHorizontalNavigationDestination().equals(other.getHorizontalNavigationDestination())) {
                    }
                    else {
                        return true;
                    }
                }

                return false;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int destinationHash;
        if(this.getHorizontalNavigationDestination() != null) {
            destinationHash = this.getHorizontalNavigationDestination().hashCode();
        }
        else {
            destinationHash = 0;
        }

        // With a null destination this gives (0 + 31) * 31 + actionId = 961 + actionId.
        return (destinationHash + 31) * 31 + R.id.actionFromPinnedMessagesToChannel;
    }

    @Override
    public final String toString() {
        return "ActionFromPinnedMessagesToChannel(actionId=2131361863){horizontalNavigationDestination=" + this.getHorizontalNavigationDestination() + "}";
    }
}
