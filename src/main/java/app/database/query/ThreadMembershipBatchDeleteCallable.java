/*
 * Writes an array of thread membership entities through the dao's membershipAdapter insert inside
 * a single database transaction, and returns Kotlin's Unit so callers see no result value.
 */
package app.database.query;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.threads2.ThreadMembershipEntity;

import java.util.concurrent.Callable;

public final class ThreadMembershipBatchDeleteCallable implements Callable {
   public final ThreadMembershipEntity[] $items;
   public final ThreadMembershipDaoImpl this$0;

   public ThreadMembershipBatchDeleteCallable(ThreadMembershipDaoImpl dao, ThreadMembershipEntity[] items) {
      this.this$0 = dao;
      this.$items = items;
   }

   @Override
   public final Object call() {
      ThreadMembershipDaoImpl dao = this.this$0;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         // The whole array goes through one insert call. If any row throws,
         // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
         // batch.
         dao.membershipAdapter.insert(this.$items);
         database.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }
   }
}
