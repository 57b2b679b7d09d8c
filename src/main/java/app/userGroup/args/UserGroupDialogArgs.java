/*
 * Navigation arguments for one required string, userGroupId. fromBundle checks the Bundle and
 * copies the value into the public arguments map. The getter, equals, hashCode and toString all
 * read it back from that map.
 */
package app.userGroup.args;

import android.os.Bundle;

import app.auth.join.BundleArgs;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class UserGroupDialogArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static UserGroupDialogArgs fromBundle(Bundle bundle) {
        UserGroupDialogArgs __result = new UserGroupDialogArgs();
        // Two separate failures: a missing key throws here in the else branch, and a key that is
        // present but null throws just below.
        if (BundleArgs.hasArgument(UserGroupDialogArgs.class, bundle,"userGroupId")) {
            String userGroupId;
            userGroupId = bundle.getString("userGroupId");
            if (userGroupId == null) {
                throw new IllegalArgumentException("Argument \"userGroupId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("userGroupId", userGroupId);
        } else {
            throw new IllegalArgumentException("Required argument \"userGroupId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public final String getUserGroupId() {
        return (String) arguments.get("userGroupId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UserGroupDialogArgs that = (UserGroupDialogArgs) object;
        // fromBundle always puts the key, so the two maps can only differ here if a caller has
        // edited the public arguments map directly.
        if (arguments.containsKey("userGroupId") != that.arguments.containsKey("userGroupId")) {
            return false;
        }
        if (getUserGroupId() != null ? !getUserGroupId().equals(that.getUserGroupId()) : that.getUserGroupId() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int hashCode() {
        int result = 1;
        // Worked value: with a null id the result is 31 * 1 + 0 = 31; otherwise it is 31 plus the
        // string's hash.
        result = 31 * result + (getUserGroupId() != null ? getUserGroupId().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final String toString() {
        // The label printed here is the fragment-args name, not this class's name.
        return ""
            + "UserGroupDialogFragmentArgs{"
            + "userGroupId=" + getUserGroupId()
            + "}";
    }
}
