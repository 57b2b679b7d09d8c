/*
 * Holds a MessageDao2 and a key from construction; each call binds the key to placeholder 1 of the
 * DAO's shared delete statement, runs it, then hands the statement back.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the MessageDao2 delete statement for one key inside a transaction and returns Unit.INSTANCE.
 */
public final class DeleteByStringKeyCallable implements Callable {
  public final MessageDao2 database;

  public final String key;

  public DeleteByStringKeyCallable(MessageDao2 _db, String _key) {
    this.database = _db;
    this.key = _key;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _queryWrapper = database.deleteQuery;
    final RoomDatabase _db = database.roomDatabase;
    final SupportSQLiteStatement _stmt = _queryWrapper.acquire();
    _stmt.bindString(1, key);
    try {
      _db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and ending the
        // transaction here rolls the delete back.
        _db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally lets the shared statement be acquired again whether the
      // transaction committed or failed.
      _queryWrapper.release(_stmt);
    }
  }
}
