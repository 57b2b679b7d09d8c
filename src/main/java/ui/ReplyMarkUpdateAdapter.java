package ui;

import androidx.room.j_2;
import sqlite.SqlStatement;
import app.channel.update.LastReplyAndMarkReadTimestampsUpdate;

/**
 * Writes the reply and read-mark fields of a LastReplyAndMarkReadTimestampsUpdate onto the row
 * with the same messageId. Other columns keep their values.
 */
public final class ReplyMarkUpdateAdapter extends j_2 {
   @Override
   public String b() {
      // messageId is both set and matched, and both slots get update.messageId, so the key never
      // changes. Bind indices 1 to 7 follow the placeholder order here. UPDATE OR ABORT stops the
      // statement on a constraint violation.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ?,"
              + "`lastMarkTimestamp` = ?,`threadLastMarkTimestamp` = ? WHERE `messageId` = ?";
   }

   @Override
   public void d(SqlStatement statement, Object entity) {
      LastReplyAndMarkReadTimestampsUpdate update = (LastReplyAndMarkReadTimestampsUpdate) entity;
      String messageId = update.messageId;
      statement.bindString(1, messageId);
      String lastReplyTimestamp = update.lastReplyTimestamp;
      statement.bindString(2, lastReplyTimestamp);
      long threadLastReplyTimestamp = update.threadLastReplyTimestamp;
      statement.bindLong(3, threadLastReplyTimestamp);
      int repliesCount = update.repliesCount;
      statement.bindLong(4, (long) repliesCount);
      String lastMarkTimestamp = update.lastMarkTimestamp;
      statement.bindString(5, lastMarkTimestamp);
      long threadLastMarkTimestamp = update.threadLastMarkTimestamp;
      statement.bindLong(6, threadLastMarkTimestamp);
      statement.bindString(7, update.messageId);
   }

   protected ReplyMarkUpdateAdapter() {
      super(null);
   }
}
