/*
 * Inserts a captured array of reactions through the DAO's writer inside one transaction when
 * called, returning Unit so the work can run as a Callable.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.entity.ReactionEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class BatchInsertCallable implements Callable<Unit> {
  public final ReactionDao this$0;

  public final ReactionEntity[] $values;

  public BatchInsertCallable(ReactionDao reactionDao, ReactionEntity[] reactionEntityArr) {
    this.this$0 = reactionDao;
    this.$values = reactionEntityArr;
  }

  @Override
  public final Unit call() {
    ReactionDao reactionDao = this.this$0;
    RoomDatabase db = reactionDao.__db;
    db.beginTransaction();
    try {
      reactionDao.writer.insert(this.$values);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back every row of
      // the batch.
      db.setTransactionSuccessful();
      Unit unit = Unit.INSTANCE;


      return unit;
    } finally {
      db.endTransaction();
    }
  }
}
