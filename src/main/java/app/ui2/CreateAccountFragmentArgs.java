/*
 * Parses the account creation screen's arguments from a Bundle into a string-keyed map and exposes
 * them through typed getters. fromBundle fills the map: leadId and email are optional and stored
 * as null when absent, invitationCode is required, and the two flags default to false. equals,
 * hashCode and toString all read values through the getters, so they expect the map that
 * fromBundle produces.
 */
package app.ui2;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class CreateAccountFragmentArgs implements NavArgs {
    /**
     * Keys map to String or Boolean values; the getters cast on read, so a value of another type
     * stored here fails with ClassCastException in the getter.
     */
    public final HashMap arguments = new HashMap<>();

    public static CreateAccountFragmentArgs fromBundle(Bundle bundle) {
        CreateAccountFragmentArgs createAccountFragmentArgs = new CreateAccountFragmentArgs();
        // Set before any reads so values in the bundle are loaded with this class's loader.
        bundle.setClassLoader(CreateAccountFragmentArgs.class.getClassLoader());
        // Absent optional keys still get an entry, so containsKey in equals sees all five keys on
        // any parsed instance.
        if (bundle.containsKey("leadId")) {
            createAccountFragmentArgs.arguments.put("leadId", bundle.getString("leadId"));
        } else {
            createAccountFragmentArgs.arguments.put("leadId", null);
        }
        if (bundle.containsKey("email")) {
            createAccountFragmentArgs.arguments.put("email", bundle.getString("email"));
        } else {
            createAccountFragmentArgs.arguments.put("email", null);
        }
        // Only a missing key fails; a key present with a null value is accepted and stored as
        // null.
        if (bundle.containsKey("invitationCode")) {
            createAccountFragmentArgs.arguments.put("invitationCode", bundle.getString("invitationCode"));
            if (bundle.containsKey("isOAuthFlow")) {
                createAccountFragmentArgs.arguments.put("isOAuthFlow", Boolean.valueOf(bundle.getBoolean("isOAuthFlow")));
            } else {
                createAccountFragmentArgs.arguments.put("isOAuthFlow", Boolean.valueOf(false));
            }
            if (bundle.containsKey("termsAccepted")) {
                createAccountFragmentArgs.arguments.put("termsAccepted", Boolean.valueOf(bundle.getBoolean("termsAccepted")));
            } else {
                createAccountFragmentArgs.arguments.put("termsAccepted", Boolean.valueOf(false));
            }
            return createAccountFragmentArgs;
        }
        // Reached only when invitationCode is absent; leadId and email have already been read, but
        // the partly filled object is discarded.
        throw new IllegalArgumentException("Required argument \"invitationCode\" is missing and does not have an android:defaultValue");
    }

    public final String getLeadId() {
        return (String) this.arguments.get("leadId");
    }

    public final String getEmail() {
        return (String) this.arguments.get("email");
    }

    public final String getInvitationCode() {
        return (String) this.arguments.get("invitationCode");
    }

    /**
     * Unboxing needs a stored Boolean; fromBundle always stores one, but an instance with an empty
     * map throws NullPointerException here.
     */
    public final boolean getIsOAuthFlow() {
        return ((Boolean) this.arguments.get("isOAuthFlow")).booleanValue();
    }

    public final boolean getTermsAccepted() {
        return ((Boolean) this.arguments.get("termsAccepted")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CreateAccountFragmentArgs.class != obj.getClass()) {
            return false;
        }
        CreateAccountFragmentArgs createAccountFragmentArgs = (CreateAccountFragmentArgs) obj;
        // Each key is compared twice: first whether both maps contain it, then the values, with
        // two nulls counting as equal.
        if (this.arguments.containsKey("leadId") != createAccountFragmentArgs.arguments.containsKey("leadId")) {
            return false;
        }
        if (getLeadId() != null) {
            if (!getLeadId().equals(createAccountFragmentArgs.getLeadId())) {
                return false;
            }
        } else if (createAccountFragmentArgs.getLeadId() != null) {
            return false;
        }
        if (this.arguments.containsKey("email") != createAccountFragmentArgs.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() != null) {
            if (!getEmail().equals(createAccountFragmentArgs.getEmail())) {
                return false;
            }
        } else if (createAccountFragmentArgs.getEmail() != null) {
            return false;
        }
        if (this.arguments.containsKey("invitationCode") != createAccountFragmentArgs.arguments.containsKey("invitationCode")) {
            return false;
        }
        if (getInvitationCode() != null) {
            if (!getInvitationCode().equals(createAccountFragmentArgs.getInvitationCode())) {
                return false;
            }
        } else if (createAccountFragmentArgs.getInvitationCode() != null) {
            return false;
        }
        if (this.arguments.containsKey("isOAuthFlow") != createAccountFragmentArgs.arguments.containsKey("isOAuthFlow")) {
            return false;
        }
        if (getIsOAuthFlow() != createAccountFragmentArgs.getIsOAuthFlow()) {
            return false;
        }
        if (this.arguments.containsKey("termsAccepted") != createAccountFragmentArgs.arguments.containsKey("termsAccepted")) {
            return false;
        }
        if (getTermsAccepted() == createAccountFragmentArgs.getTermsAccepted()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int hashCode2;
        int i = 0;
        if (getLeadId() != null) {
            hashCode = getLeadId().hashCode();
        } else {
            hashCode = 0;
        }
        // Standard 31-multiplier chain with a null string counting as 0 and true as 1. With every
        // string null and both flags false the result is 28629151; setting isOAuthFlow to true
        // adds 31, giving 28629182.
        int i2 = (hashCode + 31) * 31;
        if (getEmail() != null) {
            hashCode2 = getEmail().hashCode();
        } else {
            hashCode2 = 0;
        }
        hashCode = (i2 + hashCode2) * 31;
        if (getInvitationCode() != null) {
            i = getInvitationCode().hashCode();
        }
        return ((((hashCode + i) * 31) + (getIsOAuthFlow() ? 1 : 0)) * 31) + (getTermsAccepted() ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Strings print as null when absent; the booleans go through the getters and so need the
        // flags stored.
        StringBuilder sb = new StringBuilder("CreateAccountFragmentArgs{leadId=");
        sb.append(getLeadId());
        sb.append(", email=");
        sb.append(getEmail());
        sb.append(", invitationCode=");
        sb.append(getInvitationCode());
        sb.append(", isOAuthFlow=");
        sb.append(getIsOAuthFlow());
        sb.append(", termsAccepted=");
        sb.append(getTermsAccepted());
        sb.append("}");
        return sb.toString();
    }
}
