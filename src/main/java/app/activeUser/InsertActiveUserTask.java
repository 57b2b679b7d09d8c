/*
 * Inserts one ActiveUserEntity through the DAO's insertion adapter inside a database transaction
 * and returns Unit.
 */
package app.activeUser;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertActiveUserTask implements Callable<Unit> {
  public final ActiveUserEntity activeUserEntity;

  public final ActiveUserDaoImpl dao;

  public InsertActiveUserTask(ActiveUserDaoImpl dao, ActiveUserEntity activeUserEntity) {
    this.dao = dao;
    this.activeUserEntity = activeUserEntity;
  }

  @Override // java.util.concurrent.Callable
  public final Unit call() {
    ActiveUserDaoImpl dao = this.dao;
    RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      dao.insertionAdapter.insert(this.activeUserEntity);
      // Reached only if insert returns normally; otherwise endTransaction in the finally rolls the
      // insert back.
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
