/*
 * Describes one navigation step as a NavDirections object. The constructor stores a required
 * leadId in the arguments map, and getArguments copies that map into a Bundle for the navigation
 * library, adding isOAuthFlow. equals, hashCode and toString read the same map through the
 * getters, so two actions with the same values compare equal.
 */
package signup.lead;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Navigation action that carries leadId and an isOAuthFlow flag. getActionId() returns the action's
 * destination id.
 */
public final class ConfirmLeadToCreateWorkspaceAction implements NavDirections {

   public final HashMap arguments = new HashMap();

   /**
    * A null leadId throws IllegalArgumentException before any entry is stored, so every
    * constructed action holds a leadId entry.
    */
   public ConfirmLeadToCreateWorkspaceAction(String leadId) {
      if (leadId != null) {
         this.arguments.put("leadId", leadId);
         return;
      }
      throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
   }

   @Override
   public final Bundle getArguments() {
      Bundle bundle = new Bundle();
      if (this.arguments.containsKey("leadId")) {
         bundle.putString("leadId", (String) this.arguments.get("leadId"));
      }
      if (this.arguments.containsKey("isOAuthFlow")) {
         bundle.putBoolean("isOAuthFlow", ((Boolean) this.arguments.get("isOAuthFlow")).booleanValue());
      } else {
         bundle.putBoolean("isOAuthFlow", false);
      }
      return bundle;
   }

   @Override
   public final int getActionId() {
      return R.id.actionConfirmLeadToCreateWorkspace;
   }

   public final boolean getIsOAuthFlow() {
      // Returns false both when the entry is absent and when it holds null, so reading the flag
      // never fails on unboxing.
      return Boolean.TRUE.equals(this.arguments.get("isOAuthFlow"));
   }

   public final String getLeadId() {
      return (String) this.arguments.get("leadId");
   }

   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || ConfirmLeadToCreateWorkspaceAction.class != obj.getClass()) {
         return false;
      }
      ConfirmLeadToCreateWorkspaceAction confirmLeadToCreateWorkspaceAction = (ConfirmLeadToCreateWorkspaceAction) obj;
      if (this.arguments.containsKey("leadId") != confirmLeadToCreateWorkspaceAction.arguments.containsKey("leadId")) {
         return false;
      }
      if (getLeadId() == null ? confirmLeadToCreateWorkspaceAction.getLeadId() != null : !getLeadId().equals(confirmLeadToCreateWorkspaceAction.getLeadId())) {
         return false;
      }
      return this.arguments.containsKey("isOAuthFlow") == confirmLeadToCreateWorkspaceAction.arguments.containsKey("isOAuthFlow") && getIsOAuthFlow() == confirmLeadToCreateWorkspaceAction.getIsOAuthFlow();
   }

   public final int hashCode() {
      // Hashes leadId (null counts as 0), the flag as 1 or 0, and a constant. For a null leadId
      // and a false flag: (0+31)*31 = 961, 961*31 = 29791, plus 2131361843 gives 2131391634.
      return (((((getLeadId() != null ? getLeadId().hashCode() : 0) + 31) * 31) + (getIsOAuthFlow() ? 1 : 0)) * 31) + 2131361843;
   }

   public final String toString() {
      return "ActionConfirmLeadToCreateWorkspace(actionId=2131361843){leadId=" + getLeadId() + ", isOAuthFlow=" + getIsOAuthFlow() + "}";
   }
}
