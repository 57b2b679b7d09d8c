/*
 * Runs the DAO's shared update statement once inside a transaction, with a workspace id and a
 * session id bound to its first two parameters, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateStatusCallable implements Callable {
  public final String workspaceId;

  public final String trackedSessionId;

  public final BotQueryDao botQueryDao;

  public UpdateStatusCallable(BotQueryDao botQueryDao, String workspaceId, String trackedSessionId) {
    this.botQueryDao = botQueryDao;
    this.workspaceId = workspaceId;
    this.trackedSessionId = trackedSessionId;
  }

  @Override
  public final Object call() {
    Unit result;
    BotQueryDao botQueryDao = this.botQueryDao;
    String workspaceId = this.workspaceId;
    String trackedSessionId = this.trackedSessionId;
    SharedSQLiteStatement sharedStatement = botQueryDao.sharedStatement;
    RoomDatabase database = botQueryDao.database;
    // The statement comes from the DAO's shared holder, so these binds fill its parameters 1 and 2
    // in the order workspaceId, then trackedSessionId.
    SupportSQLiteStatement stmt = sharedStatement.a();
    stmt.bindString(1, workspaceId);
    stmt.bindString(2, trackedSessionId);
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        result = Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    } finally {
      // The outer finally passes the statement to c on every path out of the try, including when
      // beginTransaction or the update throws.
      sharedStatement.c(stmt);
    }
    return result;
  }
}
