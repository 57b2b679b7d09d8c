/*
 * Describes one navigation action, carrying a lead id and an optional OAuth-flow flag under the
 * action id actionFromOnBoardingToCreateWorkspaceName. Values live in the public arguments map.
 * getArguments copies them into a Bundle for the navigation library. equals, hashCode and toString
 * read the same map through the getters, so two actions with the same values compare and hash
 * alike.
 */
package app.initial;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class OnBoardingToCreateWorkspaceNameAction implements NavDirections
{
    /**
     * Public and keyed by argument name, so callers can add isOAuthFlow after construction; leadId
     * must hold a String and isOAuthFlow a Boolean, because getArguments and the getters cast
     * them.
     */
    public final HashMap arguments = new HashMap();

    public OnBoardingToCreateWorkspaceNameAction(String leadId)
    {
        // Stored even when null, so the key is always present and getArguments always writes
        // leadId.
        arguments.put("leadId", leadId);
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
        // When isOAuthFlow was never stored the Bundle still gets false, so the receiver always
        // finds both keys.
        if (arguments.containsKey("isOAuthFlow"))
        {
            boolean isOAuthFlow = (Boolean) arguments.get("isOAuthFlow");
            __result.putBoolean("isOAuthFlow", isOAuthFlow);
        }
        else
        {
            __result.putBoolean("isOAuthFlow", false);
        }
        return __result;
    }

    @Override
    public int getActionId()
    {
        return R.id.actionFromOnBoardingToCreateWorkspaceName;
    }

    @SuppressWarnings("unchecked")
    public String getLeadId()
    {
        return (String) arguments.get("leadId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOAuthFlow()
    {
        // The flag is optional and defaults to false when it was never set
        Object isOAuthFlow = arguments.get("isOAuthFlow");
        return isOAuthFlow != null && (Boolean) isOAuthFlow;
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
            OnBoardingToCreateWorkspaceNameAction that = (OnBoardingToCreateWorkspaceNameAction) object;
            // Key presence is compared before the values, so an action whose map lacks leadId
            // differs from one holding null for it.
            if (arguments.containsKey("leadId") != that.arguments.containsKey("leadId"))
            {
                return false;
            }
            if (getLeadId() != null ? !getLeadId().equals(that.getLeadId()) : that.getLeadId() != null)
            {
                return false;
            }
            if (arguments.containsKey("isOAuthFlow") != that.arguments.containsKey("isOAuthFlow"))
            {
                return false;
            }
            // getIsOAuthFlow reads an absent flag as false, but the containsKey check above still
            // tells an unset flag from an explicit false.
            if (getIsOAuthFlow() != that.getIsOAuthFlow())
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
        // With a null leadId and a false flag: 1 → 31 → 961 → 29791 + getActionId(). Equal objects have
        // equal values, so equal objects always hash alike.
        int __result = 1;
        __result = 31 * __result + (getLeadId() != null ? getLeadId().hashCode() : 0);
        __result = 31 * __result + (getIsOAuthFlow() ? 1 : 0);
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString()
    {
        return "ActionFromOnBoardingToCreateWorkspaceName("
                + "actionId=" + getActionId() + "){"
                + "leadId=" + getLeadId()
                + ", isOAuthFlow=" + getIsOAuthFlow()
                + "}";
    }
}
