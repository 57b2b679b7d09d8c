/*
 * Runs a batch insert of the stored entities as a Callable inside one transaction on the owning
 * database, committing only if the insert returns normally.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.threads2.ThreadUnreadEntity;

import java.util.concurrent.Callable;

public final class ThreadStaticBatchInsertCallable implements Callable {
   public final ThreadUnreadEntity[] $items;
   public final ChatDatabase this$0;

   public ThreadStaticBatchInsertCallable(ChatDatabase dao, ThreadUnreadEntity[] items) {
      this.this$0 = dao;
      this.$items = items;
   }

   @Override
   public final Object call() {
      ChatDatabase dao = this.this$0;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         dao.threadStaticAdapter.insert(this.$items);
         // Reached only when insert does not throw; otherwise endTransaction in finally rolls the
         // whole batch back.
         database.setTransactionSuccessful();
         Unit result = Unit.INSTANCE;
         return result;
      } finally {
         database.endTransaction();
      }
   }
}
