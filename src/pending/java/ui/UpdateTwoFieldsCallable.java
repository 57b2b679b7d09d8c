/*
 * Binds two strings to the dao's shared statement and runs it as an update or delete in its own
 * transaction, returning Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateTwoFieldsCallable implements Callable {
  public final EmojiDao dao;

  public final String firstArg;

  public final String secondArg;

  public UpdateTwoFieldsCallable(EmojiDao dao, String firstArg, String secondArg) {
    this.dao = dao;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public Object call() {
    final SharedSQLiteStatement pool = this.dao.statementPool;
    final RoomDatabase database = this.dao.database;
    final SupportSQLiteStatement stmt = pool.acquire();
    // firstArg fills placeholder 1 and secondArg fills placeholder 2; positions start at 1.
    stmt.bindString(1, this.firstArg);
    stmt.bindString(2, this.secondArg);
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        // Skipped when execution throws, so endTransaction then ends without committing.
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    } finally {
      // Given back to the pool after the transaction has ended, on success or failure.
      pool.release(stmt);
    }
  }
}
