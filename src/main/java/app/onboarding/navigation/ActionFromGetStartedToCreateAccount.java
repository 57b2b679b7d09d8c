/*
 * Describes one navigation action and the arguments it carries. The constructor stores the
 * invitation code in a shared map, and getArguments turns that map into a Bundle, filling defaults
 * for keys that were never stored. The typed getters, equals, hashCode and toString all read the
 * same map, so they report the same defaults the Bundle gets.
 */
package app.onboarding.navigation;

import android.os.Bundle;

import com.alrilia.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionFromGetStartedToCreateAccount implements NavDirections {
    /**
     * Keyed by argument name. Only the constructor writes to it in this class, so leadId, email,
     * isOAuthFlow and termsAccepted stay absent unless another caller puts them into this public
     * map.
     */
    public final HashMap arguments;

    /**
     * The invitation code is stored even when it is null, which keeps its key present for
     * getArguments and equals.
     */
    public ActionFromGetStartedToCreateAccount(String str) {
        HashMap map = new HashMap();
        this.arguments = map;
        map.put("invitationCode", str);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("leadId")) {
            bundle.putString("leadId", (String) this.arguments.get("leadId"));
        } else {
            // An absent lead id or email is still written, as a null string, so the receiving side
            // always finds the key.
            bundle.putString("leadId", null);
        }
        if (this.arguments.containsKey("email")) {
            bundle.putString("email", (String) this.arguments.get("email"));
        } else {
            bundle.putString("email", null);
        }
        // There is no else branch here: if the key is missing, the Bundle simply lacks
        // invitationCode instead of holding null.
        if (this.arguments.containsKey("invitationCode")) {
            bundle.putString("invitationCode", (String) this.arguments.get("invitationCode"));
        }
        if (this.arguments.containsKey("isOAuthFlow")) {
            bundle.putBoolean("isOAuthFlow", ((Boolean) this.arguments.get("isOAuthFlow")).booleanValue());
        } else {
            // These defaults match the getters: isOAuthFlow falls back to true and termsAccepted
            // to false.
            bundle.putBoolean("isOAuthFlow", true);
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
        return R.id.actionFromGetStartedToCreateAccount;
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getInvitationCode() {
        return (String) this.arguments.get("invitationCode");
    }

    public boolean getIsOAuthFlow() {
        // Unboxes the stored value when present, and falls back to true like a() otherwise.
        return !this.arguments.containsKey("isOAuthFlow") || ((Boolean) this.arguments.get("isOAuthFlow")).booleanValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionFromGetStartedToCreateAccount.class != obj.getClass()) {
            return false;
        }
        ActionFromGetStartedToCreateAccount actionFromGetStartedToCreateAccount = (ActionFromGetStartedToCreateAccount) obj;
        // Each argument is compared on whether its key is present as well as on its value, so an
        // absent email and an explicitly stored null email make the objects unequal.
        if (this.arguments.containsKey("leadId") != actionFromGetStartedToCreateAccount.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() == null ? actionFromGetStartedToCreateAccount.getLeadId() != null : !getLeadId().equals(actionFromGetStartedToCreateAccount.getLeadId())) {
            return false;
        }
        if (this.arguments.containsKey("email") != actionFromGetStartedToCreateAccount.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() == null ? actionFromGetStartedToCreateAccount.getEmail() != null : !getEmail().equals(actionFromGetStartedToCreateAccount.getEmail())) {
            return false;
        }
        if (this.arguments.containsKey("invitationCode") != actionFromGetStartedToCreateAccount.arguments.containsKey("invitationCode")) {
            return false;
        }
        if (getInvitationCode() == null ? actionFromGetStartedToCreateAccount.getInvitationCode() != null : !getInvitationCode().equals(actionFromGetStartedToCreateAccount.getInvitationCode())) {
            return false;
        }
        if (this.arguments.containsKey("isOAuthFlow") != actionFromGetStartedToCreateAccount.arguments.containsKey("isOAuthFlow")) {
            return false;
        }
        if (getIsOAuthFlow() != actionFromGetStartedToCreateAccount.getIsOAuthFlow() || this.arguments.containsKey("termsAccepted") != actionFromGetStartedToCreateAccount.arguments.containsKey("termsAccepted")) {
            return false;
        }
        return getTermsAccepted() == actionFromGetStartedToCreateAccount.getTermsAccepted();
    }

    public String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    public boolean getTermsAccepted() {
        // Unboxes the stored value when present, and falls back to false like a() otherwise.
        return this.arguments.containsKey("termsAccepted") && ((Boolean) this.arguments.get("termsAccepted")).booleanValue();
    }

    public int hashCode() {
        // Each field is folded in with a multiplier of 31 and wraps on int overflow, and key
        // presence is not hashed. For example, null strings with isOAuthFlow true and
        // termsAccepted false give 961, 29791, 923521, 923522, 28629182 and 887504642, plus the
        // action id.
        return (((((((((((getLeadId() != null ? getLeadId().hashCode() : 0) + 31) * 31) + (getEmail() != null ? getEmail().hashCode() : 0)) * 31) + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0)) * 31) + (getIsOAuthFlow() ? 1 : 0)) * 31) + (getTermsAccepted() ? 1 : 0)) * 31) + getActionId();
    }

    public String toString() {
        return "ActionFromGetStartedToCreateAccount(actionId=" + getActionId() + "){leadId=" + getLeadId() + ", email=" + getEmail() + ", invitationCode=" + getInvitationCode() + ", isOAuthFlow=" + getIsOAuthFlow() + ", termsAccepted=" + getTermsAccepted() + "}";
    }
}
