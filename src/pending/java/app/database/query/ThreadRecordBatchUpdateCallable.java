/*
 * Applies an array of ThreadLastMarkTimestampUpdate items through threadLastMarkUpdateAdapter
 * inside a single transaction, and returns Unit.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ThreadRecordBatchUpdateCallable implements Callable {
   public final ThreadLastMarkTimestampUpdate[] $items;
   public final ChatDatabase this$0;

   public ThreadRecordBatchUpdateCallable(ChatDatabase dao, ThreadLastMarkTimestampUpdate[] items) {
      this.this$0 = dao;
      this.$items = items;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         // The array is handled in one call, so the batch commits as a whole. A throw from any
         // item leaves the transaction unmarked, and endTransaction discards all of it.
         dao.threadLastMarkUpdateAdapter.handleMultiple(this.$items);
         database.setTransactionSuccessful();
         Unit result = Unit.INSTANCE;
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
