/*
 * Holds a MessageDao and three keys from construction; each call binds them to the DAO's shared
 * delete statement, runs it once, then hands the statement back.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the MessageDao delete statement with three keys inside a transaction and returns Unit.INSTANCE.
 */
public final class DeleteByThreeKeysCallable implements Callable {
  public final MessageDao database;

  public final String firstKey;

  public final String secondKey;

  public final String thirdKey;

  public DeleteByThreeKeysCallable(MessageDao _db, String _firstKey, String _secondKey,
      String _thirdKey) {
    this.database = _db;
    this.firstKey = _firstKey;
    this.secondKey = _secondKey;
    this.thirdKey = _thirdKey;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _queryWrapper = database.deleteQuery;
    final RoomDatabase _db = database.roomDatabase;
    final SupportSQLiteStatement _stmt = _queryWrapper.acquire();
    // The keys go to placeholders 1, 2 and 3 in this order, so it must match the order of the ?
    // marks in the DAO's delete SQL.
    _stmt.bindString(1, firstKey);
    _stmt.bindString(2, secondKey);
    _stmt.bindString(3, thirdKey);
    try {
      _db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // A delete that throws never reaches setTransactionSuccessful, so ending the transaction
        // here undoes it.
        _db.endTransaction();
      }
    } finally {
      // The shared statement is released only after the transaction has ended, in either outcome.
      _queryWrapper.release(_stmt);
    }
  }
}
