package app.database.dao;

import app.sqlite.f_2;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import oo.b0_2;

/**
 * Binds the flag as 1 or 0 at position 1, then channelId and workspaceId at positions 2 and 3, and
 * runs the statement in one transaction.
 */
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
    final f_2 _stmt = _stmtVal.acquire();
    final int _tmp = flag ? 1 : 0;
    _stmt.M(1, _tmp);
    _stmt.n(2, channelId);
    _stmt.n(3, workspaceId);
    try {
      _db.beginTransaction();
      try {
        _stmt.r();
        // Without this mark, endTransaction rolls the update back.
        _db.setTransactionSuccessful();
        return b0_2.a;
      } finally {
        _db.endTransaction();
      }
    } finally {
      // The outer finally returns the pooled statement even if the transaction fails.
      _stmtVal.release(_stmt);
    }
  }
}
