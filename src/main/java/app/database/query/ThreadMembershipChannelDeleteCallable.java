/*
 * Removes the thread_membership rows of one channel with the dao's shared channelDeleteStatement.
 * The statement is acquired, the channel id is bound, the delete runs in a transaction, and the
 * statement is then released for the next caller.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadMembershipChannelDeleteCallable implements Callable {
   public final String $channelId;
   public final ThreadMembershipDaoImpl this$0;

   public ThreadMembershipChannelDeleteCallable(ThreadMembershipDaoImpl dao, String channelId) {
      this.this$0 = dao;
      this.$channelId = channelId;
   }

   @Override
   public final Object call() {
      ThreadMembershipDaoImpl dao = this.this$0;
      SharedSQLiteStatement sharedStatement = dao.channelDeleteStatement;
      RoomDatabase database = dao.database;
      // acquire lends out the shared statement, which must come back through release at the end of
      // this method. The outer finally makes sure it does, even when the delete throws.
      SupportSQLiteStatement statement = sharedStatement.acquire();
      statement.bindString(1, this.$channelId);

      Unit result;
      try {
         // If the update throws, setTransactionSuccessful never runs, so the inner finally's
         // endTransaction rolls the delete back. The exception then propagates after the statement
         // is released.
         database.beginTransaction();

         try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }

      } finally {
         sharedStatement.release(statement);
      }
      return result;
   }
}
