/*
 * Runs ThreadDao's shared delete-all statement once inside a database transaction and returns
 * Unit.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllCallable implements Callable {
  public final ThreadDao dao;

  public DeleteAllCallable(ThreadDao threadDao) {
    this.dao = threadDao;
  }

  @Override
  public final Object call() {
    ThreadDao threadDao = this.dao;
    SharedSQLiteStatement sharedSQLiteStatement = threadDao.deleteAllStatement;
    RoomDatabase roomDatabase = threadDao.database;
    // The statement is acquired before the transaction and released in the outer finally, so it is
    // handed back for reuse even if the transaction throws.
    SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
    try {
      roomDatabase.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        // Marked successful only after the delete ran; if the delete throws, endTransaction rolls
        // it back.
        roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        roomDatabase.endTransaction();
      }
    } finally {
      sharedSQLiteStatement.release(acquire);
    }
  }
}
