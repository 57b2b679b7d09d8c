/*
 * Binds four positional arguments onto the MessageDao2's shared update statement and runs it once
 * in its own transaction, releasing the statement afterwards.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the MessageDao2 update statement inside a transaction with two nullable values, a flag and
 * a key, and returns Unit.INSTANCE.
 */
public final class UpdateStringsAndFlagCallable implements Callable {
  public final MessageDao2 database;

  public final String firstValue;

  public final String secondValue;

  public final boolean flag;

  public final String thirdValue;

  public UpdateStringsAndFlagCallable(MessageDao2 _db, String _firstValue, String _secondValue,
      boolean _flag, String _thirdValue) {
    this.database = _db;
    this.firstValue = _firstValue;
    this.secondValue = _secondValue;
    this.flag = _flag;
    this.thirdValue = _thirdValue;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _queryWrapper = database.updateQuery;
    final RoomDatabase _db = database.roomDatabase;
    final SupportSQLiteStatement _stmt = _queryWrapper.acquire();
    int _argIndex = 1;
    // The first two values may be null, and null is bound as SQL NULL instead of being passed to
    // bindString.
    if (firstValue == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, firstValue);
    }
    _argIndex = 2;
    if (secondValue == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secondValue);
    }
    _argIndex = 3;
    // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and false
    // binds 0.
    final int _tmp = flag ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    // The fourth value has no null branch and is always bound with bindString.
    _stmt.bindString(_argIndex, thirdValue);
    try {
      _db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // A throwing executeUpdateDelete skips setTransactionSuccessful, so ending the transaction
        // here rolls the update back.
        _db.endTransaction();
      }
    } finally {
      // The shared statement is returned to the wrapper after the transaction, whether it
      // committed or not.
      _queryWrapper.release(_stmt);
    }
  }
}
