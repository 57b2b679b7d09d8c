/*
 * Runs the DAO's shared __statementPool statement for one key: it is acquired, key is bound to its
 * first parameter, and it executes inside a transaction, returning Unit.INSTANCE once committed.
 */
package app.filepreview;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import common.Unit;

import sqlite.SupportStatement;

import java.util.concurrent.Callable;

public final class DeleteFilePreview implements Callable {
  public final String key;

  public final FilePreviewDao dao;

  public DeleteFilePreview(FilePreviewDao filePreviewDao, String key) {
    this.dao = filePreviewDao;
    this.key = key;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _statementPool = this.dao.__statementPool;
    final RoomDatabase _database = this.dao.__db;
    final SupportStatement _stmt = _statementPool.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, key);
    try {
      _database.beginTransaction();
      try {
        _stmt.execute();
        _database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        _database.endTransaction();
      }
    } finally {
      // Release sits in the outer finally, so the statement goes back to the pool after
      // endTransaction, even when execute throws.
      _statementPool.release(_stmt);
    }
  }
}
