/*
 * Holds a reusable Room statement that deletes one message row, matched on both messageId
 * (argument 1) and channelId (argument 2).
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class DeleteMessageQuery extends SharedSQLiteStatement {
   @Override
   public String createQuery() {
      return "DELETE FROM message WHERE messageId=? AND channelId =?";
   }

   protected DeleteMessageQuery() {
      super(null);
   }
}
