/*
 * Describes the navigation action with id actionFromOnBoardingToGetStarted, holding an invitation
 * code and an optional create-workspace flag in a public map. The no-argument constructor seeds
 * the code as null. getArguments turns the map into a Bundle and writes false for the flag when it
 * is absent. equals, hashCode and toString read the same map through the getters.
 */
package app.initial;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class OnBoardingToGetStartedAction implements NavDirections
{
    /**
     * Public, so callers set invitationCode or createWorkspaceFlow after construction; the values
     * must be a String and a Boolean, or the casts below throw ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    public OnBoardingToGetStartedAction()
    {
        // Storing null keeps the invitationCode key present, so getArguments() always writes it and equals
        // sees the key on both sides.
        arguments.put("invitationCode", null);
    }

    @Override
    public Bundle getArguments()
    {
        Bundle __result = new Bundle();
        if (arguments.containsKey("invitationCode"))
        {
            String invitationCode = (String) arguments.get("invitationCode");
            __result.putString("invitationCode", invitationCode);
        }
        // An absent createWorkspaceFlow is written as false, so a freshly built action yields a
        // Bundle with invitationCode=null and createWorkspaceFlow=false.
        if (arguments.containsKey("createWorkspaceFlow"))
        {
            boolean createWorkspaceFlow = (Boolean) arguments.get("createWorkspaceFlow");
            __result.putBoolean("createWorkspaceFlow", createWorkspaceFlow);
        }
        else
        {
            __result.putBoolean("createWorkspaceFlow", false);
        }
        return __result;
    }

    @Override
    public int getActionId()
    {
        return R.id.actionFromOnBoardingToGetStarted;
    }

    @SuppressWarnings("unchecked")
    public String getInvitationCode()
    {
        // Returns null until a caller replaces the null seeded by the constructor.
        return (String) arguments.get("invitationCode");
    }

    @SuppressWarnings("unchecked")
    public boolean getCreateWorkspaceFlow()
    {
        // The flag is optional and defaults to false when it was never set
        Object createWorkspaceFlow = arguments.get("createWorkspaceFlow");
        return createWorkspaceFlow != null && (Boolean) createWorkspaceFlow;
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
            OnBoardingToGetStartedAction that = (OnBoardingToGetStartedAction) object;
            if (arguments.containsKey("invitationCode") != that.arguments.containsKey("invitationCode"))
            {
                return false;
            }
            if (getInvitationCode() != null ? !getInvitationCode().equals(that.getInvitationCode()) : that.getInvitationCode() != null)
            {
                return false;
            }
            // Presence is checked before the value, so a map without createWorkspaceFlow does not
            // equal one holding false, even though both getters return false.
            if (arguments.containsKey("createWorkspaceFlow") != that.arguments.containsKey("createWorkspaceFlow"))
            {
                return false;
            }
            if (getCreateWorkspaceFlow() != that.getCreateWorkspaceFlow())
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
        // With both values null and false: 1 → 31 → 961 → 29791 + getActionId().
        int __result = 1;
        __result = 31 * __result + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0);
        __result = 31 * __result + (getCreateWorkspaceFlow() ? 1 : 0);
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString()
    {
        return "ActionFromOnBoardingToGetStarted("
                + "actionId=" + getActionId() + "){"
                + "invitationCode=" + getInvitationCode()
                + ", createWorkspaceFlow=" + getCreateWorkspaceFlow()
                + "}";
    }
}
