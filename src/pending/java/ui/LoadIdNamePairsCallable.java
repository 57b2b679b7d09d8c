package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import reactions.ReactionWithUserCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps each row of a two-column query to a ReactionWithUserCount inside one transaction, reading
 * an integer from column 0 and a string from column 1. Results keep cursor order, and an empty
 * result gives an empty list. The query is released only in finalize, so call may run it
 * repeatedly before this object is collected.
 */
public final class LoadIdNamePairsCallable implements Callable<List<ReactionWithUserCount>> {

  public final ConversationDao dao;

  public final RoomSQLiteQuery query;

  public LoadIdNamePairsCallable(ConversationDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final List<ReactionWithUserCount> call() {
    ConversationDao dao = this.dao;

    RoomDatabase db = dao.database;

    db.beginTransaction();
    try {
      Cursor cursor = DBUtil.query(db, query, false);
      try {
        final List<ReactionWithUserCount> _result = new ArrayList<ReactionWithUserCount>(
            cursor.getCount());
        while (cursor.moveToNext()) {
          final ReactionWithUserCount item;
          final int _tmpCount;
          // The column is chosen by position, not by name, so the query must select the count
          // first and the code second.
          _tmpCount = cursor.getInt(0);
          final String _tmpCode;
          _tmpCode = cursor.getString(1);
          item = new ReactionWithUserCount(_tmpCount, _tmpCode);
          _result.add(item);
        }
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
