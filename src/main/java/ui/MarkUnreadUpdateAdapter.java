package ui;

import androidx.room.j_2;
import sqlite.SqlStatement;
import app.channel.update.LastMarkTimestampUpdate;

/**
 * Updates threadLastMarkTimestamp and markedAsUnread on the row with the update's messageId. Other
 * columns are kept.
 */
public final class MarkUnreadUpdateAdapter extends j_2 {
   @Override
   public String b() {
      // messageId is set to its own matched value, so the key does not change. UPDATE OR ABORT
      // stops the statement on a constraint violation.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`threadLastMarkTimestamp` = ?,`markedAsUnread` = ? WHERE `messageId` = ?";
   }

   @Override
   public void d(SqlStatement statement, Object entity) {
      LastMarkTimestampUpdate update = (LastMarkTimestampUpdate) entity;
      String messageId = update.messageId;
      statement.bindString(1, messageId);
      long threadLastMarkTimestamp = update.threadLastMarkTimestamp;
      statement.bindLong(2, threadLastMarkTimestamp);
      boolean markedAsUnread = update.markedAsUnread;
      // Written as 1 or 0, matching the non-zero test used on read.
      statement.bindLong(3, (long) (markedAsUnread ? 1 : 0));
      statement.bindString(4, update.messageId);
   }

   protected MarkUnreadUpdateAdapter() {
      super(null);
   }
}
