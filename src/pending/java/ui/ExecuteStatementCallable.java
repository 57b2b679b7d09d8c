/*
 * Runs the dao's shared SQL statement once as an update or delete inside a transaction, with no
 * arguments bound, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ExecuteStatementCallable implements Callable {
  public final SearchDao dao;

  public ExecuteStatementCallable(SearchDao dao) {
    this.dao = dao;
  }

  @Override
  public Object call() {
    final SharedSQLiteStatement pool = this.dao.statementPool;
    final RoomDatabase database = this.dao.database;
    // The statement is acquired before the transaction and given back in the outer finally, so it
    // returns to the pool even when beginTransaction or the execution throws.
    final SupportSQLiteStatement stmt = pool.acquire();
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        // This is set only after execution returns; an exception skips it, and endTransaction then
        // ends without committing. The row count from executeUpdateDelete is discarded.
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    } finally {
      pool.release(stmt);
    }
  }
}
