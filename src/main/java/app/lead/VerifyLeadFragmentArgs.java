/*
 * Rebuilds the verify-lead screen's four string arguments (email, leadId, workspaceId,
 * invitationCode) from a Bundle into a string-keyed map. The only way shown to fill the map is
 * fromBundle; the getters, equals, hashCode and toString read from it. Equality treats a missing
 * key as different from a key mapped to null.
 */
package app.lead;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class VerifyLeadFragmentArgs implements NavArgs {
    /**
     * Public and mutable, but only fromBundle fills it, since there is no constructor taking
     * values.
     */
    public final HashMap args = new HashMap<>();

    /**
     * Keys are checked in the order email, leadId, workspaceId, invitationCode, and the first
     * failure throws IllegalArgumentException. All four keys must be present. Only email and
     * leadId must also be non-null. For example, a Bundle with email "a" and leadId "b" but no
     * workspaceId fails on workspaceId even if invitationCode is missing too.
     */
    public static VerifyLeadFragmentArgs fromBundle(Bundle bundle) {
        VerifyLeadFragmentArgs verifyLeadFragmentArgs = new VerifyLeadFragmentArgs();
        // The class loader is set before any key is read, so values the Bundle has to unparcel
        // resolve against this class's loader.
        bundle.setClassLoader(VerifyLeadFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("email")) {
            throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        // Bundle.getString returns null both for a key mapped to null and for a key holding a
        // non-String value, so either case fails the null check below.
        String email = bundle.getString("email");
        if (email == null) {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
        }
        verifyLeadFragmentArgs.args.put("email", email);
        if (!bundle.containsKey("leadId")) {
            throw new IllegalArgumentException("Required argument \"leadId\" is missing and does not have an android:defaultValue");
        }
        String leadId = bundle.getString("leadId");
        if (leadId == null) {
            throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
        }
        verifyLeadFragmentArgs.args.put("leadId", leadId);
        if (!bundle.containsKey("workspaceId")) {
            throw new IllegalArgumentException("Required argument \"workspaceId\" is missing and does not have an android:defaultValue");
        }
        // Presence was checked, but a null workspaceId is accepted and stored as null.
        verifyLeadFragmentArgs.args.put("workspaceId", bundle.getString("workspaceId"));
        if (!bundle.containsKey("invitationCode")) {
            throw new IllegalArgumentException("Required argument \"invitationCode\" is missing and does not have an android:defaultValue");
        }
        // A null invitationCode is likewise accepted as-is.
        verifyLeadFragmentArgs.args.put("invitationCode", bundle.getString("invitationCode"));
        return verifyLeadFragmentArgs;
    }

    public String getEmail() {
        return (String) this.args.get("email");
    }

    public String getInvitationCode() {
        return (String) this.args.get("invitationCode");
    }

    public String getLeadId() {
        return (String) this.args.get("leadId");
    }

    public String getWorkspaceId() {
        return (String) this.args.get("workspaceId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VerifyLeadFragmentArgs.class != obj.getClass()) {
            return false;
        }
        VerifyLeadFragmentArgs verifyLeadFragmentArgs = (VerifyLeadFragmentArgs) obj;
        // Comparing presence first keeps a missing email distinct from an email stored as null;
        // both return null from getEmail.
        if (this.args.containsKey("email") != verifyLeadFragmentArgs.args.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(verifyLeadFragmentArgs.getEmail()) : verifyLeadFragmentArgs.getEmail() != null) {
            return false;
        }
        if (this.args.containsKey("leadId") != verifyLeadFragmentArgs.args.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() != null ? !getLeadId().equals(verifyLeadFragmentArgs.getLeadId()) : verifyLeadFragmentArgs.getLeadId() != null) {
            return false;
        }
        if (this.args.containsKey("workspaceId") != verifyLeadFragmentArgs.args.containsKey("workspaceId")) {
            return false;
        }
        if (getWorkspaceId() != null ? !getWorkspaceId().equals(verifyLeadFragmentArgs.getWorkspaceId()) : verifyLeadFragmentArgs.getWorkspaceId() != null) {
            return false;
        }
        if (this.args.containsKey("invitationCode") != verifyLeadFragmentArgs.args.containsKey("invitationCode")) {
            return false;
        }
        // The last field's comparison is returned directly, treating two null invitation codes as
        // equal.
        return getInvitationCode() == null ? verifyLeadFragmentArgs.getInvitationCode() == null : getInvitationCode().equals(verifyLeadFragmentArgs.getInvitationCode());
    }

    @Override
    public int hashCode() {
        // No action id is mixed in, unlike the direction classes, so all four fields null give
        // (((31)·31)·31)·31 = 923521.
        return (((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getLeadId() != null ? getLeadId().hashCode() : 0)) * 31) + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0)) * 31) + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VerifyLeadFragmentArgs{email=" + getEmail() + ", leadId=" + getLeadId() + ", workspaceId=" + getWorkspaceId() + ", invitationCode=" + getInvitationCode() + "}";
    }
}
