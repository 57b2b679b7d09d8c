/*
 * Executes MessageDatabase's shared single-string update statement inside a transaction and
 * returns Unit.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringUpdateCallable implements Callable {
  public final MessageDatabase database;
  public final String value;

  public StringUpdateCallable(MessageDatabase messageDatabase, String value) {
    this.database = messageDatabase;
    this.value = value;
  }

  @Override
  public final Object call() {
    SharedSQLiteStatement sharedSQLiteStatement = this.database.stringUpdateStatement;
    RoomDatabase roomDatabase = this.database.roomDatabase;
    SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
    // The string is bound to placeholder 1 before the transaction starts.
    acquire.bindString(1, this.value);
    try {
      roomDatabase.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        // Reached only if the update did not throw; otherwise endTransaction rolls it back, and
        // the statement is released in both cases.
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
