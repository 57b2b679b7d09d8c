/*
 * Runs the DAO's shared delete statement with one string argument inside a transaction and returns
 * Unit. The statement is acquired and bound before the transaction begins, and released in the
 * outer finally even if execution throws.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable3 implements Callable<Unit> {
  public final DeleteByIdDao dao;
  public final String value;

  public DeleteByIdCallable3(DeleteByIdDao dao, String value) {
    this.dao = dao;
    this.value = value;
  }

  @Override
  public Unit call() {
    final SupportSQLiteStatement _stmt = dao.deleteByIdStatement.acquire();
    _stmt.bindString(1, value);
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
      dao.deleteByIdStatement.release(_stmt);
    }
  }
}
