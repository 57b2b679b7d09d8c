/*
 * Reads the first column of the first result row as an Integer, returning null for both an empty
 * result and an SQL NULL, so callers can tell those apart from 0.
 */
package app.messages;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QueryIntegerCallable implements Callable {
  public final MessageDatabase database;
  public final RoomSQLiteQuery query;

  public QueryIntegerCallable(MessageDatabase messageDatabase, RoomSQLiteQuery roomSQLiteQuery) {
    this.database = messageDatabase;
    this.query = roomSQLiteQuery;
  }

  @Override
  public final Object call() {
    Cursor cursor = DBUtil.query(this.database.roomDatabase, this.query, false);
    try {
      return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
    } finally {
      cursor.close();
    }
  }

  /**
   * The query is released here when the object is finalized, not at the end of call().
   */
  @Override
  public final void finalize() {
    this.query.release();
  }
}
