/*
 * Builds the navigation action toward workspace creation, carrying a lead id, an array of
 * organization memberships and an email. The constructor rejects a null in any of the three, so
 * after construction all three keys are present and getArguments copies each into the Bundle, the
 * array as a parcelable array. equals, hashCode and toString read the same map through the
 * getters.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership;

import java.util.Arrays;
import java.util.HashMap;

public final class ActionChooseWorkspaceToCreateWorkspace implements NavDirections {
    public final HashMap arguments;

    /**
     * Checks run leadId, then cakeOrganizations, then email, and the first null found decides the
     * exception message; passing null for both cakeOrganizations and email reports
     * cakeOrganizations.
     */
    public ActionChooseWorkspaceToCreateWorkspace(String leadId, WorkspaceCakeOrganizationMembership[] cakeOrganizations, String email) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        if (leadId == null) {
            throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
        }
        hashMap.put("leadId", leadId);
        // Because of the nesting, email is checked only once cakeOrganizations is known to be
        // non-null.
        if (cakeOrganizations != null) {
            this.arguments.put("cakeOrganizations", cakeOrganizations);
            if (email != null) {
                this.arguments.put("email", email);
                return;
            }
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"cakeOrganizations\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("leadId")) {
            bundle.putString("leadId", (String) this.arguments.get("leadId"));
        }
        if (this.arguments.containsKey("cakeOrganizations")) {
            // The cast needs the membership array the constructor stored; putParcelableArray
            // accepts it because the membership type is Parcelable.
            bundle.putParcelableArray("cakeOrganizations", (WorkspaceCakeOrganizationMembership[]) this.arguments.get("cakeOrganizations"));
        }
        if (this.arguments.containsKey("email")) {
            bundle.putString("email", (String) this.arguments.get("email"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionChooseWorkspaceToCreateWorkspace;
    }

    public WorkspaceCakeOrganizationMembership[] getCakeOrganizations() {
        return (WorkspaceCakeOrganizationMembership[]) this.arguments.get("cakeOrganizations");
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    public String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionChooseWorkspaceToCreateWorkspace actionChooseWorkspaceToCreateWorkspace = (ActionChooseWorkspaceToCreateWorkspace) obj;
        // Each key is compared first by presence and then by value through its getter.
        if (this.arguments.containsKey("leadId") != actionChooseWorkspaceToCreateWorkspace.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() == null ? actionChooseWorkspaceToCreateWorkspace.getLeadId() != null : !getLeadId().equals(actionChooseWorkspaceToCreateWorkspace.getLeadId())) {
            return false;
        }
        if (this.arguments.containsKey("cakeOrganizations") != actionChooseWorkspaceToCreateWorkspace.arguments.containsKey("cakeOrganizations")) {
            return false;
        }
        if (getCakeOrganizations() == null ? actionChooseWorkspaceToCreateWorkspace.getCakeOrganizations() != null : !getCakeOrganizations().equals(actionChooseWorkspaceToCreateWorkspace.getCakeOrganizations())) {
            return false;
        }
        if (this.arguments.containsKey("email") != actionChooseWorkspaceToCreateWorkspace.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() == null ? actionChooseWorkspaceToCreateWorkspace.getEmail() != null : !getEmail().equals(actionChooseWorkspaceToCreateWorkspace.getEmail())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines lead id, array and email with multiply-by-31 steps, then adds the action id;
        // Arrays.hashCode hashes the array by its elements, giving 0 only for a null array.
        return (((((((getLeadId() != null ? getLeadId().hashCode() : 0) + 31) * 31) + Arrays.hashCode(getCakeOrganizations())) * 31) + (getEmail() != null ? getEmail().hashCode() : 0)) * 31) + R.id.actionChooseWorkspaceToCreateWorkspace;
    }

    @Override
    public String toString() {
        // The array is concatenated with its default toString, which shows its type and identity
        // hash rather than its elements; the action id here is a literal rather than R.id.
        return "ActionChooseWorkspaceToCreateWorkspace(actionId=2131361844){leadId=" + getLeadId() + ", cakeOrganizations=" + getCakeOrganizations() + ", email=" + getEmail() + "}";
    }
}
