/*
 * Executes the PendingDeleteDao's shared update statement with a nullable count, a key and a name
 * inside one transaction, and returns the number of rows it changed. The statement is released in
 * the outer finally after the transaction ends, even on failure.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateCountCallable implements Callable<Integer> {

  public final PendingDeleteDao dao;

  public final Long count;

  public final String key;

  public final String name;

  public UpdateCountCallable(PendingDeleteDao dao, Long count, String key, String name) {
    this.dao = dao;
    this.count = count;
    this.key = key;
    this.name = name;
  }

  @Override
  public final Integer call() {
    PendingDeleteDao dao = this.dao;

    SharedSQLiteStatement updateValueStatement = dao.updateCountStatement;

    RoomDatabase db = dao.database;

    SupportSQLiteStatement statement = updateValueStatement.acquire();

    final Long _tmpValue = this.count;
    // A null count is bound as SQL NULL, because bindLong takes a primitive and unboxing null
    // would throw.
    if (_tmpValue == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, _tmpValue);
    }

    // The binding order is fixed: count at 1, key at 2, name at 3.
    statement.bindString(2, this.key);

    statement.bindString(3, this.name);

    try {
      db.beginTransaction();
      try {
        // executeUpdateDelete reports how many rows changed, for example 0 when no row matched.
        final Integer _result = statement.executeUpdateDelete();

        db.setTransactionSuccessful();

        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      updateValueStatement.release(statement);
    }
  }
}
