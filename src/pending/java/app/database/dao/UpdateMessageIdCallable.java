/*
 * Runs the DAO's shared updateMessageIdStatement in a transaction, with the string id as parameter
 * 1 and the long timestamp as parameter 2, and returns Unit.INSTANCE.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateMessageIdCallable implements Callable {
  public final ChannelKeyDao owner;

  public final String id;

  public final long timestamp;

  /**
   * The constructor takes timestamp first, yet call binds it second, after id, so the binding
   * indexes rather than the argument order must match the statement's placeholders.
   */
  public UpdateMessageIdCallable(long timestamp, ChannelKeyDao owner, String id) {
    this.owner = owner;
    this.id = id;
    this.timestamp = timestamp;
  }

  @Override
  public final Object call() {
    final ChannelKeyDao dao = owner;
    final SharedSQLiteStatement _stmtVal = dao.updateMessageIdStatement;
    final RoomDatabase _db = dao.db;
    final SupportSQLiteStatement _stmt = _stmtVal.acquire();
    _stmt.bindString(1, id);
    _stmt.bindLong(2, timestamp);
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
      _stmtVal.release(_stmt);
    }
  }
}
