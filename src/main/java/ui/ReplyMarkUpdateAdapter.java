/*
 * Binds a LastReplyAndMarkReadTimestampsUpdate into a Room UPDATE that refreshes the reply
 * counters and read-mark timestamps of one message row, found by messageId. The string timestamps
 * and their numeric thread counterparts are written in the same statement, so both forms change
 * together.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.LastReplyAndMarkReadTimestampsUpdate;

public final class ReplyMarkUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   @Override
   public String createQuery() {
      // Seven placeholders: messageId, five new values, then messageId again for the WHERE clause.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ?,"
              + "`lastMarkTimestamp` = ?,`threadLastMarkTimestamp` = ? WHERE `messageId` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      LastReplyAndMarkReadTimestampsUpdate update = (LastReplyAndMarkReadTimestampsUpdate) entity;
      String messageId = update.getMessageId();
      statement.bindString(1, messageId);
      String lastReplyTimestamp = update.getLastReplyTimestamp();
      // Bound with bindString and no null check, so the update must carry a value here; the same
      // holds for lastMarkTimestamp below.
      statement.bindString(2, lastReplyTimestamp);
      long threadLastReplyTimestamp = update.getThreadLastReplyTimestamp();
      statement.bindLong(3, threadLastReplyTimestamp);
      int repliesCount = update.getRepliesCount();
      // The int count is widened to long, since bindLong is the only integer binder used.
      statement.bindLong(4, (long) repliesCount);
      String lastMarkTimestamp = update.getLastMarkTimestamp();
      statement.bindString(5, lastMarkTimestamp);
      long threadLastMarkTimestamp = update.getThreadLastMarkTimestamp();
      statement.bindLong(6, threadLastMarkTimestamp);
      statement.bindString(7, update.getMessageId());
   }

   protected ReplyMarkUpdateAdapter() {
      super(null);
   }
}
