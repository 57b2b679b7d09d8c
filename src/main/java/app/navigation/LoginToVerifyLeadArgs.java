/*
 * Carries the navigation action to the verify-lead screen together with its arguments. The
 * constructor fills a string-keyed map, the accessors read it back with casts, and getArguments
 * copies it into a Bundle for the navigation library. equals, hashCode and toString are all built
 * from the same five accessors, so a key added in one place must be added in the others.
 */
package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.alrilia.R;

import java.util.HashMap;

public final class LoginToVerifyLeadArgs implements NavDirections {
    /**
     * Keys double as Bundle keys, and a key may be present with a null value; getArguments and
     * equals treat that differently from an absent key.
     */
    public final HashMap values = new HashMap();

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.actionLoginToVerifyLead;
    }

    public final boolean createWorkspaceFlow(){
        HashMap hashMap=this.values;
        // Not set by the constructor; an absent value means the default of false
        Boolean flag=(Boolean)hashMap.get("createWorkspaceFlow");
        return flag!=null&&flag.booleanValue();
    }

    public final String email(){
        HashMap hashMap=this.values;
        return (String)hashMap.get("email");
    }

    public final String workspaceId(){
        HashMap hashMap=this.values;
        return (String)hashMap.get("workspaceId");
    }

    public final String leadId(){
        HashMap hashMap=this.values;
        return (String)hashMap.get("leadId");
    }

    public final String invitationCode(){
        HashMap hashMap=this.values;
        return (String)hashMap.get("invitationCode");
    }

    /**
     * Each string is copied only when its key exists, null values included, so the four keys the
     * constructor puts are always written.
     */
    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        if (hashMap.containsKey("email")) {
            bundle.putString("email", (String) hashMap.get("email"));
        }
        if (hashMap.containsKey("leadId")) {
            bundle.putString("leadId", (String) hashMap.get("leadId"));
        }
        if (hashMap.containsKey("workspaceId")) {
            bundle.putString("workspaceId", (String) hashMap.get("workspaceId"));
        }
        if (hashMap.containsKey("invitationCode")) {
            bundle.putString("invitationCode", (String) hashMap.get("invitationCode"));
        }
        // The flag is always written: a stored value is used when present, and otherwise false is
        // written, which matches what createWorkspaceFlow returns.
        if (hashMap.containsKey("createWorkspaceFlow")) {
            bundle.putBoolean("createWorkspaceFlow", ((Boolean) hashMap.get("createWorkspaceFlow")).booleanValue());
        } else {
            bundle.putBoolean("createWorkspaceFlow", false);
        }
        return bundle;
    }

    /**
     * Two instances are equal when each key is present in both or in neither and the values match,
     * with two nulls counting as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LoginToVerifyLeadArgs loginToVerifyLeadArgs = (LoginToVerifyLeadArgs) obj;
        if (this.values.containsKey("email") != loginToVerifyLeadArgs.values.containsKey("email")) {
            return false;
        }
        if (email() != null ? !email().equals(loginToVerifyLeadArgs.email()) : loginToVerifyLeadArgs.email() != null) {
            return false;
        }
        if (this.values.containsKey("leadId") != loginToVerifyLeadArgs.values.containsKey("leadId")) {
            return false;
        }
        if (leadId() != null ? !leadId().equals(loginToVerifyLeadArgs.leadId()) : loginToVerifyLeadArgs.leadId() != null) {
            return false;
        }
        if (this.values.containsKey("workspaceId") != loginToVerifyLeadArgs.values.containsKey("workspaceId")) {
            return false;
        }
        if (workspaceId() != null ? !workspaceId().equals(loginToVerifyLeadArgs.workspaceId()) : loginToVerifyLeadArgs.workspaceId() != null) {
            return false;
        }
        if (this.values.containsKey("invitationCode") != loginToVerifyLeadArgs.values.containsKey("invitationCode")) {
            return false;
        }
        if (invitationCode() != null ? !invitationCode().equals(loginToVerifyLeadArgs.invitationCode()) : loginToVerifyLeadArgs.invitationCode() != null) {
            return false;
        }
        return this.values.containsKey("createWorkspaceFlow") == loginToVerifyLeadArgs.values.containsKey("createWorkspaceFlow") && createWorkspaceFlow() == loginToVerifyLeadArgs.createWorkspaceFlow();
    }

    /**
     * Folds email, leadId, workspaceId, invitationCode and then the flag (1 or 0) into a chain
     * that multiplies by 31 at each step, then adds the constant that toString reports as the
     * action id. A null field adds 0. For example, an email hash of 0 gives (0+31)*31 = 961 after
     * the first step.
     */
    public final int hashCode() {
        return ((((invitationCode() != null ? invitationCode().hashCode() : 0) + ((((workspaceId() != null ? workspaceId().hashCode() : 0) + (((leadId() != null ? leadId().hashCode() : 0) + ((((email() != null ? email().hashCode() : 0) + 31) * 31) + 0)) * 31)) * 31)) * 31) + (createWorkspaceFlow() ? 1 : 0)) * 31) + 2131361862;
    }

    public final String toString() {
        return "ActionLoginToVerifyLead(actionId=2131361862){email=" + email() + ", leadId=" + leadId() + ", workspaceId=" + workspaceId() + ", invitationCode=" + invitationCode() + ", createWorkspaceFlow=" + createWorkspaceFlow() + "}";
    }

    /**
     * The arguments are email, leadId and workspaceId in that order, and only email is checked for
     * null. invitationCode is stored as null so that its key is present, and createWorkspaceFlow
     * is left unset.
     */
    public LoginToVerifyLeadArgs(String str, String str2, String str3) {
        if (str == null) {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        this.values.put("email", str);
        this.values.put("leadId", str2);
        this.values.put("workspaceId", str3);
        this.values.put("invitationCode", null);
    }
}
