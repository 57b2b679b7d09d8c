/*
 * Navigation directions from login to lead verification, holding up to five values in a shared
 * string-keyed map. The constructor fills four keys, getArguments copies whichever keys are
 * present into a Bundle, and getActionId names the navigation action. The getters, equals,
 * hashCode and toString all read through the same map, so they agree on which values count.
 */
package app.navigation2;

import android.os.Bundle;

import com.alrilia.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class VerifyLeadArgs implements NavDirections {
   public final HashMap arguments;

   /**
    * email must be non-null, or IllegalArgumentException is thrown before any key is stored;
    * leadId and workspaceId may be null. invitationCode is always stored as null, and
    * createWorkspaceFlow is never stored, so both rely on defaults.
    */
   public VerifyLeadArgs(String email, String leadId, String workspaceId) {
      this.arguments = new HashMap();
      if (email == null) {
         throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }

      this.arguments.put("email", email);
      this.arguments.put("leadId", leadId);
      this.arguments.put("workspaceId", workspaceId);
      this.arguments.put("invitationCode", null);
   }

   @Override
   public final Bundle getArguments() {
      Bundle var1 = new Bundle();
      if (this.arguments.containsKey("email")) {
         var1.putString("email", (String)this.arguments.get("email"));
      }

      if (this.arguments.containsKey("leadId")) {
         var1.putString("leadId", (String)this.arguments.get("leadId"));
      }

      if (this.arguments.containsKey("workspaceId")) {
         var1.putString("workspaceId", (String)this.arguments.get("workspaceId"));
      }

      // The constructor always stores invitationCode, so the Bundle carries this key even when its
      // value is null.
      if (this.arguments.containsKey("invitationCode")) {
         var1.putString("invitationCode", (String)this.arguments.get("invitationCode"));
      }

      // No constructor path stores createWorkspaceFlow, so this branch writes false, and the
      // Bundle carries the flag either way.
      if (this.arguments.containsKey("createWorkspaceFlow")) {
         var1.putBoolean("createWorkspaceFlow", (Boolean)this.arguments.get("createWorkspaceFlow"));
      } else {
         var1.putBoolean("createWorkspaceFlow", false);
      }

      return var1;
   }

   @Override
   public final int getActionId() {
      return R.id.actionLoginToVerifyLead;
   }

   public final boolean getCreateWorkspaceFlow() {
      // Boolean.TRUE.equals returns false for an absent key or a null value, so the flag reads
      // false unless true was stored.
      return Boolean.TRUE.equals(this.arguments.get("createWorkspaceFlow"));
   }

   public final String getEmail() {
      return (String)this.arguments.get("email");
   }

   public final String getInvitationCode() {
      return (String)this.arguments.get("invitationCode");
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      // Each key is checked in turn: first that both maps agree on whether it exists, then that
      // the values match, with null equal to null. An absent flag and a stored false differ here
      // even though both getters return false.
      if (o != null && VerifyLeadArgs.class == o.getClass()) {
         VerifyLeadArgs that = (VerifyLeadArgs)o;
         HashMap otherArguments = that.arguments;
         if (this.arguments.containsKey("email") != otherArguments.containsKey("email")) {
            return false;
         }

         if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
            return false;
         }

         if (this.arguments.containsKey("leadId") != otherArguments.containsKey("leadId")) {
            return false;
         }

         if (getLeadId() != null ? !getLeadId().equals(that.getLeadId()) : that.getLeadId() != null) {
            return false;
         }

         if (this.arguments.containsKey("workspaceId") != otherArguments.containsKey("workspaceId")) {
            return false;
         }

         if (getWorkspaceId() != null ? !getWorkspaceId().equals(that.getWorkspaceId()) : that.getWorkspaceId() != null) {
            return false;
         }

         if (this.arguments.containsKey("invitationCode") != otherArguments.containsKey("invitationCode")) {
            return false;
         }

         if (getInvitationCode() != null ? !getInvitationCode().equals(that.getInvitationCode()) : that.getInvitationCode() != null) {
            return false;
         }

         if (this.arguments.containsKey("createWorkspaceFlow") != otherArguments.containsKey("createWorkspaceFlow")) {
            return false;
         }

         return getCreateWorkspaceFlow() == that.getCreateWorkspaceFlow();
      }

      return false;
   }

   public final String getLeadId() {
      return (String)this.arguments.get("leadId");
   }

   public final String getWorkspaceId() {
      return (String)this.arguments.get("workspaceId");
   }

   @Override
   public final int hashCode() {
      // Folds the four strings and the flag together with multiplier 31, counting null as 0. With
      // all strings null and the flag false, result is 31^5 = 28,629,151, which is then multiplied
      // by 31 and added to the fixed constant.
      int result = (((((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31 + (getLeadId() != null ? getLeadId().hashCode() : 0)) * 31
            + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0)) * 31 + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0)) * 31;
      return ((getCreateWorkspaceFlow() ? 1 : 0) + result) * 31 + 2131361874;
   }

   @Override
   public final String toString() {
      return "ActionLoginToVerifyLead(actionId=2131361874){email=" + getEmail() + ", leadId=" + getLeadId() + ", workspaceId=" + getWorkspaceId()
            + ", invitationCode=" + getInvitationCode() + ", createWorkspaceFlow=" + getCreateWorkspaceFlow() + "}";
   }
}
