/*
 * Runs the shared deleteByIdStatement of a ChannelDao with one bound id inside a transaction on
 * that DAO's Room database, and returns Unit so it can be handed to Callable-based callers.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable2 implements Callable<Unit> {
  public final ChannelDao __db;

  public final String __id;

  public DeleteByIdCallable2(final ChannelDao __db, final String id) {
    this.__db = __db;
    this.__id = id;
  }

  @Override
  public Unit call() {
    // The id is bound before the transaction begins, and the outer finally passes this same
    // statement object to c() even when beginning or running the transaction throws.
    final SupportSQLiteStatement _stmt = __db.deleteByIdStatement.a();
    _stmt.bindString(1, __id);
    try {
      __db.roomDatabase.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marked successful only after executeUpdateDelete returns, so an exception from it leaves
        // endTransaction to end the transaction uncommitted.
        __db.roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.roomDatabase.endTransaction();
      }
    } finally {
      __db.deleteByIdStatement.c(_stmt);
    }
  }
}
