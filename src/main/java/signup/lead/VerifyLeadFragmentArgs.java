/*
 * Parses navigation arguments from a Bundle into a map that the getters, equals, hashCode and
 * toString all read. fromBundle checks the arguments in a fixed order: email, leadId, workspaceId,
 * invitationCode, then createWorkspaceFlow. It throws IllegalArgumentException on the first one
 * that is missing or wrongly null, and only a fully valid bundle yields an instance.
 */
package signup.lead;

import android.os.Bundle;

import app.auth.join.BundleArgs;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class VerifyLeadFragmentArgs implements NavArgs {

   public final HashMap arguments = new HashMap();

   /**
    * An instance made by this constructor has an empty map; only fromBundle fills it, and
    * getCreateWorkspaceFlow needs that entry to be present.
    */
   public VerifyLeadFragmentArgs() {
   }

   /**
    * The checks nest, so each later argument is read only after the earlier ones pass. The throws
    * at the end of the method belong to the outer checks, read from the inside out.
    */
   public static VerifyLeadFragmentArgs fromBundle(Bundle bundle) {
      VerifyLeadFragmentArgs verifyLeadFragmentArgs = new VerifyLeadFragmentArgs();
      if (BundleArgs.hasArgument(VerifyLeadFragmentArgs.class, bundle, "email")) {
         String string = bundle.getString("email");
         // email must be present and non-null; a present key with a null value throws a different
         // message than an absent key.
         if (string != null) {
            verifyLeadFragmentArgs.arguments.put("email", string);
            if (bundle.containsKey("leadId")) {
               String string2 = bundle.getString("leadId");
               if (string2 != null) {
                  verifyLeadFragmentArgs.arguments.put("leadId", string2);
                  // workspaceId and invitationCode must be present as keys, but their values are
                  // stored as-is, so a null value passes.
                  if (!bundle.containsKey("workspaceId")) {
                     throw new IllegalArgumentException("Required argument \"workspaceId\" is missing and does not have an android:defaultValue");
                  }
                  verifyLeadFragmentArgs.arguments.put("workspaceId", bundle.getString("workspaceId"));
                  if (!bundle.containsKey("invitationCode")) {
                     throw new IllegalArgumentException("Required argument \"invitationCode\" is missing and does not have an android:defaultValue");
                  }
                  verifyLeadFragmentArgs.arguments.put("invitationCode", bundle.getString("invitationCode"));
                  // createWorkspaceFlow is the only optional argument. When it is absent the value
                  // is false, so a parsed instance always has this entry.
                  if (bundle.containsKey("createWorkspaceFlow")) {
                     verifyLeadFragmentArgs.arguments.put("createWorkspaceFlow", Boolean.valueOf(bundle.getBoolean("createWorkspaceFlow")));
                  } else {
                     verifyLeadFragmentArgs.arguments.put("createWorkspaceFlow", Boolean.FALSE);
                  }
                  return verifyLeadFragmentArgs;
               }
               throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"leadId\" is missing and does not have an android:defaultValue");
         }
         throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
   }

   public final boolean getCreateWorkspaceFlow() {
      // Unboxes the stored Boolean directly, which relies on the entry that fromBundle always
      // writes.
      return ((Boolean) this.arguments.get("createWorkspaceFlow")).booleanValue();
   }

   public final String getEmail() {
      return (String) this.arguments.get("email");
   }

   public final String getInvitationCode() {
      return (String) this.arguments.get("invitationCode");
   }

   public final String getLeadId() {
      return (String) this.arguments.get("leadId");
   }

   public final String getWorkspaceId() {
      return (String) this.arguments.get("workspaceId");
   }

   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || VerifyLeadFragmentArgs.class != obj.getClass()) {
         return false;
      }
      VerifyLeadFragmentArgs verifyLeadFragmentArgs = (VerifyLeadFragmentArgs) obj;
      // Each field is compared by key presence and then by value, with null matching only null;
      // the first difference returns false.
      if (this.arguments.containsKey("email") != verifyLeadFragmentArgs.arguments.containsKey("email")) {
         return false;
      }
      if (getEmail() == null ? verifyLeadFragmentArgs.getEmail() != null : !getEmail().equals(verifyLeadFragmentArgs.getEmail())) {
         return false;
      }
      if (this.arguments.containsKey("leadId") != verifyLeadFragmentArgs.arguments.containsKey("leadId")) {
         return false;
      }
      if (getLeadId() == null ? verifyLeadFragmentArgs.getLeadId() != null : !getLeadId().equals(verifyLeadFragmentArgs.getLeadId())) {
         return false;
      }
      if (this.arguments.containsKey("workspaceId") != verifyLeadFragmentArgs.arguments.containsKey("workspaceId")) {
         return false;
      }
      if (getWorkspaceId() == null ? verifyLeadFragmentArgs.getWorkspaceId() != null : !getWorkspaceId().equals(verifyLeadFragmentArgs.getWorkspaceId())) {
         return false;
      }
      if (this.arguments.containsKey("invitationCode") != verifyLeadFragmentArgs.arguments.containsKey("invitationCode")) {
         return false;
      }
      if (getInvitationCode() == null ? verifyLeadFragmentArgs.getInvitationCode() != null : !getInvitationCode().equals(verifyLeadFragmentArgs.getInvitationCode())) {
         return false;
      }
      return this.arguments.containsKey("createWorkspaceFlow") == verifyLeadFragmentArgs.arguments.containsKey("createWorkspaceFlow") && getCreateWorkspaceFlow() == verifyLeadFragmentArgs.getCreateWorkspaceFlow();
   }

   public final int hashCode() {
      // Unlike the two action classes, no action id is added. With every string null and the flag
      // false, the steps give 961, 29791, 923521 and finally 28629151.
      return ((((((((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getLeadId() != null ? getLeadId().hashCode() : 0)) * 31) + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0)) * 31) + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0)) * 31) + (getCreateWorkspaceFlow() ? 1 : 0));
   }

   public final String toString() {
      return "VerifyLeadFragmentArgs{email=" + getEmail() + ", leadId=" + getLeadId() + ", workspaceId=" + getWorkspaceId() + ", invitationCode=" + getInvitationCode() + ", createWorkspaceFlow=" + getCreateWorkspaceFlow() + "}";
   }
}
