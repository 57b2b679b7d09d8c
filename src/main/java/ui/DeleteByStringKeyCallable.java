package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the MessageDao2 delete statement for one key inside a transaction and returns do_.z_2.a.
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
    // Released in the outer finally, so the shared statement goes back to its wrapper even on
    // failure.
    final d5.f_2 _stmt = _queryWrapper.acquire();
    _stmt.m(1, key);
    try {
      _db.beginTransaction();
      try {
        // A throw here skips setTransactionSuccessful, so endTransaction discards the change.
        _stmt.s();
        _db.setTransactionSuccessful();
        return do_.z_2.a;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _queryWrapper.release(_stmt);
    }
  }
}
