/*
 * Runs the dao's shared markDeletedStatement for one workspace id and message id inside a single
 * transaction. The statement is acquired, both values are bound in that order, the update runs,
 * and the statement is released whether or not it succeeds.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadStaticDeleteCallable implements Callable {
   public final String $messageId;
   public final Long $workspaceId;
   public final MessageDao this$0;

   public ThreadStaticDeleteCallable(MessageDao dao, Long workspaceId, String messageId) {
      this.this$0 = dao;
      this.$workspaceId = workspaceId;
      this.$messageId = messageId;
   }

   @Override
   public final Object call() {
      MessageDao dao = this.this$0;
      SharedSQLiteStatement sharedStatement = dao.markDeletedStatement;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      // bindLong needs a primitive, so the Long is unboxed only after this null check. A null
      // workspaceId is bound as SQL NULL instead.
      if (this.$workspaceId == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, this.$workspaceId);
      }

      statement.bindString(2, this.$messageId);

      Unit result;
      // Once the statement is acquired, this outer try ensures release happens even when the
      // update or the transaction throws. A failed update is rolled back by endTransaction because
      // it is never marked successful.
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
