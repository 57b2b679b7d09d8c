/*
 * Passes every stored update to the adapter's handleMultiple as a Callable, inside one transaction
 * on the owning database, and returns Unit.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.threads2.FollowThreadUpdate;

import java.util.concurrent.Callable;

public final class ThreadUpdateBatchCallable implements Callable {
   public final FollowThreadUpdate[] $items;
   public final ChatDatabase this$0;

   public ThreadUpdateBatchCallable(ChatDatabase dao, FollowThreadUpdate[] items) {
      this.this$0 = dao;
      this.$items = items;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         dao.followUpdateAdapter.handleMultiple(this.$items);
         // Skipped if handleMultiple throws, so endTransaction below discards all changes from the
         // batch rather than keeping part of it.
         database.setTransactionSuccessful();
         Unit result = Unit.INSTANCE;
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
