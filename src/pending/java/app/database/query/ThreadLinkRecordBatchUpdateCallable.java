/*
 * Applies an array of ThreadLastReplyTimestampUpdate items through the database's
 * threadLastReplyUpdateAdapter in one transaction, and returns Unit.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadLinkRecordBatchUpdateCallable implements Callable {
   public final ThreadLastReplyTimestampUpdate[] $items;
   public final ChatDatabase this$0;

   public ThreadLinkRecordBatchUpdateCallable(ChatDatabase dao, ThreadLastReplyTimestampUpdate[] items) {
      this.this$0 = dao;
      this.$items = items;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         // handleMultiple receives the whole array. If any item throws, setTransactionSuccessful
         // is skipped and endTransaction rolls back the items already applied.
         dao.threadLastReplyUpdateAdapter.handleMultiple(this.$items);
         database.setTransactionSuccessful();
         Unit result = Unit.INSTANCE;
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
