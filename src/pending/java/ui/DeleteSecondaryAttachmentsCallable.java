/*
 * Holds a SecondaryAttachmentDao and a key from construction; each call binds the key to
 * placeholder 1 of the DAO's shared delete statement, runs it, then hands the statement back.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the SecondaryAttachmentDao delete statement for one key inside a transaction and returns
 * Unit.INSTANCE.
 */
public final class DeleteSecondaryAttachmentsCallable implements Callable {
  public final SecondaryAttachmentDao database;

  public final String key;

  public DeleteSecondaryAttachmentsCallable(SecondaryAttachmentDao _db, String _key) {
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
        // Without setTransactionSuccessful, which a throwing delete skips, endTransaction rolls
        // the change back.
        _db.endTransaction();
      }
    } finally {
      // The outer finally returns the statement to the wrapper after the transaction, so later
      // calls can acquire it again.
      _queryWrapper.release(_stmt);
    }
  }
}
