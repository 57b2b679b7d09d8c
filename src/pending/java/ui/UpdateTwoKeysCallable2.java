/*
 * Runs the ScheduledMessageDao's two-parameter update statement inside a transaction and returns
 * Unit, ignoring how many rows changed. The binding order matters: firstKey fills placeholder 1
 * and secondKey fills placeholder 2, so swapping them would silently target different rows.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateTwoKeysCallable2 implements Callable<Unit> {

  public final ScheduledMessageDao dao;

  public final String firstKey;

  public final String secondKey;

  public UpdateTwoKeysCallable2(ScheduledMessageDao dao, String firstKey, String secondKey) {
    this.dao = dao;
    this.firstKey = firstKey;
    this.secondKey = secondKey;
  }

  @Override
  public final Unit call() {
    ScheduledMessageDao dao = this.dao;

    SharedSQLiteStatement updateValueStatement = dao.updateTwoKeysStatement;

    RoomDatabase db = dao.database;

    SupportSQLiteStatement statement = updateValueStatement.acquire();

    statement.bindString(1, this.firstKey);

    statement.bindString(2, this.secondKey);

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
      // Release runs last, after the transaction has ended, even when the update throws.
      updateValueStatement.release(statement);
    }
  }
}
