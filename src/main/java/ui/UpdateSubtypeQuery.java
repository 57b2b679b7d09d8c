/*
 * Holds a reusable Room statement that sets the subtype of one message; arguments are subtype,
 * workspaceId, then messageId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateSubtypeQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n      message \n    SET \n      subtype=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
   }

   protected UpdateSubtypeQuery() {
      super(null);
   }
}
