/*
 * Holds a reusable Room statement that sets retryCount, subtype and timestamp of one message in
 * one step; arguments follow that order, then workspaceId and messageId.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class UpdateRetryStateQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "\n    UPDATE \n      message \n    SET \n      retryCount=?,\n      subtype=?,\n      timestamp=?\n    WHERE \n      workspaceId=?\n      AND "
              + "messageId=?\n    ";
   }

   protected UpdateRetryStateQuery() {
      super(null);
   }
}
