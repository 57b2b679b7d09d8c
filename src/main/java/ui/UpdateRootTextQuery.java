/*
 * Holds a reusable Room statement that copies new root text into a thread's replies with
 * replySentToChannel equal to 1; arguments are rootMessageText, threadRootId, workspaceId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateRootTextQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "UPDATE message SET rootMessageText = ? \n            WHERE threadRootId == "
              + "? AND workspaceId == ? AND replySentToChannel == 1";
   }

   protected UpdateRootTextQuery() {
      super(null);
   }
}
