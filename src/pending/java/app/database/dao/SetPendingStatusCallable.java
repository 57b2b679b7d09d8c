/*
 * Sets the status "pending" for the captured workspace by running the DAO's shared update
 * statement in a transaction, returning Unit as a Callable.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class SetPendingStatusCallable implements Callable<Unit> {
  public final String $status;

  public final String $workspaceId;

  public final ConversationDao this$0;

  public SetPendingStatusCallable(ConversationDao conversationDao, String str) {
    this.this$0 = conversationDao;
    // The status is fixed here; only the workspace id comes from the caller.
    this.$status = "pending";
    this.$workspaceId = str;
  }

  @Override
  public final Unit call() {
    ConversationDao conversationDao = this.this$0;
    SharedSQLiteStatement sharedSQLiteStatement = conversationDao.setPendingStatement;
    RoomDatabase db = conversationDao.__db;
    SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
    // Parameter 1 takes the status and parameter 2 the workspace id, so the statement's
    // placeholders must be in that order.
    acquire.bindString(1, this.$status);
    acquire.bindString(2, this.$workspaceId);
    try {
      db.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        db.setTransactionSuccessful();
        Unit unit = Unit.INSTANCE;


        return unit;
      } finally {
        db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the shared statement is returned even when the update
      // throws.
      sharedSQLiteStatement.release(acquire);
    }
  }
}
