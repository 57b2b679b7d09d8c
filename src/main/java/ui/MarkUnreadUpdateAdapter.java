/*
 * Binds a LastMarkTimestampUpdate into a Room UPDATE that sets threadLastMarkTimestamp and
 * markedAsUnread on the message row with that messageId, leaving all other columns as they are.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.LastMarkTimestampUpdate;

public final class MarkUnreadUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   @Override
   public String createQuery() {
      // messageId is rewritten with the same value it is matched on, so the key itself never
      // changes.
      return "UPDATE OR ABORT `message` SET `messageId` = ?,`threadLastMarkTimestamp` = ?,`markedAsUnread` = ? WHERE `messageId` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      LastMarkTimestampUpdate update = (LastMarkTimestampUpdate) entity;
      String messageId = update.getMessageId();
      statement.bindString(1, messageId);
      long threadLastMarkTimestamp = update.getThreadLastMarkTimestamp();
      statement.bindLong(2, threadLastMarkTimestamp);
      boolean markedAsUnread = update.getMarkedAsUnread();
      // markedAsUnread is stored as 1 for true and 0 for false, the same encoding the insert
      // adapter uses.
      statement.bindLong(3, (long) (markedAsUnread ? 1 : 0));
      // Argument 4 feeds the WHERE clause; the bind positions must follow the order of the
      // placeholders in createQuery.
      statement.bindString(4, update.getMessageId());
   }

   protected MarkUnreadUpdateAdapter() {
      super(null);
   }
}
