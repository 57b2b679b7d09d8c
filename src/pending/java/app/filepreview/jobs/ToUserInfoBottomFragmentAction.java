/*
 * Describes a navigation action that opens the user info bottom sheet. The constructor stores the
 * user id in the public arguments map. getArguments, the getters, equals, hashCode and toString
 * all read that same map at call time, and a missing show_edit_profile key is treated as true.
 */
package app.filepreview.jobs;

import android.os.Bundle;

import com.alrilia.R;

import java.util.HashMap;

import navigation.NavDirections;

/**
 * Navigation to the user info bottom sheet. The user id is required; show_edit_profile is
 * optional.
 */
public final class ToUserInfoBottomFragmentAction implements NavDirections {
    /**
     * The map is raw and public, so callers can add or replace entries after construction, and
     * each later call sees those changes.
     */
    public final HashMap arguments = new HashMap();

    public ToUserInfoBottomFragmentAction(String str) {
        // A null user id throws here, at construction, rather than when the bundle is built.
        if (str != null) {
            this.arguments.put("ARG_USER_ID", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"ARG_USER_ID\" is marked as non-null but was passed a null value.");
    }

    @Override // navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("ARG_USER_ID")) {
            bundle.putString("ARG_USER_ID", (String) this.arguments.get("ARG_USER_ID"));
        }
        // Nothing in this class puts show_edit_profile into the map. The bundle therefore gets
        // true unless a caller adds the key to the public arguments map.
        if (this.arguments.containsKey("show_edit_profile")) {
            bundle.putBoolean("show_edit_profile", ((Boolean) this.arguments.get("show_edit_profile")).booleanValue());
        } else {
            bundle.putBoolean("show_edit_profile", true);
        }
        return bundle;
    }

    @Override // navigation.NavDirections
    public final int getActionId() {
        return R.id.toUserInfoBottomFragment;
    }

    public final String getArgUserId() {
        return (String) this.arguments.get("ARG_USER_ID");
    }

    public final boolean getShowEditProfile() {
        // A missing key yields true, the same default that getArguments writes into the bundle.
        return !this.arguments.containsKey("show_edit_profile") || ((Boolean) this.arguments.get("show_edit_profile")).booleanValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToUserInfoBottomFragmentAction.class != obj.getClass()) {
            return false;
        }
        ToUserInfoBottomFragmentAction toUserInfoBottomFragmentAction = (ToUserInfoBottomFragmentAction) obj;
        if (this.arguments.containsKey("ARG_USER_ID") != toUserInfoBottomFragmentAction.arguments.containsKey("ARG_USER_ID")) {
            return false;
        }
        if (getArgUserId() == null ? toUserInfoBottomFragmentAction.getArgUserId() != null : !getArgUserId().equals(toUserInfoBottomFragmentAction.getArgUserId())) {
            return false;
        }
        // Key presence is compared apart from the value, so an action with show_edit_profile
        // explicitly set to true is unequal to one relying on the default, although both build the
        // same bundle.
        return this.arguments.containsKey("show_edit_profile") == toUserInfoBottomFragmentAction.arguments.containsKey("show_edit_profile") && getShowEditProfile() == toUserInfoBottomFragmentAction.getShowEditProfile();
    }

    public final int hashCode() {
        // This folds the id hash and flag with multiplier 31, then adds a constant. For example, a
        // null id with the flag true gives ((0+31)*31+1)*31 = 29822, plus 2131363505 = 2131393327.
        // Larger id hashes wrap silently under int arithmetic.
        return (((getShowEditProfile() ? 1 : 0) + (((getArgUserId() != null ? getArgUserId().hashCode() : 0) + 31) * 31)) * 31) + 2131363505;
    }

    public final String toString() {
        // This prints the derived flag, so the default and an explicit true look identical.
        return "ToUserInfoBottomFragment(actionId=2131363505){ARGUSERID=" + getArgUserId() + ", showEditProfile=" + getShowEditProfile() + "}";
    }
}
