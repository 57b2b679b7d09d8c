/*
 * Runs a Room query and maps its first row into a ThreadUnreadEntity, or returns null when the
 * query yields no rows. The cursor is closed and the query released when the call ends, whether it
 * returns or throws.
 */
package app.messages;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.threads2.ThreadUnreadEntity;

import java.util.concurrent.Callable;

public final class QueryEntityCallable implements Callable {
  public final MessageDatabase database;
  public final RoomSQLiteQuery query;

  public QueryEntityCallable(MessageDatabase messageDatabase, RoomSQLiteQuery roomSQLiteQuery) {
    this.database = messageDatabase;
    this.query = roomSQLiteQuery;
  }

  @Override
  public final Object call() {
    RoomSQLiteQuery roomSQLiteQuery = this.query;
    Cursor cursor = DBUtil.query(this.database.roomDatabase, roomSQLiteQuery, false);
    ThreadUnreadEntity threadUnreadEntity;
    try {
      // Columns are looked up by name, so their order in the SELECT does not matter, but a missing
      // column makes getColumnIndexOrThrow throw before any row is read.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastReplyTimestamp");
      int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastMarkTimestamp");
      int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
      // Only the first row is read; any further rows are ignored.
      if (cursor.moveToFirst()) {
        // isFollowing is stored as an integer and becomes true for any nonzero value, e.g. 1 gives
        // true and 0 gives false.
        threadUnreadEntity = new ThreadUnreadEntity(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getLong(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7) != 0);
      } else {
        threadUnreadEntity = null;
      }
      return threadUnreadEntity;
    } finally {
      cursor.close();
      roomSQLiteQuery.release();
    }
  }
}
