/*
 * Runs the shared deleteByTimestampStatement with one timestamp bound at index 1 inside a single
 * transaction, then releases the statement for reuse.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadTimestampDeleteCallable implements Callable {
   public final ChatDatabase this$0;
   /**
    * This is a primitive long, so unlike the boxed parameters in the other callables it can never
    * be null and is always bound with bindLong.
    */
   public final long val$timestamp;

   public ThreadTimestampDeleteCallable(ChatDatabase dao, long timestamp) {
      this.this$0 = dao;
      this.val$timestamp = timestamp;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      SharedSQLiteStatement sharedStatement = dao.deleteByTimestampStatement;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      statement.bindLong(1, this.val$timestamp);

      Unit result;
      // A failing update leaves the transaction unmarked, so endTransaction rolls it back. The
      // outer finally still returns the shared statement before the exception propagates.
      try {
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
