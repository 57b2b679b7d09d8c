/*
 * Supplies SQL for a reusable statement that deletes all membership rows of one channel. Its only
 * placeholder takes the channel id.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThreadMembershipChannelDeleteStatement extends SharedSQLiteStatement {
   public ThreadMembershipChannelDeleteStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM thread_membership WHERE channelId=?";
   }
}
