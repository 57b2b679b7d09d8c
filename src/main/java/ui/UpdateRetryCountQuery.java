/*
 * Holds a reusable Room statement that sets one message's retryCount; arguments are retryCount,
 * workspaceId, then messageId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateRetryCountQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n      message \n    SET \n      retryCount=?\n    WHERE \n      workspaceId=?\n      AND messageId=?\n    ";
   }

   protected UpdateRetryCountQuery() {
      super(null);
   }
}
