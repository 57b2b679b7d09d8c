/*
 * Holds a reusable Room statement that resets rootMessageText on every message of one thread;
 * argument 1 is workspaceId and argument 2 is threadRootId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class ClearRootTextQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n      message \n    SET \n      rootMessageText = \"\"\n    WHERE \n      workspaceId=?\n      AND threadRootId == ?\n    ";
   }

   protected ClearRootTextQuery() {
      super(null);
   }
}
