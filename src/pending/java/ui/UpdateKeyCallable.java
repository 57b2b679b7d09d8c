/*
 * Runs the UserDao's shared single-parameter update statement with one key inside a transaction,
 * and releases the statement afterwards whether or not it succeeds. The count of affected rows is
 * discarded.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateKeyCallable implements Callable<Unit> {

  public final UserDao dao;

  public final String key;

  public UpdateKeyCallable(UserDao dao, String key) {
    this.dao = dao;
    this.key = key;
  }

  @Override
  public final Unit call() {
    UserDao dao = this.dao;

    SharedSQLiteStatement updateValueStatement = dao.updateKeyStatement;

    RoomDatabase db = dao.database;

    SupportSQLiteStatement statement = updateValueStatement.acquire();

    // The key fills the first placeholder of the shared statement's query.
    statement.bindString(1, this.key);

    try {
      db.beginTransaction();
      try {
        statement.executeUpdateDelete();

        db.setTransactionSuccessful();

        return Unit.INSTANCE;
      } finally {
        db.endTransaction();
      }
    } finally {
      updateValueStatement.release(statement);
    }
  }
}
