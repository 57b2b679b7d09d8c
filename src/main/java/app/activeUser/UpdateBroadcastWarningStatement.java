/*
 * Holds the shared SQL that sets broadcastWarningShownTs to a caller-bound value on every
 * active_user row, since the UPDATE has no WHERE clause.
 */
package app.activeUser;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBroadcastWarningStatement extends SharedSQLiteStatement {
  @Override // androidx.room.SharedSQLiteStatement
  public final String createQuery() {
    return "UPDATE active_user SET broadcastWarningShownTs=?";
  }

  public UpdateBroadcastWarningStatement(RoomDatabase database) {
    super(database);
  }
}
