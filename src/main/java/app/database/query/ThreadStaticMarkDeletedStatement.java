/*
 * Supplies SQL for a reusable statement that sets deleted=1 on thread_static rows. It matches a
 * workspace id at index 1 and a message id at index 2.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ThreadStaticMarkDeletedStatement extends SharedSQLiteStatement {
   protected ThreadStaticMarkDeletedStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "UPDATE thread_static SET deleted=1 WHERE workspaceId=? AND messageId=?";
   }
}
