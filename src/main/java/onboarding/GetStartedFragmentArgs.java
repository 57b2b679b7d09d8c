/*
 * Reads the get-started screen's arguments out of a Bundle into a map that the getters, equals,
 * hashCode and toString share. fromBundle is the only code here that fills the map, so the getters
 * expect instances built by it.
 */
package onboarding;

import android.os.Bundle;

import app.auth.join.BundleArgs;

import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class GetStartedFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static GetStartedFragmentArgs fromBundle(Bundle bundle) {
        GetStartedFragmentArgs getStartedFragmentArgs = new GetStartedFragmentArgs();
        // The invitation code is required: when BundleArgs.hasArgument reports it missing, the
        // method throws, and the stored value is whatever getString returns, null included.
        if (BundleArgs.hasArgument(GetStartedFragmentArgs.class, bundle, "invitationCode")) {
            String string = bundle.getString("invitationCode");
            HashMap arguments = getStartedFragmentArgs.arguments;
            arguments.put("invitationCode", string);
            // The flag is optional and defaults to false, so after fromBundle both keys are always
            // present.
            if (bundle.containsKey("createWorkspaceFlow")) {
                arguments.put("createWorkspaceFlow", Boolean.valueOf(bundle.getBoolean("createWorkspaceFlow")));
            } else {
                arguments.put("createWorkspaceFlow", Boolean.FALSE);
            }
            return getStartedFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"invitationCode\" is missing and does not have an android:defaultValue");
    }

    public boolean getCreateWorkspaceFlow() {
        // Unboxes the stored value, so it expects an instance built by fromBundle; where the key
        // is absent, unboxing null throws NullPointerException.
        return (boolean) this.arguments.get("createWorkspaceFlow");
    }

    public String getInvitationCode() {
        return (String) this.arguments.get("invitationCode");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null) {
            if (GetStartedFragmentArgs.class != obj.getClass()) {
                return false;
            }
            GetStartedFragmentArgs getStartedFragmentArgs = (GetStartedFragmentArgs) obj;
            if (this.arguments.containsKey("invitationCode") != getStartedFragmentArgs.arguments.containsKey("invitationCode")) {
                return false;
            }
            if (getInvitationCode() != null) {
                if (!getInvitationCode().equals(getStartedFragmentArgs.getInvitationCode())) {
                    return false;
                }
            } else {
                if (getStartedFragmentArgs.getInvitationCode() != null) {
                    return false;
                }
            }
            if (this.arguments.containsKey("createWorkspaceFlow") != getStartedFragmentArgs.arguments.containsKey("createWorkspaceFlow")) {
                return false;
            }
            // Reached only after key presence and the invitation code matched, with a null code
            // equal only to another null code.
            return getCreateWorkspaceFlow() == getStartedFragmentArgs.getCreateWorkspaceFlow();
        }
        return false;
    }

    public int hashCode() {
        int hashCode;
        int i = 0;
        if (getInvitationCode() != null) {
            hashCode = getInvitationCode().hashCode();
        } else {
            hashCode = 0;
        }
        // The hash is (code hash + 31) * 31 plus 1 for a true flag; a null code with a true flag
        // gives 31*31 + 1 = 962.
        int i2 = (hashCode + 31) * 31;
        if (getCreateWorkspaceFlow()) {
            i = 1;
        }
        return i2 + i;
    }

    public String toString() {
        return "GetStartedFragmentArgs{invitationCode=" + getInvitationCode() + ", createWorkspaceFlow=" + getCreateWorkspaceFlow() + "}";
    }
}
