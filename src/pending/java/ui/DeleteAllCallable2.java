/*
 * Deletes a batch of DndPeriodEntity rows through the UserDao's dndPeriodDeleter inside one
 * database transaction. Either the whole array is removed or, if the deleter throws, none of it
 * is.
 */
package ui;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.entities.DndPeriodEntity;
import kotlin.Unit;

public final class DeleteAllCallable2 implements Callable<Unit> {

  public final UserDao dao;

  public final DndPeriodEntity[] items;

  public DeleteAllCallable2(UserDao dao, DndPeriodEntity[] items) {
    this.dao = dao;
    this.items = items;
  }

  @Override
  public final Unit call() {
    UserDao dao = this.dao;

    RoomDatabase db = dao.database;

    db.beginTransaction();
    try {
      dao.dndPeriodDeleter.deleteMultiple(items);

      // Only this call makes endTransaction commit; an exception skips it, so the finally rolls
      // back.
      db.setTransactionSuccessful();

      return Unit.INSTANCE;
    } finally {
      db.endTransaction();
    }
  }
}
