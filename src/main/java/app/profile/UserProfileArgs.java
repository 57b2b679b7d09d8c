/*
 * Reads the profile sheet's navigation arguments from a Bundle into a string-keyed map and exposes
 * them through typed getters. fromBundle is the intended entry point. It rejects a missing or null
 * ARG_USER_ID and sets show_edit_profile to true when the bundle lacks it. As a result, both keys
 * are present for the getters, equals, hashCode and toString that follow.
 */
package app.profile;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class UserProfileArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public UserProfileArgs() {
    }

    public static UserProfileArgs fromBundle(Bundle bundle) {
        UserProfileArgs userProfileArgs = new UserProfileArgs();
        // Setting the class loader before any read lets the bundle unparcel values with the app's
        // classes instead of the default loader.
        bundle.setClassLoader(UserProfileArgs.class.getClassLoader());
        if (!bundle.containsKey("ARG_USER_ID")) {
            throw new IllegalArgumentException("Required argument \"ARG_USER_ID\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("ARG_USER_ID");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"ARG_USER_ID\" is marked as non-null but was passed a null value.");
        }
        userProfileArgs.arguments.put("ARG_USER_ID", string);
        // An absent flag defaults to true; a present one is taken as stored, including false.
        if (bundle.containsKey("show_edit_profile")) {
            userProfileArgs.arguments.put("show_edit_profile", Boolean.valueOf(bundle.getBoolean("show_edit_profile")));
        } else {
            userProfileArgs.arguments.put("show_edit_profile", Boolean.TRUE);
        }
        return userProfileArgs;
    }

    public String getUserId() {
        return (String) this.arguments.get("ARG_USER_ID");
    }

    public boolean getShowEditProfile() {
        // Precondition: the key must be present, which fromBundle ensures; equals, hashCode and
        // toString all depend on this unboxing.
        return ((Boolean) this.arguments.get("show_edit_profile")).booleanValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UserProfileArgs.class != obj.getClass()) {
            return false;
        }
        UserProfileArgs userProfileArgs = (UserProfileArgs) obj;
        if (this.arguments.containsKey("ARG_USER_ID") != userProfileArgs.arguments.containsKey("ARG_USER_ID")) {
            return false;
        }
        if (getUserId() == null ? userProfileArgs.getUserId() != null : !getUserId().equals(userProfileArgs.getUserId())) {
            return false;
        }
        return this.arguments.containsKey("show_edit_profile") == userProfileArgs.arguments.containsKey("show_edit_profile") && getShowEditProfile() == userProfileArgs.getShowEditProfile();
    }

    public int hashCode() {
        // With user id "a" (hash 97) and the flag true: (97 + 31) * 31 = 3968, plus 1 gives 3969.
        // A null id contributes 0, so the base becomes 961.
        int result = ((getUserId() != null ? getUserId().hashCode() : 0) + 31) * 31;
        return (getShowEditProfile() ? 1 : 0) + result;
    }

    public String toString() {
        return "UserProfileBottomSheetDialogFragmentArgs{ARGUSERID=" + getUserId() + ", showEditProfile=" + getShowEditProfile() + "}";
    }
}
