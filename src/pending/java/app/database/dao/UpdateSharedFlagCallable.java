/*
 * Executes the group DAO's shared updateSharedFlagStatement inside a transaction, binding the
 * flag, a channel id and a workspace id, and returns Unit.INSTANCE without the updated-row count.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateSharedFlagCallable implements Callable {
  public final GroupDao owner;

  public final boolean flag;

  public final String channelId;

  public final String workspaceId;

  public UpdateSharedFlagCallable(GroupDao owner, boolean flag, String channelId,
      String workspaceId) {
    this.owner = owner;
    this.flag = flag;
    this.channelId = channelId;
    this.workspaceId = workspaceId;
  }

  @Override
  public final Object call() {
    final GroupDao dao = owner;
    final SharedSQLiteStatement _stmtVal = dao.updateSharedFlagStatement;
    final RoomDatabase _db = dao.db;
    final SupportSQLiteStatement _stmt = _stmtVal.acquire();
    // The boolean is bound as an integer at parameter 1, true as 1 and false as 0. channelId and
    // workspaceId take parameters 2 and 3.
    final int _tmp = flag ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    _stmt.bindString(2, channelId);
    _stmt.bindString(3, workspaceId);
    try {
      _db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      // The statement goes back to the shared holder even if the update or the commit throws.
      _stmtVal.release(_stmt);
    }
  }
}
