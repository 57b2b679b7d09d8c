/*
 * Holds a reusable Room statement that sets the deleted flag of one message; arguments are
 * deleted, workspaceId, then messageId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateDeletedQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n      message \n    SET \n      deleted=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
   }

   protected UpdateDeletedQuery() {
      super(null);
   }
}
