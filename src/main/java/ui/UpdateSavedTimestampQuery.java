/*
 * Holds a reusable Room statement that sets one message's savedTimestampMilli; arguments are the
 * timestamp, workspaceId, then messageId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateSavedTimestampQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n        message \n    SET \n        savedTimestampMilli=? \n    WHERE workspaceId=? AND messageId=?\n    ";
   }

   protected UpdateSavedTimestampQuery() {
      super(null);
   }
}
