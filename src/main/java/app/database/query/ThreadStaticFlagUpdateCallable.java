/*
 * Runs the dao's shared flagUpdateStatement for one message. It binds a boolean as 1 or 0 at index
 * 1 and the message id at index 2, all within one transaction, and releases the statement
 * afterwards.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadStaticFlagUpdateCallable implements Callable {
   public final boolean $enabled;
   public final String $messageId;
   public final MessageDao this$0;

   public ThreadStaticFlagUpdateCallable(MessageDao dao, boolean enabled, String messageId) {
      this.this$0 = dao;
      this.$enabled = enabled;
      this.$messageId = messageId;
   }

   @Override
   public final Object call() {
      MessageDao dao = this.this$0;
      SharedSQLiteStatement sharedStatement = dao.flagUpdateStatement;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      // SQLite has no boolean type, so true is stored as 1 and false as 0.
      statement.bindLong(1, (long)(this.$enabled ? 1 : 0));
      statement.bindString(2, this.$messageId);

      Unit result;
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped, endTransaction rolls
      // back, and the outer finally still hands the shared statement back.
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
