/*
 * Navigation directions from workspace entry to login, carrying one required workspace query item
 * under the key workspaceQueryItem. The constructor stores it, getArguments packs it into a Bundle
 * for the androidx Navigation component, and equals, hashCode and toString read it back through
 * getWorkspaceQueryItem.
 */
package app.navigation2;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.auth.login.manual.WorkspaceQueryItem;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class WorkspaceEntryToLoginArgs implements NavDirections {
   public final HashMap arguments;

   /**
    * A null item is rejected with IllegalArgumentException after the map exists but before
    * anything is stored in it.
    */
   public WorkspaceEntryToLoginArgs(WorkspaceQueryItem workspaceQueryItem) {
      this.arguments = new HashMap();
      if (workspaceQueryItem == null) {
         throw new IllegalArgumentException("Argument \"workspaceQueryItem\" is marked as non-null but was passed a null value.");
      }

      this.arguments.put("workspaceQueryItem", workspaceQueryItem);
   }

   @Override
   public final Bundle getArguments() {
      Bundle var2 = new Bundle();
      if (this.arguments.containsKey("workspaceQueryItem")) {
         WorkspaceQueryItem var1 = (WorkspaceQueryItem)this.arguments.get("workspaceQueryItem");
         // Parcelable is preferred when WorkspaceQueryItem implements it. Otherwise a non-null
         // item needs Serializable, and a class that implements neither makes this method throw
         // UnsupportedOperationException instead of returning a Bundle.
         if (Parcelable.class.isAssignableFrom(WorkspaceQueryItem.class) || var1 == null) {
            var2.putParcelable("workspaceQueryItem", Parcelable.class.cast(var1));
         } else {
            if (!Serializable.class.isAssignableFrom(WorkspaceQueryItem.class)) {
               throw new UnsupportedOperationException(WorkspaceQueryItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            var2.putSerializable("workspaceQueryItem", Serializable.class.cast(var1));
         }
      }

      return var2;
   }

   @Override
   public final int getActionId() {
      return R.id.actionWorkspaceEntryToLogin;
   }

   public final WorkspaceQueryItem getWorkspaceQueryItem() {
      return (WorkspaceQueryItem)this.arguments.get("workspaceQueryItem");
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      if (o != null && WorkspaceEntryToLoginArgs.class == o.getClass()) {
         WorkspaceEntryToLoginArgs that = (WorkspaceEntryToLoginArgs)o;
         // Two instances match when both maps agree on whether the key exists and the stored items
         // are equal under the item's own equals.
         if (this.arguments.containsKey("workspaceQueryItem") != that.arguments.containsKey("workspaceQueryItem")) {
            return false;
         }

         if (getWorkspaceQueryItem() != null ? !getWorkspaceQueryItem().equals(that.getWorkspaceQueryItem()) : that.getWorkspaceQueryItem() != null) {
            return false;
         }

         return true;
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // For the non-null item the constructor requires, this is the item's hash times 31 plus the
      // action ID.
      return (getWorkspaceQueryItem() != null ? getWorkspaceQueryItem().hashCode() : 0 + 31) * 31 + R.id.actionWorkspaceEntryToLogin;
   }

   @Override
   public final String toString() {
      return "ActionWorkspaceEntryToLogin(actionId=2131361877){workspaceQueryItem=" + getWorkspaceQueryItem() + "}";
   }
}
