/*
 * Holds a MessagePurgeDao and a key from construction; each call binds the key to placeholder 1 of
 * the DAO's shared purge statement, runs it, then hands the statement back.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the MessagePurgeDao purge statement for one key inside a transaction and returns Unit.INSTANCE.
 */
public final class PurgeByStringKeyCallable implements Callable {
  public final MessagePurgeDao database;

  public final String key;

  public PurgeByStringKeyCallable(MessagePurgeDao _db, String _key) {
    this.database = _db;
    this.key = _key;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _queryWrapper = database.purgeQuery;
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
        // endTransaction commits only if setTransactionSuccessful ran; a failing purge is rolled
        // back here.
        _db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally frees the shared statement for the next acquire in either
      // outcome.
      _queryWrapper.release(_stmt);
    }
  }
}
