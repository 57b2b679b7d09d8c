/*
 * Binds two strings to placeholders 1 and 2 of the ChannelDao's shared update statement. The
 * statement is acquired before any try block, and the outer finally releases it only after the
 * inner finally has ended the transaction.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the ChannelDao update statement with two values inside a transaction and returns Unit.INSTANCE.
 */
public final class UpdateTwoStringsCallable implements Callable {
  public final ChannelDao database;

  public final String firstValue;

  public final String secondValue;

  public UpdateTwoStringsCallable(ChannelDao _db, String _firstValue, String _secondValue) {
    this.database = _db;
    this.firstValue = _firstValue;
    this.secondValue = _secondValue;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _queryWrapper = database.updateQuery;
    final RoomDatabase _db = database.roomDatabase;
    // Binding happens outside both try blocks, so if acquire or binding throws, no transaction is
    // opened and no release runs.
    final SupportSQLiteStatement _stmt = _queryWrapper.acquire();
    _stmt.bindString(1, firstValue);
    _stmt.bindString(2, secondValue);
    try {
      _db.beginTransaction();
      try {
        // The number of affected rows is discarded, so a write that matches nothing still marks
        // the transaction successful.
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _queryWrapper.release(_stmt);
    }
  }
}
