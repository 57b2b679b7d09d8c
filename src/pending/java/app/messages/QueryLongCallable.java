/*
 * Reads a single long from the first column of the first row inside a database transaction,
 * returning 0 when the query has no rows.
 */
package app.messages;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QueryLongCallable implements Callable {
  public final MessageDatabase database;
  public final RoomSQLiteQuery query;

  public QueryLongCallable(MessageDatabase messageDatabase, RoomSQLiteQuery roomSQLiteQuery) {
    this.database = messageDatabase;
    this.query = roomSQLiteQuery;
  }

  @Override
  public final Object call() {
    RoomSQLiteQuery roomSQLiteQuery = this.query;
    RoomDatabase roomDatabase = this.database.roomDatabase;
    roomDatabase.beginTransaction();
    try {
      Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
      try {
        // Defaults to 0, so an empty result and a stored 0 look the same to the caller.
        long value = 0;
        if (cursor.moveToFirst())
          value = cursor.getLong(0);
        roomDatabase.setTransactionSuccessful();
        return Long.valueOf(value);
      } finally {
        // Cursor and query are released before the transaction ends; the transaction is committed
        // only if reading succeeded.
        cursor.close();
        roomSQLiteQuery.release();
      }
    } finally {
      roomDatabase.endTransaction();
    }
  }
}
