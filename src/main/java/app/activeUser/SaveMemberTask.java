package app.activeUser;

import androidx.room.RoomDatabase;

import app.workspace.TimezoneUpdate;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class SaveMemberTask implements Callable<Unit> {
  public final TimezoneUpdate timezoneUpdate;

  public final ActiveUserDaoImpl dao;

  public SaveMemberTask(ActiveUserDaoImpl dao, TimezoneUpdate timezoneUpdate) {
    this.dao = dao;
    this.timezoneUpdate = timezoneUpdate;
  }

  @Override // java.util.concurrent.Callable
  public final Unit call() {
    ActiveUserDaoImpl dao = this.dao;
    RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      // Updates through the time zone adapter; an exception leaves the transaction unmarked, so
      // endTransaction rolls it back.
      dao.timezoneUpdateAdapter.handle(this.timezoneUpdate);
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
