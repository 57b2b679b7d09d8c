/*
 * Binds a boolean and two strings to the dao's shared statement and executes it as an update or
 * delete inside a transaction, returning Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateFlagAndTwoFieldsCallable implements Callable {
  public final MessageEditingAudience dao;

  public final boolean flag;

  public final String firstArg;

  public final String secondArg;

  public UpdateFlagAndTwoFieldsCallable(MessageEditingAudience dao, boolean flag,
      String firstArg, String secondArg) {
    this.dao = dao;
    this.flag = flag;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public Object call() {
    final SharedSQLiteStatement pool = this.dao.statementPool;
    final RoomDatabase database = this.dao.database;
    final SupportSQLiteStatement stmt = pool.acquire();
    // SQLite has no boolean type, so the flag is bound as an integer: true becomes 1 and false
    // becomes 0.
    int _tmp = 0;
    if (this.flag) {
      _tmp = 1;
    }
    // Placeholders are numbered from 1 and filled in order: the flag, then firstArg, then
    // secondArg. Swapping the two strings would change which value fills which placeholder.
    stmt.bindLong(1, _tmp);
    stmt.bindString(2, this.firstArg);
    stmt.bindString(3, this.secondArg);
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        // Skipped when execution throws, so endTransaction then ends without committing; the
        // affected row count is discarded.
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    } finally {
      // Returns the statement to the pool after endTransaction, whether or not execution
      // succeeded.
      pool.release(stmt);
    }
  }
}
