/*
 * Holds a ChannelDao and a key from construction; each call binds the key to placeholder 1 of the
 * DAO's shared clear statement, runs it, then hands the statement back.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the ChannelDao clear statement for one key inside a transaction and returns Unit.INSTANCE.
 */
public final class ClearByStringKeyCallable implements Callable {
  public final ChannelDao database;

  public final String key;

  public ClearByStringKeyCallable(ChannelDao _db, String _key) {
    this.database = _db;
    this.key = _key;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _queryWrapper = database.clearQuery;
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
        // endTransaction commits only when setTransactionSuccessful was reached, so a throwing
        // executeUpdateDelete leaves the table unchanged.
        _db.endTransaction();
      }
    } finally {
      // The acquired statement returns to the shared wrapper in this outer finally, after the
      // transaction has ended.
      _queryWrapper.release(_stmt);
    }
  }
}
