/*
 * Binds a LastReplyTimestampUpdate into a Room UPDATE that sets lastReplyTimestamp,
 * threadLastReplyTimestamp and repliesCount of the message row with that messageId; the read-mark
 * columns stay untouched, unlike in ReplyMarkUpdateAdapter.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.LastReplyTimestampUpdate;

public final class ReplyTimestampUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   @Override
   public String createQuery() {
      // Five placeholders in order: messageId, the three reply values, then messageId again for
      // the WHERE clause.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ? WHERE "
              + "`messageId` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      LastReplyTimestampUpdate update = (LastReplyTimestampUpdate) entity;
      String messageId = update.getMessageId();
      statement.bindString(1, messageId);
      String lastReplyTimestamp = update.getLastReplyTimestamp();
      statement.bindString(2, lastReplyTimestamp);
      long threadLastReplyTimestamp = update.getThreadLastReplyTimestamp();
      statement.bindLong(3, threadLastReplyTimestamp);
      int repliesCount = update.getRepliesCount();
      // The int count is widened to long for bindLong, e.g. 4 is bound as 4L.
      statement.bindLong(4, (long) repliesCount);
      statement.bindString(5, update.getMessageId());
   }

   protected ReplyTimestampUpdateAdapter() {
      super(null);
   }
}
