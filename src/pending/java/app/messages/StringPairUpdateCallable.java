/*
 * Executes MessageDatabase's shared two-parameter update statement with two bound strings inside a
 * transaction and returns Unit.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringPairUpdateCallable implements Callable {
  public final MessageDatabase database;
  public final String firstValue;
  public final String secondValue;

  public StringPairUpdateCallable(MessageDatabase messageDatabase, String firstValue, String secondValue) {
    this.database = messageDatabase;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  @Override
  public final Object call() {
    SharedSQLiteStatement sharedSQLiteStatement = this.database.pairUpdateStatement;
    RoomDatabase roomDatabase = this.database.roomDatabase;
    SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
    // Placeholders are 1-based: firstValue fills the first "?" and secondValue the second, so
    // swapping these two lines swaps the values in the SQL.
    acquire.bindString(1, this.firstValue);
    acquire.bindString(2, this.secondValue);
    try {
      roomDatabase.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        roomDatabase.endTransaction();
      }
    } finally {
      // Released after the transaction ends, whether it committed or rolled back, so the shared
      // statement can be acquired again.
      sharedSQLiteStatement.release(acquire);
    }
  }
}
