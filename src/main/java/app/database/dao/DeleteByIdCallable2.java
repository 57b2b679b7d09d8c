package app.database.dao;

import app.sqlite.SqliteStatement;

import oo.b0_2;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable2 implements Callable<b0_2> {
  public final ChannelDao __db;

  public final String __id;

  public DeleteByIdCallable2(final ChannelDao __db, final String id) {
    this.__db = __db;
    this.__id = id;
  }

  @Override
  public b0_2 call() {
    // The id binds to position 1. The statement goes back to c in the outer finally, and a failed
    // delete is rolled back.
    final SqliteStatement _stmt = __db.deleteByIdStatement.a();
    _stmt.bindString(1, __id);
    try {
      __db.roomDatabase.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.roomDatabase.setTransactionSuccessful();
        return b0_2.a;
      } finally {
        __db.roomDatabase.endTransaction();
      }
    } finally {
      __db.deleteByIdStatement.c(_stmt);
    }
  }
}
