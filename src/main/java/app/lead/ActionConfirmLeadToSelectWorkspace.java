/*
 * Builds a navigation action that carries a lead id, a workspace id and an invitation code to the
 * destination bound to R.id.actionConfirmLeadToSelectWorkspace. The constructor fills the
 * string-keyed args map, and getArguments copies the entries it finds into a fresh Bundle each
 * time it is called. The getters, equals, hashCode and toString all read that same map, so two
 * actions built from equal strings compare and hash alike.
 */
package app.lead;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.alrilia.R;

import java.util.HashMap;

public final class ActionConfirmLeadToSelectWorkspace implements NavDirections {
    public final HashMap args = new HashMap<>();

    /**
     * leadId is the only argument checked for null; workspaceId and invitationCode may be null.
     * The constructor puts all three keys, so after construction each containsKey check in
     * getArguments passes and a null value is written to the Bundle as a null string.
     */
    public ActionConfirmLeadToSelectWorkspace(String leadId, String workspaceId, String invitationCode) {
        if (leadId == null) {
            throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
        }
        this.args.put("leadId", leadId);
        this.args.put("workspaceId", workspaceId);
        this.args.put("invitationCode", invitationCode);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.args.containsKey("leadId")) {
            bundle.putString("leadId", (String) this.args.get("leadId"));
        }
        if (this.args.containsKey("workspaceId")) {
            bundle.putString("workspaceId", (String) this.args.get("workspaceId"));
        }
        if (this.args.containsKey("invitationCode")) {
            bundle.putString("invitationCode", (String) this.args.get("invitationCode"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionConfirmLeadToSelectWorkspace;
    }

    public String getInvitationCode() {
        return (String) this.args.get("invitationCode");
    }

    public String getLeadId() {
        return (String) this.args.get("leadId");
    }

    public String getWorkspaceId() {
        return (String) this.args.get("workspaceId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionConfirmLeadToSelectWorkspace.class != obj.getClass()) {
            return false;
        }
        ActionConfirmLeadToSelectWorkspace actionConfirmLeadToSelectWorkspace = (ActionConfirmLeadToSelectWorkspace) obj;
        // Key presence is compared before the value because a missing key and a key mapped to null
        // both read back as null through the getters.
        if (this.args.containsKey("leadId") != actionConfirmLeadToSelectWorkspace.args.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() != null ? !getLeadId().equals(actionConfirmLeadToSelectWorkspace.getLeadId()) : actionConfirmLeadToSelectWorkspace.getLeadId() != null) {
            return false;
        }
        if (this.args.containsKey("workspaceId") != actionConfirmLeadToSelectWorkspace.args.containsKey("workspaceId")) {
            return false;
        }
        if (getWorkspaceId() != null ? !getWorkspaceId().equals(actionConfirmLeadToSelectWorkspace.getWorkspaceId()) : actionConfirmLeadToSelectWorkspace.getWorkspaceId() != null) {
            return false;
        }
        if (this.args.containsKey("invitationCode") != actionConfirmLeadToSelectWorkspace.args.containsKey("invitationCode")) {
            return false;
        }
        // Unlike the earlier checks, this last test returns true when the invitation codes match,
        // including when both are null.
        if (getInvitationCode() != null ? getInvitationCode().equals(actionConfirmLeadToSelectWorkspace.getInvitationCode()) : actionConfirmLeadToSelectWorkspace.getInvitationCode() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so an action with all three values null hashes to 923521 plus the
        // action id: 31, then 961, then 29791, then 923521.
        return (((((((getLeadId() != null ? getLeadId().hashCode() : 0) + 31) * 31) + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0)) * 31) + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0)) * 31) + getActionId();
    }

    @Override
    public String toString() {
        return "ActionConfirmLeadToSelectWorkspace(actionId=" + getActionId() + "){leadId=" + getLeadId() + ", workspaceId=" + getWorkspaceId() + ", invitationCode=" + getInvitationCode() + "}";
    }
}
