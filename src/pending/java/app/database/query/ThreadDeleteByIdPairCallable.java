/*
 * Runs the shared deleteByIdAndChannelStatement for one message id and one channel id inside a
 * transaction, then releases the statement for reuse.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadDeleteByIdPairCallable implements Callable {
   public final String $channelId;
   public final String $messageId;
   public final ChatDatabase this$0;

   /**
    * The constructor takes messageId before channelId, and the binds keep that order: message id
    * at index 1, channel id at index 2. The placeholder order in the statement's SQL must match.
    */
   public ThreadDeleteByIdPairCallable(ChatDatabase dao, String messageId, String channelId) {
      this.this$0 = dao;
      this.$messageId = messageId;
      this.$channelId = channelId;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      SharedSQLiteStatement sharedStatement = dao.deleteByIdAndChannelStatement;
      RoomDatabase database = dao.database;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      statement.bindString(1, this.$messageId);
      statement.bindString(2, this.$channelId);

      Unit result;
      // Release sits in the outer finally, so the shared statement goes back even when the
      // transaction fails and is rolled back.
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
