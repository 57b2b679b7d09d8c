/*
 * Holds an EmojiDao and a key from construction; each call binds the key to placeholder 1 of the
 * DAO's shared remove statement, runs it, then hands the statement back.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the EmojiDao remove statement for one key inside a transaction and returns Unit.INSTANCE.
 */
public final class RemoveByStringKeyCallable implements Callable {
  public final EmojiDao database;

  public final String key;

  public RemoveByStringKeyCallable(EmojiDao _db, String _key) {
    this.database = _db;
    this.key = _key;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _queryWrapper = database.removeQuery;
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
        // If the statement throws, the transaction ends without being marked successful, so the
        // removal is rolled back.
        _db.endTransaction();
      }
    } finally {
      // The statement goes back to the wrapper only after the transaction has closed, whatever its
      // result.
      _queryWrapper.release(_stmt);
    }
  }
}
