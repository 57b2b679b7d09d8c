/*
 * Applies one ReplyCountUpdate through the DAO's updater inside a database transaction and returns
 * Unit.INSTANCE; if the update throws, the transaction is never marked successful and
 * endTransaction rolls it back.
 */
package ui;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import app.threads2.ReplyCountUpdate;

import java.util.concurrent.Callable;

public final class InsertEntityCallable implements Callable<Object> {

  public final ThreadDao dao;

  public final ReplyCountUpdate entity;

  public InsertEntityCallable(final ThreadDao dao, final ReplyCountUpdate entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object call() {
    final ThreadDao threadDao = dao;
    final RoomDatabase __db = threadDao.database;
    __db.beginTransaction();
    try {
      threadDao.updater.update(entity);
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}
