/*
 * Navigation arguments for the join screen, kept in a map keyed by argument name and built from a
 * Bundle by fromBundle. The invitation code is required and non-null, and the lead id is optional
 * and nullable. The getters read from the map, and equals, hashCode and toString work on those two
 * entries.
 */
package app.auth.join;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class JoinFragmentArgs implements NavArgs {
    public final HashMap values;

    public JoinFragmentArgs() {
        this.values = new HashMap();
    }

    public static JoinFragmentArgs fromBundle(Bundle bundle) {
        JoinFragmentArgs joinFragmentArgs = new JoinFragmentArgs();
        // Fails with IllegalArgumentException when the key is absent, and again below when it is
        // present but holds null.
        if (BundleArgs.hasArgument(JoinFragmentArgs.class, bundle, "invitationCode")) {
            String string = bundle.getString("invitationCode");
            if (string != null) {
                joinFragmentArgs.values.put("invitationCode", string);
                // An absent lead id and an explicit null are both stored as a null entry, so after
                // this method the map always holds both keys.
                if (bundle.containsKey("leadId")) {
                    joinFragmentArgs.values.put("leadId", bundle.getString("leadId"));
                    return joinFragmentArgs;
                }
                joinFragmentArgs.values.put("leadId", null);
                return joinFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"invitationCode\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"invitationCode\" is missing and does not have an android:defaultValue");
    }

    public final String getInvitationCode() {
        return (String) this.values.get("invitationCode");
    }

    public final String getLeadId() {
        return (String) this.values.get("leadId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JoinFragmentArgs.class != obj.getClass()) {
            return false;
        }
        JoinFragmentArgs joinFragmentArgs = (JoinFragmentArgs) obj;
        // Key presence is compared apart from the value, so a missing key and a key mapped to null
        // are not equal.
        if (this.values.containsKey("invitationCode") != joinFragmentArgs.values.containsKey("invitationCode")) {
            return false;
        }
        if (getInvitationCode() == null ? joinFragmentArgs.getInvitationCode() != null : !getInvitationCode().equals(joinFragmentArgs.getInvitationCode())) {
            return false;
        }
        if (this.values.containsKey("leadId") != joinFragmentArgs.values.containsKey("leadId")) {
            return false;
        }
        return getLeadId() == null ? joinFragmentArgs.getLeadId() == null : getLeadId().equals(joinFragmentArgs.getLeadId());
    }

    @Override
    public final int hashCode() {
        // Example: with both values null the result is (0 + 31) * 31 + 0 = 961.
        return (((getInvitationCode() != null ? getInvitationCode().hashCode() : 0) + 31) * 31) + (getLeadId() != null ? getLeadId().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "JoinFragmentArgs{invitationCode=" + getInvitationCode() + ", leadId=" + getLeadId() + "}";
    }
}
