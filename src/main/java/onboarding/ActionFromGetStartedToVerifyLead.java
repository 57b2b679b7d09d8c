/*
 * Carries the arguments of one navigation action from the get-started screen to lead verification.
 * The constructor stores four strings in a map, getArguments copies them into a Bundle, and the
 * getters, equals, hashCode and toString all read that same map. No code in this class puts
 * createWorkspaceFlow, so it reads as false wherever it is absent.
 */
package onboarding;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class ActionFromGetStartedToVerifyLead implements NavDirections {
    /**
     * Keys are the argument names and values are read back with casts, so a value of another type
     * under a known key makes the getters throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Only email is checked. A null email throws before anything is stored, while leadId,
     * workspaceId and invitationCode may each be null and are still stored, so all four keys are
     * present once construction succeeds.
     */
    public ActionFromGetStartedToVerifyLead(String email, String leadId, String workspaceId, String invitationCode) {
        if (email != null) {
            this.arguments.put("email", email);
            this.arguments.put("leadId", leadId);
            this.arguments.put("workspaceId", workspaceId);
            this.arguments.put("invitationCode", invitationCode);
            return;
        }
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
    }

    // arguments of the action as a bundle
    @Override
    public Bundle getArguments() {
        // Each key present in the map is copied as a string, null values included, and
        // createWorkspaceFlow falls back to false when absent, so the bundle always holds that
        // flag.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("email")) {
            bundle.putString("email", (String) this.arguments.get("email"));
        }
        if (this.arguments.containsKey("leadId")) {
            bundle.putString("leadId", (String) this.arguments.get("leadId"));
        }
        if (this.arguments.containsKey("workspaceId")) {
            bundle.putString("workspaceId", (String) this.arguments.get("workspaceId"));
        }
        if (this.arguments.containsKey("invitationCode")) {
            bundle.putString("invitationCode", (String) this.arguments.get("invitationCode"));
        }
        if (this.arguments.containsKey("createWorkspaceFlow")) {
            bundle.putBoolean("createWorkspaceFlow", ((Boolean) this.arguments.get("createWorkspaceFlow")).booleanValue());
        } else {
            bundle.putBoolean("createWorkspaceFlow", false);
        }
        return bundle;
    }

    // id of the navigation action
    @Override
    public int getActionId() {
        return R.id.actionFromGetStartedToVerifyLead;
    }

    public boolean getCreateWorkspaceFlow() {
        // Comparing with Boolean.TRUE gives false for an absent key, where unboxing the null from
        // get would throw.
        return Boolean.TRUE.equals(this.arguments.get("createWorkspaceFlow"));
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getInvitationCode() {
        return (String) this.arguments.get("invitationCode");
    }

    /**
     * Two actions are equal when each key is present in both or in neither and the values match:
     * strings by equals, with null equal only to null, and the flag by its boolean value.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionFromGetStartedToVerifyLead.class != obj.getClass()) {
            return false;
        }
        ActionFromGetStartedToVerifyLead actionFromGetStartedToVerifyLead = (ActionFromGetStartedToVerifyLead) obj;
        if (this.arguments.containsKey("email") != actionFromGetStartedToVerifyLead.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() == null ? actionFromGetStartedToVerifyLead.getEmail() != null : !getEmail().equals(actionFromGetStartedToVerifyLead.getEmail())) {
            return false;
        }
        if (this.arguments.containsKey("leadId") != actionFromGetStartedToVerifyLead.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() == null ? actionFromGetStartedToVerifyLead.getLeadId() != null : !getLeadId().equals(actionFromGetStartedToVerifyLead.getLeadId())) {
            return false;
        }
        if (this.arguments.containsKey("workspaceId") != actionFromGetStartedToVerifyLead.arguments.containsKey("workspaceId")) {
            return false;
        }
        if (getWorkspaceId() == null ? actionFromGetStartedToVerifyLead.getWorkspaceId() != null : !getWorkspaceId().equals(actionFromGetStartedToVerifyLead.getWorkspaceId())) {
            return false;
        }
        if (this.arguments.containsKey("invitationCode") != actionFromGetStartedToVerifyLead.arguments.containsKey("invitationCode")) {
            return false;
        }
        if (getInvitationCode() == null ? actionFromGetStartedToVerifyLead.getInvitationCode() != null : !getInvitationCode().equals(actionFromGetStartedToVerifyLead.getInvitationCode())) {
            return false;
        }
        if (this.arguments.containsKey("createWorkspaceFlow") != actionFromGetStartedToVerifyLead.arguments.containsKey("createWorkspaceFlow")) {
            return false;
        }
        if (getCreateWorkspaceFlow() == actionFromGetStartedToVerifyLead.getCreateWorkspaceFlow()) {
            return true;
        }
        return false;
    }

    public String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    public String getWorkspaceId() {
        return (String) this.arguments.get("workspaceId");
    }

    /**
     * Folds the four string hashes (0 for null) and the flag (1 or 0) with multiplier 31, then
     * adds a fixed constant, the same one toString prints, and int overflow wraps. With string
     * hashes 1, 2, 3, 4 and flag false: (1+31)*31=992, (992+2)*31=30814, (30814+3)*31=955327,
     * (955327+4)*31=29615261, then 29615261*31=918073091, and adding 2131361848 wraps to
     * -1245532357.
     */
    public int hashCode() {
        int i;
        int i2;
        int i3;
        int i4;
        int i5 = 0;
        if (getEmail() != null) {
            i = getEmail().hashCode();
        } else {
            i = 0;
        }

        int i6 = (i + 31) * 31;

        if (getLeadId() != null) {
            i2 = getLeadId().hashCode();
        } else {
            i2 = 0;
        }

        int i7 = (i6 + i2) * 31;

        if (getWorkspaceId() != null) {
            i3 = getWorkspaceId().hashCode();
        } else {
            i3 = 0;
        }

        int i8 = (i7 + i3) * 31;

        if (getInvitationCode() != null) {
            i4 = getInvitationCode().hashCode();
        } else {
            i4 = 0;
        }

        int i9 = (i8 + i4) * 31;

        if (getCreateWorkspaceFlow()) {
            i5 = 1;
        }

        return ((i9 + i5) * 31) + 2131361848;
    }

    public String toString() {
        // The flag is printed through its getter, so an absent flag shows as false.
        return "ActionFromGetStartedToVerifyLead(actionId=2131361848){email=" + getEmail() + ", leadId=" + getLeadId() + ", workspaceId=" + getWorkspaceId() + ", invitationCode=" + getInvitationCode() + ", createWorkspaceFlow=" + getCreateWorkspaceFlow() + "}";
    }
}
