/*
 * Deletes through the DAO's shared clear statement inside a transaction and returns Unit.
 */
package app.activeUser;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class ClearActiveUsersTask implements Callable<Unit> {
  public final ActiveUserDaoImpl dao;

  public ClearActiveUsersTask(ActiveUserDaoImpl dao) {
    this.dao = dao;
  }

  @Override // java.util.concurrent.Callable
  public final Unit call() {
    ActiveUserDaoImpl dao = this.dao;
    SharedSQLiteStatement sharedSQLiteStatement = dao.clearStatement;
    RoomDatabase database = dao.database;
    // The shared statement is borrowed here and handed back in the outer finally, even when the
    // transaction throws.
    SupportSQLiteStatement sqliteStatementAcquire = sharedSQLiteStatement.acquire();
    try {
      database.beginTransaction();
      try {
        sqliteStatementAcquire.executeUpdateDelete();
        // Marking success before endTransaction commits the delete; an exception skips this line,
        // so endTransaction rolls it back.
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    } finally {
      sharedSQLiteStatement.release(sqliteStatementAcquire);
    }
  }
}
