/*
 * Applies an array of ThreadLastReplyAndMarkReadTimestampsUpdate items through
 * threadLastReplyAndMarkUpdateAdapter in one transaction, and returns Unit.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadReplyRecordBatchUpdateCallable implements Callable {
   public final ThreadLastReplyAndMarkReadTimestampsUpdate[] $items;
   public final ChatDatabase this$0;

   public ThreadReplyRecordBatchUpdateCallable(ChatDatabase dao, ThreadLastReplyAndMarkReadTimestampsUpdate[] items) {
      this.this$0 = dao;
      this.$items = items;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         // All items go through one handleMultiple call. If it throws, setTransactionSuccessful is
         // never reached and endTransaction rolls back the whole batch.
         dao.threadLastReplyAndMarkUpdateAdapter.handleMultiple(this.$items);
         database.setTransactionSuccessful();
         Unit result = Unit.INSTANCE;
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
