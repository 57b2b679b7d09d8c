/*
 * Rebuilds a fragment's navigation arguments from a Bundle into a map, using a null invitation
 * code and a false isLoginFlow when those keys are missing. The getters, equals, hashCode and
 * toString all read that map.
 */
package app.onboarding.navigation;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class GetStartedFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static GetStartedFragmentArgs fromBundle(Bundle bundle) {
        GetStartedFragmentArgs getStartedFragmentArgs = new GetStartedFragmentArgs();
        // Gives the Bundle this class's loader before any value is read from it.
        bundle.setClassLoader(GetStartedFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("invitationCode")) {
            getStartedFragmentArgs.arguments.put("invitationCode", bundle.getString("invitationCode"));
        } else {
            // Missing keys are stored with their defaults, so after fromBundle both keys are
            // present and isLoginFlow can unbox its value directly.
            getStartedFragmentArgs.arguments.put("invitationCode", null);
        }
        if (bundle.containsKey("isLoginFlow")) {
            getStartedFragmentArgs.arguments.put("isLoginFlow", Boolean.valueOf(bundle.getBoolean("isLoginFlow")));
        } else {
            getStartedFragmentArgs.arguments.put("isLoginFlow", Boolean.FALSE);
        }
        return getStartedFragmentArgs;
    }

    public String getInvitationCode() {
        return (String) this.arguments.get("invitationCode");
    }

    public boolean isLoginFlow() {
        return ((Boolean) this.arguments.get("isLoginFlow")).booleanValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetStartedFragmentArgs.class != obj.getClass()) {
            return false;
        }
        GetStartedFragmentArgs getStartedFragmentArgs = (GetStartedFragmentArgs) obj;
        if (this.arguments.containsKey("invitationCode") != getStartedFragmentArgs.arguments.containsKey("invitationCode")) {
            return false;
        }
        if (getInvitationCode() == null ? getStartedFragmentArgs.getInvitationCode() != null : !getInvitationCode().equals(getStartedFragmentArgs.getInvitationCode())) {
            return false;
        }
        // As with the invitation code, key presence and value must both match.
        return this.arguments.containsKey("isLoginFlow") == getStartedFragmentArgs.arguments.containsKey("isLoginFlow") && isLoginFlow() == getStartedFragmentArgs.isLoginFlow();
    }

    public int hashCode() {
        // For example, a null code with isLoginFlow true gives (0 + 31) * 31 + 1 = 962.
        return (((getInvitationCode() != null ? getInvitationCode().hashCode() : 0) + 31) * 31) + (isLoginFlow() ? 1 : 0);
    }

    public String toString() {
        return "GetStartedFragmentArgs{invitationCode=" + getInvitationCode() + ", isLoginFlow=" + isLoginFlow() + "}";
    }
}
