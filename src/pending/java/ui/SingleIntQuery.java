/*
 * Runs a prepared query in a transaction and returns the first column of its first row as an
 * Integer, or null.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SingleIntQuery implements Callable {
  public final WorkspaceDao dao;

  public final RoomSQLiteQuery statement;

  public SingleIntQuery(WorkspaceDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() {
    final RoomSQLiteQuery sqlQuery = this.statement;
    final RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      final Cursor cursor = DBUtil.query(database, sqlQuery, false);
      try {
        final Integer result;
        // Example: a first row holding 42 gives 42, while no rows or a NULL in column 0 both give
        // null, so callers cannot tell those two apart. Only column 0 of the first row is read.
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
          result = cursor.getInt(0);
        } else {
          result = null;
        }
        database.setTransactionSuccessful();
        return result;
      } finally {
        cursor.close();
        // The cursor is closed and the query released before endTransaction runs in the outer
        // finally.
        sqlQuery.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}
