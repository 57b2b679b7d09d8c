/*
 * Passes one CallEntity to the DAO's callEntityAdapter.f inside a transaction on its Room database
 * and returns Unit for Callable-based callers.
 */
package app.database.dao;

import app.entity.CallEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertOneCallable implements Callable<Unit> {
  public final KeepAliveLoadFlow __db;

  public final CallEntity __callEntity;

  public InsertOneCallable(final KeepAliveLoadFlow __db, final CallEntity callEntity) {
    this.__db = __db;
    this.__callEntity = callEntity;
  }

  @Override
  public Unit call() {
    __db.roomDatabase.beginTransaction();
    try {
      __db.callEntityAdapter.f(__callEntity);
      // Reached only if f returns normally; if it throws, the finally still calls endTransaction
      // but the transaction is not marked successful and is not committed.
      __db.roomDatabase.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.roomDatabase.endTransaction();
    }
  }
}
