/*
 * Runs the database's shared deleteByIdStatement for one message id inside a transaction. The
 * statement is acquired before binding and released afterwards so later calls can reuse it.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadDeleteByIdCallable implements Callable {
   public final String $messageId;
   public final ChatDatabase this$0;

   public ThreadDeleteByIdCallable(ChatDatabase dao, String messageId) {
      this.this$0 = dao;
      this.$messageId = messageId;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      SharedSQLiteStatement sharedStatement = dao.deleteByIdStatement;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      statement.bindString(1, this.$messageId);

      Unit result;
      try {
         // An exception from the update skips setTransactionSuccessful, so endTransaction rolls
         // back. The exception propagates once the outer finally has released the statement.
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
