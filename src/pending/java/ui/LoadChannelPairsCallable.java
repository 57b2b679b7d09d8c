/*
 * Reads a two-column result into WorkspaceAndUser pairs inside a transaction, returning one pair
 * per row in cursor order. Columns are read by position: index 0 is the workspace id and index 1
 * the user id, which may be NULL and then becomes null. The query is released in finalize rather
 * than at the end of call, so the same query may be run by repeated calls until this object is
 * collected.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import credentials.WorkspaceAndUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadChannelPairsCallable implements Callable<List<WorkspaceAndUser>> {

  public final CredentialDao dao;

  public final RoomSQLiteQuery query;

  public LoadChannelPairsCallable(CredentialDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final List<WorkspaceAndUser> call() {
    CredentialDao dao = this.dao;

    RoomDatabase db = dao.database;

    db.beginTransaction();
    try {
      Cursor cursor = DBUtil.query(db, query, false);
      try {
        final List<WorkspaceAndUser> _result = new ArrayList<WorkspaceAndUser>(
            cursor.getCount());
        while (cursor.moveToNext()) {
          final WorkspaceAndUser item;
          final String _tmpWorkspaceId;
          // Reading by position means the query must select the workspace id first and the user id
          // second.
          _tmpWorkspaceId = cursor.getString(0);
          final String _tmpUserId;
          if (cursor.isNull(1)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = cursor.getString(1);
          }
          item = new WorkspaceAndUser(_tmpWorkspaceId, _tmpUserId);
          _result.add(item);
        }
        // An empty cursor still commits and returns an empty list.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        cursor.close();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final void finalize() {
    query.release();
  }
}
