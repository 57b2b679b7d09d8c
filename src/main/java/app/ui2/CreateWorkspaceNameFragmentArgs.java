/*
 * Parses the workspace-name screen's arguments from a Bundle into a string-keyed map, requiring
 * leadId, cakeOrganizations and email to be present and non-null. Checks run in that order and
 * each failure throws IllegalArgumentException at once, so a bundle lacking both leadId and email
 * reports only leadId. Typed getters cast the stored values back, and equals, hashCode and
 * toString are built from those getters.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class CreateWorkspaceNameFragmentArgs implements NavArgs {
    /**
     * Holds String values for leadId and email and a WorkspaceCakeOrganizationMembership array for
     * cakeOrganizations.
     */
    public final HashMap arguments = new HashMap<>();

    public static CreateWorkspaceNameFragmentArgs fromBundle(Bundle bundle) {
        CreateWorkspaceNameFragmentArgs createWorkspaceNameFragmentArgs = new CreateWorkspaceNameFragmentArgs();
        bundle.setClassLoader(CreateWorkspaceNameFragmentArgs.class.getClassLoader());
        // Two distinct errors: a missing key gives the "Required argument" message, a key mapped
        // to null gives the "non-null" message.
        if (bundle.containsKey("leadId")) {
            String string = bundle.getString("leadId");
            if (string != null) {
                createWorkspaceNameFragmentArgs.arguments.put("leadId", string);
            } else {
                throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"leadId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("cakeOrganizations")) {
            // The bundle hands back a Parcelable array; copying it into a new array of the member
            // type lets the getter's array cast succeed, and System.arraycopy throws
            // ArrayStoreException if any element is not a WorkspaceCakeOrganizationMembership.
            Parcelable[] parcelableArray = bundle.getParcelableArray("cakeOrganizations");
            WorkspaceCakeOrganizationMembership[] memberships;
            if (parcelableArray != null) {
                memberships = new WorkspaceCakeOrganizationMembership[parcelableArray.length];
                System.arraycopy(parcelableArray, 0, memberships, 0, parcelableArray.length);
            } else {
                // A null array falls through to the non-null error below.
                memberships = null;
            }
            if (memberships != null) {
                createWorkspaceNameFragmentArgs.arguments.put("cakeOrganizations", memberships);
            } else {
                throw new IllegalArgumentException("Argument \"cakeOrganizations\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"cakeOrganizations\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("email")) {
            String string2 = bundle.getString("email");
            if (string2 != null) {
                createWorkspaceNameFragmentArgs.arguments.put("email", string2);
            } else {
                throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        // Reached only with all three keys stored, so the getters never return null on a parsed
        // instance.
        return createWorkspaceNameFragmentArgs;
    }

    public final String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    public final WorkspaceCakeOrganizationMembership[] getCakeOrganizations() {
        // The cast succeeds because fromBundle stores an array created with this element type.
        return (WorkspaceCakeOrganizationMembership[]) this.arguments.get("cakeOrganizations");
    }

    public final String getEmail() {
        return (String) this.arguments.get("email");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CreateWorkspaceNameFragmentArgs.class != obj.getClass()) {
            return false;
        }
        CreateWorkspaceNameFragmentArgs createWorkspaceNameFragmentArgs = (CreateWorkspaceNameFragmentArgs) obj;
        // Each key is checked for presence in both maps before its values are compared.
        if (this.arguments.containsKey("leadId") != createWorkspaceNameFragmentArgs.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() != null) {
            if (!getLeadId().equals(createWorkspaceNameFragmentArgs.getLeadId())) {
                return false;
            }
        } else if (createWorkspaceNameFragmentArgs.getLeadId() != null) {
            return false;
        }
        if (this.arguments.containsKey("cakeOrganizations") != createWorkspaceNameFragmentArgs.arguments.containsKey("cakeOrganizations")) {
            return false;
        }
        if (getCakeOrganizations() != null) {
            if (!getCakeOrganizations().equals(createWorkspaceNameFragmentArgs.getCakeOrganizations())) {
                return false;
            }
        } else if (createWorkspaceNameFragmentArgs.getCakeOrganizations() != null) {
            return false;
        }
        if (this.arguments.containsKey("email") != createWorkspaceNameFragmentArgs.arguments.containsKey("email")) {
            return false;
        }
        // email is the last field, so its comparison is returned directly.
        if (getEmail() != null) {
            return getEmail().equals(createWorkspaceNameFragmentArgs.getEmail());
        }
        if (createWorkspaceNameFragmentArgs.getEmail() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int i = 0;
        if (getLeadId() != null) {
            hashCode = getLeadId().hashCode();
        } else {
            hashCode = 0;
        }
        // Combines as ((leadIdHash + 31) * 31 + arrayHash) * 31 + emailHash, with a null string
        // counting as 0; Arrays.hashCode hashes the elements and gives 0 for a null array.
        hashCode = (((hashCode + 31) * 31) + Arrays.hashCode(getCakeOrganizations())) * 31;
        if (getEmail() != null) {
            i = getEmail().hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CreateWorkspaceNameFragmentArgs{leadId=");
        sb.append(getLeadId());
        sb.append(", cakeOrganizations=");
        sb.append(getCakeOrganizations());
        sb.append(", email=");
        sb.append(getEmail());
        sb.append("}");
        return sb.toString();
    }
}
