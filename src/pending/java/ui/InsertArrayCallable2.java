/*
 * Inserts an array of AppEntity through the dao's insert adapter within one transaction and
 * returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;

import app.entities.AppEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertArrayCallable2 implements Callable {
  public final BotQueryDao dao;

  public final AppEntity[] entities;

  public InsertArrayCallable2(BotQueryDao dao, AppEntity[] entities) {
    this.dao = dao;
    this.entities = entities;
  }

  @Override
  public Object call() {
    final BotQueryDao botQueryDao = this.dao;
    final RoomDatabase database = botQueryDao.database;
    database.beginTransaction();
    try {
      botQueryDao.insertAdapter.insert(this.entities);
      // Set only after the adapter has inserted the whole array; if an insert throws, this is
      // skipped and endTransaction ends without committing, so none of the array is kept.
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
