/*
 * Navigation action that carries a required ScreenType to the members-and-messages dialog
 * destination. The constructor rejects null and stores the value under "screen_type" in a map.
 * getArguments copies that entry into a Bundle, and getActionId names the destination. equals,
 * hashCode and toString are all derived from the stored screen type, so two actions holding equal
 * screen types compare equal.
 */
package app.calls.options;

import android.gov.nist.javax.sdp.fields.b_2;
import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;

import java.io.Serializable;
import java.util.HashMap;

import navigation.NavigationAction;

public final class ToMembersAndMessagesDialogArgs implements NavigationAction {
    /**
     * Keyed by argument name; getArguments and getScreenType read it back by the same
     * "screen_type" key.
     */
    public final HashMap arguments = new HashMap();

    public ToMembersAndMessagesDialogArgs(ScreenType screenType) {
        if (screenType == null) {
            throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("screen_type", screenType);
    }

    @Override // navigation.NavigationAction
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // With no "screen_type" entry, an empty Bundle is returned rather than throwing.
        if (this.arguments.containsKey("screen_type")) {
            ScreenType screenType = (ScreenType) this.arguments.get("screen_type");
            // Parcelable is tried first, and a null value also takes this branch, so the key is
            // still written. Serializable is the fallback, which enums satisfy, and any other type
            // throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(ScreenType.class) || screenType == null) {
                bundle.putParcelable("screen_type", (Parcelable) Parcelable.class.cast(screenType));
            } else if (Serializable.class.isAssignableFrom(ScreenType.class)) {
                bundle.putSerializable("screen_type", (Serializable) Serializable.class.cast(screenType));
            } else {
                throw new UnsupportedOperationException(ScreenType.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override // navigation.NavigationAction
    public int getActionId() {
        return R.id.toMembersAndMessagesDialog;
    }

    public ScreenType getScreenType() {
        return (ScreenType) this.arguments.get("screen_type");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToMembersAndMessagesDialogArgs toMembersAndMessagesDialogArgs = (ToMembersAndMessagesDialogArgs) object;
        // Compares key presence before values, so a missing entry and an entry holding null are
        // not treated as equal.
        if (this.arguments.containsKey("screen_type") != toMembersAndMessagesDialogArgs.arguments.containsKey("screen_type")) {
            return false;
        }
        if (getScreenType() == null ? toMembersAndMessagesDialogArgs.getScreenType() == null : getScreenType().equals(toMembersAndMessagesDialogArgs.getScreenType())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Passes the screen type's hash, or 0 when it is null, together with 31 and the
        // destination id to b_2.a.
        return b_2.a(getScreenType() != null ? getScreenType().hashCode() : 0, 31, 31, R.id.toMembersAndMessagesDialog);
    }

    public String toString() {
        // The action id appears here as a literal number, not read from R.
        return "ToMembersAndMessagesDialog(actionId=2131363493){screenType=" + getScreenType() + "}";
    }
}
