/*
 * Holds the screen type for a navigation action and turns it into a Bundle. The constructor stores
 * it under "screen_type", a() copies it into a Bundle by whichever Android serialization
 * ScreenType supports, and b() gives the action id. equals compares the stored value, and hashCode
 * is built from it and the action id.
 */
package app.calls.args;

import text.e_2;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;

import j3.i0_2;

import java.io.Serializable;
import java.util.HashMap;

public final class MembersAndMessagesDialogArgs implements i0_2 {
    public final HashMap arguments;

    public MembersAndMessagesDialogArgs(ScreenType screenType) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // Null is rejected here, so the map always holds a non-null screen type once construction
        // succeeds.
        if (screenType != null) {
            hashMap.put("screen_type", screenType);
        } else {
            throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
        }
    }

    @Override
    public final int b() {
        return R.id.toMembersAndMessagesDialog;
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("screen_type")) {
            ScreenType screenType = (ScreenType) this.arguments.get("screen_type");
            // The choice depends on the declared class, not the instance. If ScreenType implements
            // Parcelable the value goes in as a Parcelable; otherwise it goes in as a
            // Serializable, which every Java enum is. The null test only matters for a null value.
            if (Parcelable.class.isAssignableFrom(ScreenType.class) || screenType == null) {
                bundle.putParcelable("screen_type", (Parcelable) Parcelable.class.cast(screenType));
            } else if (Serializable.class.isAssignableFrom(ScreenType.class)) {
                bundle.putSerializable("screen_type", (Serializable) Serializable.class.cast(screenType));
            } else {
                throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public final ScreenType getScreenType() {
        return (ScreenType) this.arguments.get("screen_type");
    }

    @Override
    public final int hashCode() {
        // A missing screen type contributes 0 in place of its hash.
        return e_2.b(getScreenType() != null ? getScreenType().hashCode() : 0, 31, 31, R.id.toMembersAndMessagesDialog);
    }

    @Override
    public final String toString() {
        return "ToMembersAndMessagesDialog(actionId=2131363354){screenType=" + getScreenType() + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal when both have the key or both lack it, and their screen types
        // are equal or both null.
        if (obj != null && MembersAndMessagesDialogArgs.class == obj.getClass()) {
            MembersAndMessagesDialogArgs membersAndMessagesDialogArgs = (MembersAndMessagesDialogArgs) obj;
            if (this.arguments.containsKey("screen_type") != membersAndMessagesDialogArgs.arguments.containsKey("screen_type")) {
                return false;
            }
            if (getScreenType() != null) {
                return getScreenType().equals(membersAndMessagesDialogArgs.getScreenType());
            }
            return membersAndMessagesDialogArgs.getScreenType() == null;
        }
        return false;
    }
}
