/*
 * Describes one navigation step for androidx.navigation. getActionId gives the action's resource
 * id, and getArguments turns the public arguments map into a Bundle for the target screen. Callers
 * fill the map under the key horizontalNavigationDestination. The getter, equals and hashCode all
 * read that same map, so whatever is put there shapes both the Bundle and the object's identity.
 * Each call to getArguments builds a fresh Bundle.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.home.navigation.HorizontalNavigationDestination;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionFromBrowserToChannel implements NavDirections {

    /**
     * Raw map, so values are not type-checked when put. A value under the destination key that is
     * not a HorizontalNavigationDestination fails with ClassCastException only when getArguments
     * or the getter casts it.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        if (map.containsKey("horizontalNavigationDestination")) {
            HorizontalNavigationDestination horizontalNavigationDestination = (HorizontalNavigationDestination) map.get("horizontalNavigationDestination");
            // The check is on the class, not the value, so every non-null value takes the same
            // branch. A null value goes through putParcelable because casting null always
            // succeeds.
            if (Parcelable.class.isAssignableFrom(HorizontalNavigationDestination.class) || horizontalNavigationDestination == null) {
                bundle.putParcelable("horizontalNavigationDestination", Parcelable.class.cast(horizontalNavigationDestination));
            } else {
                if (!Serializable.class.isAssignableFrom(HorizontalNavigationDestination.class)) {
                    throw new UnsupportedOperationException(HorizontalNavigationDestination.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("horizontalNavigationDestination", Serializable.class.cast(horizontalNavigationDestination));
            }
        } else {
            // Even with no value set, the key is written with null, so the receiving side always
            // finds the key present.
            bundle.putSerializable("horizontalNavigationDestination", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.actionFromBrowserToChannel;
    }

    public final HorizontalNavigationDestination getHorizontalNavigationDestination() {
        return (HorizontalNavigationDestination) this.arguments.get("horizontalNavigationDestination");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ActionFromBrowserToChannel.class == obj.getClass()) {
            ActionFromBrowserToChannel actionFromBrowserToChannel = (ActionFromBrowserToChannel) obj;
            // A map holding the key with null and a map without the key both make the getter
            // return null, yet this check keeps them unequal.
            if (this.arguments.containsKey("horizontalNavigationDestination") != actionFromBrowserToChannel.arguments.containsKey("horizontalNavigationDestination")) {
                return false;
            }
            return getHorizontalNavigationDestination() == null ? actionFromBrowserToChannel.getHorizontalNavigationDestination() == null : getHorizontalNavigationDestination().equals(actionFromBrowserToChannel.getHorizontalNavigationDestination());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The + 31 belongs only to the null branch of the ternary. A null destination gives 31 *
        // 31 + id, while a non-null one gives its hashCode * 31 + id. Key presence is not hashed,
        // which still agrees with equals.
        return (getHorizontalNavigationDestination() != null ? getHorizontalNavigationDestination().hashCode() : 0 + 31) * 31 + R.id.actionFromBrowserToChannel;
    }

    @Override
    public final String toString() {
        // The action id here is a literal, not read from R.id.actionFromBrowserToChannel. It
        // must be kept in step by hand if that resource id changes.
        return "ActionFromBrowserToChannel(actionId=2131361849){horizontalNavigationDestination=" + getHorizontalNavigationDestination() + "}";
    }
}
