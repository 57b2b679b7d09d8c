/*
 * Describes the navigation action with id actionFromOnBoardingToSelectWorkspace, carrying a lead
 * id and a workspace id as strings. Both live in a public arguments map set up by the constructor.
 * getArguments copies whichever keys exist into a Bundle, and equals, hashCode and toString work
 * through the two getters. It has no boolean flag, so nothing is defaulted when the Bundle is
 * built.
 */
package app.initial;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class OnBoardingToSelectWorkspaceAction implements NavDirections
{
    /**
     * Public so callers can replace workspaceId after construction; both values must be Strings,
     * since getArguments and the getters cast them.
     */
    public final HashMap arguments = new HashMap();

    public OnBoardingToSelectWorkspaceAction(String leadId)
    {
        // Both keys are always present, so getArguments() always writes both strings, and workspaceId is null
        // here.
        arguments.put("leadId", leadId);
        arguments.put("workspaceId", null);
    }

    @Override
    public Bundle getArguments()
    {
        Bundle __result = new Bundle();
        if (arguments.containsKey("leadId"))
        {
            String leadId = (String) arguments.get("leadId");
            __result.putString("leadId", leadId);
        }
        // Checked rather than assumed, so if a caller removes workspaceId from the map, the Bundle
        // has no such key.
        if (arguments.containsKey("workspaceId"))
        {
            String workspaceId = (String) arguments.get("workspaceId");
            __result.putString("workspaceId", workspaceId);
        }
        return __result;
    }

    @Override
    public int getActionId()
    {
        return R.id.actionFromOnBoardingToSelectWorkspace;
    }

    @SuppressWarnings("unchecked")
    public String getLeadId()
    {
        return (String) arguments.get("leadId");
    }

    @SuppressWarnings("unchecked")
    public String getWorkspaceId()
    {
        return (String) arguments.get("workspaceId");
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (object != null && getClass() == object.getClass())
        {
            OnBoardingToSelectWorkspaceAction that = (OnBoardingToSelectWorkspaceAction) object;
            if (arguments.containsKey("leadId") != that.arguments.containsKey("leadId"))
            {
                return false;
            }
            if (getLeadId() != null ? !getLeadId().equals(that.getLeadId()) : that.getLeadId() != null)
            {
                return false;
            }
            // Presence and value are checked separately: a removed workspaceId and a null one both
            // read as null through the getter, yet the two actions are not equal.
            if (arguments.containsKey("workspaceId") != that.arguments.containsKey("workspaceId"))
            {
                return false;
            }
            if (getWorkspaceId() != null ? !getWorkspaceId().equals(that.getWorkspaceId()) : that.getWorkspaceId() != null)
            {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // With both values null: 1 → 31 → 961 → 29791 + getActionId().
        int __result = 1;
        // Null values add 0; for leadId "a" and a null workspaceId: 31 + 97 = 128, then 128 × 31 =
        // 3968, then 3968 × 31 = 123008 plus getActionId().
        __result = 31 * __result + (getLeadId() != null ? getLeadId().hashCode() : 0);
        __result = 31 * __result + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0);
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString()
    {
        return "ActionFromOnBoardingToSelectWorkspace("
                + "actionId=" + getActionId() + "){"
                + "leadId=" + getLeadId()
                + ", workspaceId=" + getWorkspaceId()
                + "}";
    }
}
