/*
 * Executes the DAO's __statementPool_1 statement with key bound to its first parameter, inside a
 * transaction, and returns Unit.INSTANCE once committed.
 */
package app.filepreview;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import common.Unit;

import sqlite.SupportStatement;

import java.util.concurrent.Callable;

public final class DeleteFilePreviewByMessage implements Callable {
  public final String key;

  public final FilePreviewDao dao;

  public DeleteFilePreviewByMessage(FilePreviewDao filePreviewDao, String key) {
    this.dao = filePreviewDao;
    this.key = key;
  }

  @Override
  public final Object call() {
    final SharedSQLiteStatement _statementPool = this.dao.__statementPool_1;
    final RoomDatabase _database = this.dao.__db;
    final SupportStatement _stmt = _statementPool.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, key);
    try {
      _database.beginTransaction();
      try {
        _stmt.execute();
        // Success is marked only after execute returns, so a failing execute leaves the
        // transaction unmarked and endTransaction rolls it back.
        _database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        _database.endTransaction();
      }
    } finally {
      // Release runs last, after the transaction ends, on both normal and exceptional exits.
      _statementPool.release(_stmt);
    }
  }
}
