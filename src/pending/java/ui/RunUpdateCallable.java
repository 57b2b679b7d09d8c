/*
 * Executes MessageDao2's shared update statement with two strings, first bound to placeholder 1
 * and second to placeholder 2, inside a transaction. The statement is acquired before and released
 * in an outer finally, whether the update succeeds or throws.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class RunUpdateCallable implements Callable<Unit> {
  public final MessageDao2 dao;
  public final String first;
  public final String second;

  public RunUpdateCallable(MessageDao2 dao, String first,String second) {
    this.dao = dao;
    this.first = first;
    this.second = second;
  }

  @Override
  public Unit call()  {
    final SupportSQLiteStatement _stmt = dao.updateStatement.acquire();

    _stmt.bindString(1, first);
    _stmt.bindString(2, second);
    try {
      dao.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        dao.database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        dao.database.endTransaction();
      }
    } finally {
      dao.updateStatement.release(_stmt);
    }
  }
}
