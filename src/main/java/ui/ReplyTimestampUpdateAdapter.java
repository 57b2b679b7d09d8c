package ui;

import androidx.room.j_2;
import sqlite.SqlStatement;
import app.channel.update.LastReplyTimestampUpdate;

/**
 * Updates the reply timestamps and repliesCount on the row with the update's messageId. Unlike
 * ReplyMarkUpdateAdapter, it leaves the read-mark columns untouched.
 */
public final class ReplyTimestampUpdateAdapter extends j_2 {
   @Override
   public String b() {
      // Both messageId slots, 1 and 5, get update.messageId, so the row keeps its key.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ? WHERE "
              + "`messageId` = ?";
   }

   @Override
   public void d(SqlStatement statement, Object entity) {
      LastReplyTimestampUpdate update = (LastReplyTimestampUpdate) entity;
      String messageId = update.messageId;
      statement.bindString(1, messageId);
      String lastReplyTimestamp = update.lastReplyTimestamp;
      statement.bindString(2, lastReplyTimestamp);
      long threadLastReplyTimestamp = update.threadLastReplyTimestamp;
      statement.bindLong(3, threadLastReplyTimestamp);
      int repliesCount = update.repliesCount;
      // repliesCount is an int widened to long for binding.
      statement.bindLong(4, (long) repliesCount);
      statement.bindString(5, update.messageId);
   }

   protected ReplyTimestampUpdateAdapter() {
      super(null);
   }
}
