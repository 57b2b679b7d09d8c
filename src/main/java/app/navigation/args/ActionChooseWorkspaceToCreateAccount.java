/*
 * Describes one navigation action toward account creation and the arguments it carries. The
 * constructor stores an invitation code, optional chained setters add a lead id, an email and two
 * flags, and getArguments turns the map into the Bundle the navigation component passes to the
 * destination. The same HashMap backs the getters, equals, hashCode and toString, so a key's
 * presence as well as its value matters for equality. Unset values fall back to null for strings
 * and false for flags, both in the Bundle and in the getters.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.alrilia.R;

import java.util.HashMap;

public final class ActionChooseWorkspaceToCreateAccount implements NavDirections {
    /**
     * Raw map keyed by argument name; values are Strings or boxed Booleans, and each getter casts
     * back to the type its setter stored.
     */
    public final HashMap arguments;

    /**
     * There is no null check here, so invitationCode may be stored as null, but the key is present
     * from this point on.
     */
    public ActionChooseWorkspaceToCreateAccount(String invitationCode) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("invitationCode", invitationCode);
    }

    /**
     * Each setter overwrites any earlier value for its key and returns this so calls can be
     * chained before navigating.
     */
    public ActionChooseWorkspaceToCreateAccount setLeadId(String leadId) {
        this.arguments.put("leadId", leadId);
        return this;
    }

    public ActionChooseWorkspaceToCreateAccount setEmail(String email) {
        this.arguments.put("email", email);
        return this;
    }

    public ActionChooseWorkspaceToCreateAccount setIsOAuthFlow(boolean isOAuthFlow) {
        this.arguments.put("isOAuthFlow", isOAuthFlow);
        return this;
    }

    public ActionChooseWorkspaceToCreateAccount setTermsAccepted(boolean termsAccepted) {
        this.arguments.put("termsAccepted", termsAccepted);
        return this;
    }

    @Override
    public Bundle getArguments() {
        // Example: new ActionChooseWorkspaceToCreateAccount("abc").setIsOAuthFlow(true) yields
        // leadId=null, email=null, invitationCode="abc", isOAuthFlow=true, termsAccepted=false.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("leadId")) {
            bundle.putString("leadId", (String) this.arguments.get("leadId"));
        } else {
            bundle.putString("leadId", null);
        }
        if (this.arguments.containsKey("email")) {
            bundle.putString("email", (String) this.arguments.get("email"));
        } else {
            bundle.putString("email", null);
        }
        // This has no else branch, but the constructor always puts the key, so the branch is
        // always taken.
        if (this.arguments.containsKey("invitationCode")) {
            bundle.putString("invitationCode", (String) this.arguments.get("invitationCode"));
        }
        if (this.arguments.containsKey("isOAuthFlow")) {
            bundle.putBoolean("isOAuthFlow", ((Boolean) this.arguments.get("isOAuthFlow")).booleanValue());
        } else {
            bundle.putBoolean("isOAuthFlow", false);
        }
        if (this.arguments.containsKey("termsAccepted")) {
            bundle.putBoolean("termsAccepted", ((Boolean) this.arguments.get("termsAccepted")).booleanValue());
        } else {
            bundle.putBoolean("termsAccepted", false);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionChooseWorkspaceToCreateAccount;
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getInvitationCode() {
        return (String) this.arguments.get("invitationCode");
    }

    public boolean isOAuthFlow() {
        // Boolean.TRUE.equals gives false both for an unset key and for a stored false, matching
        // the Bundle default.
        return Boolean.TRUE.equals(this.arguments.get("isOAuthFlow"));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionChooseWorkspaceToCreateAccount actionChooseWorkspaceToCreateAccount = (ActionChooseWorkspaceToCreateAccount) obj;
        // Each key is compared first by presence and then by value, so an object where
        // setIsOAuthFlow(false) was called differs from one where it never was, even though both
        // produce identical Bundles.
        if (this.arguments.containsKey("leadId") != actionChooseWorkspaceToCreateAccount.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() == null ? actionChooseWorkspaceToCreateAccount.getLeadId() != null : !getLeadId().equals(actionChooseWorkspaceToCreateAccount.getLeadId())) {
            return false;
        }
        if (this.arguments.containsKey("email") != actionChooseWorkspaceToCreateAccount.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() == null ? actionChooseWorkspaceToCreateAccount.getEmail() != null : !getEmail().equals(actionChooseWorkspaceToCreateAccount.getEmail())) {
            return false;
        }
        if (this.arguments.containsKey("invitationCode") != actionChooseWorkspaceToCreateAccount.arguments.containsKey("invitationCode")) {
            return false;
        }
        if (getInvitationCode() == null ? actionChooseWorkspaceToCreateAccount.getInvitationCode() != null : !getInvitationCode().equals(actionChooseWorkspaceToCreateAccount.getInvitationCode())) {
            return false;
        }
        if (this.arguments.containsKey("isOAuthFlow") != actionChooseWorkspaceToCreateAccount.arguments.containsKey("isOAuthFlow")) {
            return false;
        }
        if (isOAuthFlow() != actionChooseWorkspaceToCreateAccount.isOAuthFlow() || this.arguments.containsKey("termsAccepted") != actionChooseWorkspaceToCreateAccount.arguments.containsKey("termsAccepted") || isTermsAccepted() != actionChooseWorkspaceToCreateAccount.isTermsAccepted()) {
            return false;
        }
        return true;
    }

    public String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    public boolean isTermsAccepted() {
        return Boolean.TRUE.equals(this.arguments.get("termsAccepted"));
    }

    @Override
    public int hashCode() {
        // Folds the five values with the usual multiply-by-31 scheme, with int arithmetic wrapping
        // on overflow; null strings and false count as 0, true as 1, and the integer literal is
        // added last. Key presence is ignored, so objects that equals tells apart only by presence
        // share a hash.
        return (((((((((((getLeadId() != null ? getLeadId().hashCode() : 0) + 31) * 31) + (getEmail() != null ? getEmail().hashCode() : 0)) * 31) + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0)) * 31) + (isOAuthFlow() ? 1 : 0)) * 31) + (isTermsAccepted() ? 1 : 0)) * 31) + 2131361843;
    }

    @Override
    public String toString() {
        // Prints the same literal that hashCode adds as the action id, followed by each value as
        // the getters return it.
        return "ActionChooseWorkspaceToCreateAccount(actionId=2131361843){leadId=" + getLeadId() + ", email=" + getEmail() + ", invitationCode=" + getInvitationCode() + ", isOAuthFlow=" + isOAuthFlow() + ", termsAccepted=" + isTermsAccepted() + "}";
    }
}
