/*
 * Navigation directions for the toMembersAndMessagesDialog action, carrying one argument,
 * screen_type, in a public map. The constructor stores a non-null ScreenType. getArguments copies
 * it into a Bundle as a Parcelable or a Serializable, depending on the declared type. equals and
 * hashCode compare and combine that same entry.
 */
package app.calls.domain;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.alrilia.R;
import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;

import java.io.Serializable;
import java.util.HashMap;

public final class ToMembersAndMessagesDialog implements NavDirections {
    public final HashMap values = new HashMap();

    public ToMembersAndMessagesDialog(ScreenType screenType) {
        // Because null is rejected here, getScreenType never returns null unless the public values
        // map is changed directly.
        if (screenType == null) {
            throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
        }
        this.values.put("screen_type", screenType);
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.toMembersAndMessagesDialog;
    }

    public final ScreenType getScreenType() {
        return (ScreenType) this.values.get("screen_type");
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        if (hashMap.containsKey("screen_type")) {
            ScreenType screenType = (ScreenType) hashMap.get("screen_type");
            // The branch is chosen by the declared type, not the value. A null value also takes
            // this route and is stored as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(ScreenType.class) || screenType == null) {
                bundle.putParcelable("screen_type", (Parcelable) Parcelable.class.cast(screenType));
            } else if (Serializable.class.isAssignableFrom(ScreenType.class)) {
                bundle.putSerializable("screen_type", (Serializable) Serializable.class.cast(screenType));
            } else {
                // This is reached only for a non-null value whose declared type is neither
                // Parcelable nor Serializable.
                throw new UnsupportedOperationException(ScreenType.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ToMembersAndMessagesDialog.class == obj.getClass()) {
            ToMembersAndMessagesDialog toMembersAndMessagesDialog = (ToMembersAndMessagesDialog) obj;
            // Key presence is compared before the values, so a missing entry never equals one
            // mapped to null.
            if (this.values.containsKey("screen_type") != toMembersAndMessagesDialog.values.containsKey("screen_type")) {
                return false;
            }
            return getScreenType() == null ? toMembersAndMessagesDialog.getScreenType() == null : getScreenType().equals(toMembersAndMessagesDialog.getScreenType());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal instances hash alike, because the only inputs are the screen type's hash (0 when
        // null) and fixed constants.
        return android.gov.nist.javax.sdp.fields.b_2.a(getScreenType() != null ? getScreenType().hashCode() : 0, 31, 31,
                R.id.toMembersAndMessagesDialog);
    }

    @Override
    public final String toString() {
        // The action id in this text is a fixed literal, not read from getActionId.
        return "ToMembersAndMessagesDialog(actionId=2131363493){screenType=" + getScreenType() + "}";
    }
}
