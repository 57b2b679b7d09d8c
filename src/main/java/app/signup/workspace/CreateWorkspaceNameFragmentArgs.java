/*
 * Holds two navigation arguments in a map: a required, non-null leadId string and an isOAuthFlow
 * flag that defaults to false. fromBundle validates a Bundle and fills the map. The getters read
 * from that map, and equals, hashCode and toString in turn read through the getters. An instance
 * built with the plain constructor has an empty map, so isOAuthFlow would throw when called on it.
 */
package app.signup.workspace;

import android.os.Bundle;

import app.auth.join.BundleArgs;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class CreateWorkspaceNameFragmentArgs implements NavArgs {
    /**
     * Keys are the argument names; the values are a String for leadId and a Boolean for
     * isOAuthFlow.
     */
    public final HashMap arguments = new HashMap();

    public static CreateWorkspaceNameFragmentArgs fromBundle(Bundle bundle) {
        CreateWorkspaceNameFragmentArgs createWorkspaceNameFragmentArgs = new CreateWorkspaceNameFragmentArgs();
        // When hasArgument reports leadId absent, the outer else branch throws, because leadId has
        // no default value.
        if (BundleArgs.hasArgument(CreateWorkspaceNameFragmentArgs.class, bundle, "leadId")) {
            String string = bundle.getString("leadId");
            // A key that is present but holds null is rejected as well, so fromBundle never stores
            // a null leadId.
            if (string == null) {
                throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
            } else {
                createWorkspaceNameFragmentArgs.arguments.put("leadId", string);
                // isOAuthFlow is optional: a missing key stores Boolean.FALSE, so the getter can
                // unbox it without a null check.
                if (bundle.containsKey("isOAuthFlow")) {
                    createWorkspaceNameFragmentArgs.arguments.put("isOAuthFlow", Boolean.valueOf(bundle.getBoolean("isOAuthFlow")));
                } else {
                    createWorkspaceNameFragmentArgs.arguments.put("isOAuthFlow", Boolean.FALSE);
                }
                return createWorkspaceNameFragmentArgs;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"leadId\" is missing and does not have an android:defaultValue");
        }
    }

    public final boolean isOAuthFlow() {
        // Unboxes the stored Boolean; on a map that fromBundle did not fill, get returns null and
        // this throws NullPointerException.
        return ((Boolean) this.arguments.get("isOAuthFlow")).booleanValue();
    }

    public final String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CreateWorkspaceNameFragmentArgs createWorkspaceNameFragmentArgs = (CreateWorkspaceNameFragmentArgs) obj;
        // Key presence and value must both match for each argument, and a null leadId equals only
        // another null leadId.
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
        if (this.arguments.containsKey("isOAuthFlow") != createWorkspaceNameFragmentArgs.arguments.containsKey("isOAuthFlow")) {
            return false;
        }
        if (isOAuthFlow() != createWorkspaceNameFragmentArgs.isOAuthFlow()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int leadIdHash;
        int oAuthFlowHash;
        if (getLeadId() != null) {
            leadIdHash = getLeadId().hashCode();
        } else {
            leadIdHash = 0;
        }
        // Standard 31-multiplier combination: for leadId "a" (hash 97) and isOAuthFlow true, this
        // gives (97 + 31) * 31 + 1 = 3969.
        int result = (leadIdHash + 31) * 31;
        if (isOAuthFlow()) {
            oAuthFlowHash = 1;
        } else {
            oAuthFlowHash = 0;
        }
        return result + oAuthFlowHash;
    }

    @Override
    public final String toString() {
        return "CreateWorkspaceNameFragmentArgs{leadId=" + getLeadId() + ", isOAuthFlow=" + isOAuthFlow() + "}";
    }
}
