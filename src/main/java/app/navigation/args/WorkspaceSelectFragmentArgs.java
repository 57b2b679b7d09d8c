/*
 * Reads the arguments handed to the workspace selection screen out of its Bundle. fromBundle
 * validates them and copies them into a map, and the getters, equals, hashCode and toString read
 * that map. leadId must be present and non-null, workspaceId must be present but may be null, and
 * invitationCode is optional with a null default.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class WorkspaceSelectFragmentArgs implements NavArgs {
    /**
     * Filled only by fromBundle; a freshly constructed instance has no keys, so its getters return
     * null.
     */
    public final HashMap arguments = new HashMap();

    public static WorkspaceSelectFragmentArgs fromBundle(Bundle bundle) {
        WorkspaceSelectFragmentArgs workspaceSelectFragmentArgs = new WorkspaceSelectFragmentArgs();
        // Setting the class loader lets the Bundle unparcel its contents with the app's classes
        // before any key is read.
        bundle.setClassLoader(WorkspaceSelectFragmentArgs.class.getClassLoader());
        // Checks run in this order: missing leadId, null leadId, then missing workspaceId. For
        // example, a Bundle with leadId="a" and workspaceId="w" but no invitationCode returns args
        // that hold invitationCode=null as a present key.
        if (!bundle.containsKey("leadId")) {
            throw new IllegalArgumentException("Required argument \"leadId\" is missing and does not have an android:defaultValue");
        } else if (bundle.getString("leadId") != null) {
            workspaceSelectFragmentArgs.arguments.put("leadId", bundle.getString("leadId"));
            if (bundle.containsKey("workspaceId")) {
                // Unlike leadId, a null workspaceId is stored without an exception.
                workspaceSelectFragmentArgs.arguments.put("workspaceId", bundle.getString("workspaceId"));
                if (bundle.containsKey("invitationCode")) {
                    workspaceSelectFragmentArgs.arguments.put("invitationCode", bundle.getString("invitationCode"));
                } else {
                    workspaceSelectFragmentArgs.arguments.put("invitationCode", null);
                }
                return workspaceSelectFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"workspaceId\" is missing and does not have an android:defaultValue");
        } else {
            throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
        }
    }

    public String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    public String getWorkspaceId() {
        return (String) this.arguments.get("workspaceId");
    }

    public String getInvitationCode() {
        return (String) this.arguments.get("invitationCode");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WorkspaceSelectFragmentArgs workspaceSelectFragmentArgs = (WorkspaceSelectFragmentArgs) obj;
        if (this.arguments.containsKey("leadId") != workspaceSelectFragmentArgs.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() == null ? workspaceSelectFragmentArgs.getLeadId() != null : !getLeadId().equals(workspaceSelectFragmentArgs.getLeadId())) {
            return false;
        }
        if (this.arguments.containsKey("workspaceId") != workspaceSelectFragmentArgs.arguments.containsKey("workspaceId")) {
            return false;
        }
        if (getWorkspaceId() == null ? workspaceSelectFragmentArgs.getWorkspaceId() != null : !getWorkspaceId().equals(workspaceSelectFragmentArgs.getWorkspaceId())) {
            return false;
        }
        if (this.arguments.containsKey("invitationCode") != workspaceSelectFragmentArgs.arguments.containsKey("invitationCode")) {
            return false;
        }
        // The last key's comparison is returned directly instead of falling through to a final
        // true.
        return getInvitationCode() == null ? workspaceSelectFragmentArgs.getInvitationCode() == null : getInvitationCode().equals(workspaceSelectFragmentArgs.getInvitationCode());
    }

    @Override
    public int hashCode() {
        int i;
        // Same multiply-by-31 fold as the navigation actions but with no action id added, and i is
        // reused for the workspaceId hash and then the invitationCode hash. With all three null:
        // (0+31)*31=961, then 961*31=29791, plus 0 gives 29791.
        int hashCode = ((getLeadId() != null ? getLeadId().hashCode() : 0) + 31) * 31;
        if (getWorkspaceId() != null) {
            i = getWorkspaceId().hashCode();
        } else {
            i = 0;
        }
        int i2 = (hashCode + i) * 31;
        if (getInvitationCode() != null) {
            i = getInvitationCode().hashCode();
        } else {
            i = 0;
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        return "WorkspaceSelectFragmentArgs{leadId=" + getLeadId() + ", workspaceId=" + getWorkspaceId() + ", invitationCode=" + getInvitationCode() + "}";
    }
}
