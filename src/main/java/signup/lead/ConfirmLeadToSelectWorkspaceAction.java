/*
 * Describes the navigation step that carries a required leadId plus a workspaceId and an
 * invitationCode, either of which may be null. The constructor fills all three entries of the
 * arguments map, and getArguments turns them into a Bundle of strings. equals, hashCode and
 * toString compare and print the same three values through the getters.
 */
package signup.lead;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class ConfirmLeadToSelectWorkspaceAction implements NavDirections {

   public final HashMap arguments = new HashMap();

   /**
    * Only leadId is checked: a null leadId throws IllegalArgumentException and leaves the map
    * empty. A null workspaceId or invitationCode is stored as a null entry, so all three keys are
    * present either way.
    */
   public ConfirmLeadToSelectWorkspaceAction(String leadId, String workspaceId, String invitationCode) {
      if (leadId != null) {
         this.arguments.put("leadId", leadId);
         this.arguments.put("workspaceId", workspaceId);
         this.arguments.put("invitationCode", invitationCode);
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
      // Because the constructor always stores this key, the bundle gets workspaceId even when its
      // value is null, and the same holds for invitationCode below.
      if (this.arguments.containsKey("workspaceId")) {
         bundle.putString("workspaceId", (String) this.arguments.get("workspaceId"));
      }
      if (this.arguments.containsKey("invitationCode")) {
         bundle.putString("invitationCode", (String) this.arguments.get("invitationCode"));
      }
      return bundle;
   }

   @Override
   public final int getActionId() {
      return R.id.actionConfirmLeadToSelectWorkspace;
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
      if (obj == null || ConfirmLeadToSelectWorkspaceAction.class != obj.getClass()) {
         return false;
      }
      ConfirmLeadToSelectWorkspaceAction confirmLeadToSelectWorkspaceAction = (ConfirmLeadToSelectWorkspaceAction) obj;
      // Each field is compared first by key presence, then by value, with null equal only to null;
      // any mismatch returns false at once.
      if (this.arguments.containsKey("leadId") != confirmLeadToSelectWorkspaceAction.arguments.containsKey("leadId")) {
         return false;
      }
      if (getLeadId() == null ? confirmLeadToSelectWorkspaceAction.getLeadId() != null : !getLeadId().equals(confirmLeadToSelectWorkspaceAction.getLeadId())) {
         return false;
      }
      if (this.arguments.containsKey("workspaceId") != confirmLeadToSelectWorkspaceAction.arguments.containsKey("workspaceId")) {
         return false;
      }
      if (getWorkspaceId() == null ? confirmLeadToSelectWorkspaceAction.getWorkspaceId() != null : !getWorkspaceId().equals(confirmLeadToSelectWorkspaceAction.getWorkspaceId())) {
         return false;
      }
      if (this.arguments.containsKey("invitationCode") != confirmLeadToSelectWorkspaceAction.arguments.containsKey("invitationCode")) {
         return false;
      }
      return getInvitationCode() == null ? confirmLeadToSelectWorkspaceAction.getInvitationCode() == null : getInvitationCode().equals(confirmLeadToSelectWorkspaceAction.getInvitationCode());
   }

   public final int hashCode() {
      // Combines the three strings (null counting as 0) and the action id in 31-based steps. With
      // all three null, the part before the id is (0+31)*31 = 961, then 961*31 = 29791, then
      // 29791*31 = 923521.
      return ((((((getLeadId() != null ? getLeadId().hashCode() : 0) + 31) * 31) + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0)) * 31 + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0)) * 31) + R.id.actionConfirmLeadToSelectWorkspace;
   }

   public final String toString() {
      return "ActionConfirmLeadToSelectWorkspace(actionId=2131361844){leadId=" + getLeadId() + ", workspaceId=" + getWorkspaceId() + ", invitationCode=" + getInvitationCode() + "}";
   }
}
