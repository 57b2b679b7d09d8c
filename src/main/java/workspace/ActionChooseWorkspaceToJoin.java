/*
 * Describes the navigation action that carries an invitation code and an optional leadId. The
 * constructor stores invitationCode as given, and getArguments copies it into a Bundle and always
 * writes a leadId entry, null when the map has none. equals compares both the presence of each key
 * and its value, while hashCode uses the values and the action id.
 */
package workspace;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ActionChooseWorkspaceToJoin implements NavDirections {

    /**
     * Only invitationCode is put by this class; leadId reaches the map only through direct writes
     * to this public field.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Null is accepted here and stored as a present key with a null value, unlike the
     * create-workspace action.
     */
    public ActionChooseWorkspaceToJoin(String invitationCode) {
        arguments.put("invitationCode", invitationCode);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("invitationCode")) {
            String invitationCode = (String) arguments.get("invitationCode");
            bundle.putString("invitationCode", invitationCode);
        }
        if (arguments.containsKey("leadId")) {
            String leadId = (String) arguments.get("leadId");
            bundle.putString("leadId", leadId);
        } else {
            // Writing an explicit null keeps the leadId key in the Bundle, so a receiver checking
            // containsKey finds it either way.
            bundle.putString("leadId", null);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionChooseWorkspaceToJoin;
    }

    public String getInvitationCode() {
        return (String) arguments.get("invitationCode");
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
        ActionChooseWorkspaceToJoin that = (ActionChooseWorkspaceToJoin) object;
        if (arguments.containsKey("invitationCode") != that.arguments.containsKey("invitationCode")) {
            return false;
        }
        if (getInvitationCode() != null ? !getInvitationCode().equals(that.getInvitationCode()) : that.getInvitationCode() != null) {
            return false;
        }
        if (arguments.containsKey("leadId") != that.arguments.containsKey("leadId")) {
            return false;
        }
        // Both values null counts as equal; otherwise String.equals decides.
        return getLeadId() != null ? getLeadId().equals(that.getLeadId()) : that.getLeadId() == null;
    }

    @Override
    public int hashCode() {
        int __result = 1;
        __result = 31 * __result + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0);
        __result = 31 * __result + (getLeadId() != null ? getLeadId().hashCode() : 0);
        // Instances that differ only in whether leadId is absent or null hash the same yet are
        // unequal.
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionChooseWorkspaceToJoin(actionId=" + getActionId() + "){"
                + "invitationCode=" + getInvitationCode()
                + ", leadId=" + getLeadId()
                + "}";
    }
}
