/*
 * Describes one navigation action: it stores a required leadId and an optional isOAuthFlow flag in
 * a raw map and turns them into a Bundle on demand. The constructor fills leadId, and getArguments
 * copies the map into a Bundle, writing false when isOAuthFlow is absent. equals, hashCode and
 * toString read the same map through the getters, so two instances holding the same values compare
 * equal.
 */
package workspace;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionChooseWorkspaceToCreateWorkspace implements NavDirections {
    /**
     * Raw map keyed by argument name; no method here puts isOAuthFlow, so that entry exists only
     * if a caller writes to this public map directly.
     */
    public final HashMap arguments = new HashMap();

    public ActionChooseWorkspaceToCreateWorkspace(String leadId) {
        // Rejecting null here means an instance built by this constructor never carries a null
        // leadId into the Bundle or getLeadId.
        if (leadId == null) {
            throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
        }
        arguments.put("leadId", leadId);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("leadId")) {
            String leadId = (String) arguments.get("leadId");
            bundle.putString("leadId", leadId);
        }
        // When the flag is absent, false is written so the destination always finds isOAuthFlow in
        // the Bundle.
        if (arguments.containsKey("isOAuthFlow")) {
            Boolean isOAuthFlow = (Boolean) arguments.get("isOAuthFlow");
            bundle.putBoolean("isOAuthFlow", isOAuthFlow);
        } else {
            bundle.putBoolean("isOAuthFlow", false);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionChooseWorkspaceToCreateWorkspace;
    }

    public boolean isOAuthFlow() {
        // Comparing against Boolean.TRUE turns both a missing entry and a null value into false
        // instead of unboxing.
        return Boolean.TRUE.equals(arguments.get("isOAuthFlow"));
    }

    public String getLeadId() {
        return (String) arguments.get("leadId");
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
        ActionChooseWorkspaceToCreateWorkspace that = (ActionChooseWorkspaceToCreateWorkspace) object;
        if (arguments.containsKey("leadId") != that.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() != null ? !getLeadId().equals(that.getLeadId()) : that.getLeadId() != null) {
            return false;
        }
        // Key presence is compared before the value, so an instance lacking isOAuthFlow differs
        // from one holding false, even though isOAuthFlow() returns false for both.
        if (arguments.containsKey("isOAuthFlow") != that.arguments.containsKey("isOAuthFlow")) {
            return false;
        }
        return isOAuthFlow() == that.isOAuthFlow();
    }

    @Override
    public int hashCode() {
        int __result = 1;
        __result = 31 * __result + (getLeadId() != null ? getLeadId().hashCode() : 0);
        __result = 31 * __result + (isOAuthFlow() ? 1 : 0);
        // With a null leadId and the flag false, the steps give 31, then 961, then 29791 plus the
        // action id.
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionChooseWorkspaceToCreateWorkspace(actionId=" + getActionId() + "){"
                + "leadId=" + getLeadId()
                + ", isOAuthFlow=" + isOAuthFlow()
                + "}";
    }
}
