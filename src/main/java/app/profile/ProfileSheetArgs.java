/*
 * Parses navigation arguments from a Bundle into a HashMap keyed by argument name and reads them
 * back through typed getters. fromBundle requires "ARG_USER_ID" to be present and non-null and
 * throws IllegalArgumentException otherwise, while "show_edit_profile" falls back to true. equals,
 * hashCode and toString all go through the getters, so two instances with the same user id and
 * flag compare equal and hash alike.
 */
package app.profile;

import android.os.Bundle;

import app.auth.join.BundleArgs;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of UserProfileBottomSheetDialogFragment.
 */
@SuppressWarnings("unused")
public final class ProfileSheetArgs implements NavArgs {
    public final HashMap argValues = new HashMap();

    @SuppressWarnings("unchecked")
    public static ProfileSheetArgs fromBundle(Bundle bundle) {
        ProfileSheetArgs __result = new ProfileSheetArgs();
        if (BundleArgs.hasArgument(ProfileSheetArgs.class, bundle, "ARG_USER_ID")) {
            String ARGUSERID;
            ARGUSERID = bundle.getString("ARG_USER_ID");
            // A key that is present but holds null fails here, separately from the missing-key
            // branch below.
            if(ARGUSERID == null) {
                throw new IllegalArgumentException("Argument \"ARG_USER_ID\" is marked as non-null but was passed a null value.");
            }
            __result.argValues.put("ARG_USER_ID", ARGUSERID);
        } else {
            throw new IllegalArgumentException("Required argument \"ARG_USER_ID\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("show_edit_profile")) {
            boolean showEditProfile = bundle.getBoolean("show_edit_profile");
            __result.argValues.put("show_edit_profile", showEditProfile);
        } else {
            // Default used when the key is absent, so a bundle holding only a user id yields
            // getShowEditProfile() == true.
            __result.argValues.put("show_edit_profile", true);
        }
        return __result;
    }

    public final String getUserId() {
        return (String) argValues.get("ARG_USER_ID");
    }

    @SuppressWarnings("unchecked")
    public final boolean getShowEditProfile() {
        // Unboxes the stored Boolean; fromBundle always stores one, but with argValues empty the
        // unboxing throws NullPointerException, and equals, hashCode and toString throw with it.
        return (boolean) argValues.get("show_edit_profile");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ProfileSheetArgs that = (ProfileSheetArgs) object;
        if (argValues.containsKey("ARG_USER_ID") != that.argValues.containsKey("ARG_USER_ID")) {
            return false;
        }
        if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null) {
            return false;
        }
        if (argValues.containsKey("show_edit_profile") != that.argValues.containsKey("show_edit_profile")) {
            return false;
        }
        return getShowEditProfile() == that.getShowEditProfile();
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Worked number: for user id hash h and flag true, result = 31 * (31 * 1 + h) + 1 = 31 *
        // (31 + h) + 1.
        result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
        result = 31 * result + (getShowEditProfile() ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "UserProfileBottomSheetDialogFragmentArgs{"
                + "ARGUSERID=" + getUserId()
                + ", showEditProfile=" + getShowEditProfile()
                + "}";
    }
}
