/*
 * Executes MessageDatabase's shared long-update statement with one bound long value inside a
 * transaction, returning Unit once committed.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LongUpdateCallable implements Callable {
  public final MessageDatabase database;
  public final long value;

  public LongUpdateCallable(MessageDatabase messageDatabase, long value) {
    this.database = messageDatabase;
    this.value = value;
  }

  @Override
  public final Object call() {
    SharedSQLiteStatement sharedSQLiteStatement = this.database.longUpdateStatement;
    RoomDatabase roomDatabase = this.database.roomDatabase;
    SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
    // SQLite placeholders are 1-based, so the value fills the statement's first "?".
    acquire.bindLong(1, this.value);
    try {
      // Without setTransactionSuccessful, as when executeUpdateDelete throws, endTransaction rolls
      // the update back; the statement is released in either case.
      roomDatabase.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        roomDatabase.endTransaction();
      }
    } finally {
      sharedSQLiteStatement.release(acquire);
    }
  }
}
