/*
 * Upserts one ActiveUserEntity through the DAO's upsertion adapter inside a database transaction
 * and returns Unit.
 */
package app.activeUser;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class SaveActiveUserTask implements Callable<Unit> {
  public final ActiveUserEntity activeUserEntity;

  public final ActiveUserDaoImpl dao;

  public SaveActiveUserTask(ActiveUserDaoImpl dao, ActiveUserEntity activeUserEntity) {
    this.dao = dao;
    this.activeUserEntity = activeUserEntity;
  }

  @Override // java.util.concurrent.Callable
  public final Unit call() {
    ActiveUserDaoImpl dao = this.dao;
    RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      // If upsert throws, setTransactionSuccessful is skipped and endTransaction rolls the change
      // back.
      dao.upsertionAdapter.upsert(this.activeUserEntity);
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
