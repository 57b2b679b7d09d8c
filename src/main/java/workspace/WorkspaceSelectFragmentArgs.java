/*
 * Rebuilds a destination's arguments from a Bundle and exposes them through getters. fromBundle is
 * the only shown path that fills the map: leadId and workspaceId are required, and invitationCode
 * is optional with a null default. A missing required value throws IllegalArgumentException, so a
 * caller gets either a fully filled object or an exception. equals, hashCode and toString all read
 * the map through the getters.
 */
package workspace;

import android.os.Bundle;

import app.auth.join.BundleArgs;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class WorkspaceSelectFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty, so every getter returns null until entries are put.
     */
    public WorkspaceSelectFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static WorkspaceSelectFragmentArgs fromBundle(Bundle bundle) {
        WorkspaceSelectFragmentArgs __result = new WorkspaceSelectFragmentArgs();
        // leadId presence is checked through BundleArgs.hasArgument, which is given this class,
        // while the other keys use bundle.containsKey directly.
        if (BundleArgs.hasArgument(WorkspaceSelectFragmentArgs.class, bundle, "leadId")) {
            String leadId;
            leadId = bundle.getString("leadId");
            // A present key with a null value is rejected just like a missing one, so leadId is
            // never null after fromBundle.
            if (leadId == null) {
                throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("leadId", leadId);
        } else {
            throw new IllegalArgumentException("Required argument \"leadId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("workspaceId")) {
            String workspaceId;
            workspaceId = bundle.getString("workspaceId");
            // workspaceId must be present as a key, but its value may be null because no null
            // check follows.
            __result.arguments.put("workspaceId", workspaceId);
        } else {
            throw new IllegalArgumentException("Required argument \"workspaceId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("invitationCode")) {
            String invitationCode;
            invitationCode = bundle.getString("invitationCode");
            __result.arguments.put("invitationCode", invitationCode);
        } else {
            // Putting null keeps invitationCode as a present key, so equals sees the same key set
            // whether or not the Bundle had it.
            __result.arguments.put("invitationCode", null);
        }
        return __result;
    }

    public String getInvitationCode() {
        return (String) arguments.get("invitationCode");
    }

    public String getLeadId() {
        return (String) arguments.get("leadId");
    }

    public String getWorkspaceId() {
        return (String) arguments.get("workspaceId");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        WorkspaceSelectFragmentArgs that = (WorkspaceSelectFragmentArgs) object;
        // Each field must match in key presence and then in value for two instances to be equal.
        if (arguments.containsKey("leadId") != that.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() != null ? !getLeadId().equals(that.getLeadId()) : that.getLeadId() != null) {
            return false;
        }
        if (arguments.containsKey("workspaceId") != that.arguments.containsKey("workspaceId")) {
            return false;
        }
        if (getWorkspaceId() != null ? !getWorkspaceId().equals(that.getWorkspaceId()) : that.getWorkspaceId() != null) {
            return false;
        }
        if (arguments.containsKey("invitationCode") != that.arguments.containsKey("invitationCode")) {
            return false;
        }
        return getInvitationCode() != null ? getInvitationCode().equals(that.getInvitationCode()) : that.getInvitationCode() == null;
    }

    @Override
    public int hashCode() {
        int __result = 1;
        __result = 31 * __result + (getLeadId() != null ? getLeadId().hashCode() : 0);
        __result = 31 * __result + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0);
        __result = 31 * __result + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0);
        // No action id is mixed in here; with all three values null the result is 31, then 961,
        // then 29791.
        return __result;
    }

    @Override
    public String toString() {
        return "WorkspaceSelectFragmentArgs{"
                + "leadId=" + getLeadId()
                + ", workspaceId=" + getWorkspaceId()
                + ", invitationCode=" + getInvitationCode()
                + "}";
    }
}
