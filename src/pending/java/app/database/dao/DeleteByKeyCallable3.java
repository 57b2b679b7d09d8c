/*
 * Runs the shared deleteByKeyStatement of a ChannelAttachmentAdapter with one bound key inside a
 * transaction on its Room database, returning Unit for Callable-based callers.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByKeyCallable3 implements Callable<Unit> {
  public final ChannelAttachmentAdapter __db;

  public final String __key;

  public DeleteByKeyCallable3(final ChannelAttachmentAdapter __db, final String key) {
    this.__db = __db;
    this.__key = key;
  }

  @Override
  public Unit call() {
    // The statement object from a() is the one handed to c() in the outer finally, so that step
    // happens on success and on every exception path.
    final SupportSQLiteStatement _stmt = __db.deleteByKeyStatement.a();
    _stmt.bindString(1, __key);
    try {
      __db.roomDatabase.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Skipped when executeUpdateDelete throws, so endTransaction then ends the transaction
        // without committing the change.
        __db.roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.roomDatabase.endTransaction();
      }
    } finally {
      __db.deleteByKeyStatement.c(_stmt);
    }
  }
}
