/*
 * Runs a prepared Room query on the group DAO's database and maps every result row to a
 * ChannelSectionEntity, returning them as a list in cursor order. The instance holds the query
 * object so call can run repeatedly, and releases it to Room only when the instance is finalized.
 * No transaction is opened, and the cursor is closed in a finally block whether mapping succeeds
 * or throws.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.entity.ChannelSectionEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ChannelListQueryCallable implements Callable {
  public final GroupDao owner;

  public final RoomSQLiteQuery roomQuery;

  public ChannelListQueryCallable(GroupDao owner, RoomSQLiteQuery roomQuery) {
    this.owner = owner;
    this.roomQuery = roomQuery;
  }

  @Override
  public final Object call() {
    final GroupDao dao = owner;
    final RoomDatabase _db = dao.db;
    final Cursor _cursor = DBUtil.query(_db, roomQuery, false);
    try {
      // Column positions are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws if the result lacks any of the seven columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
      final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
      // The list is sized to the row count up front. With zero rows the loop never runs and an
      // empty list is returned.
      final List _result = new ArrayList<ChannelSectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelSectionEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpWorkspaceId;
        _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
        final boolean _tmpIsExpanded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExpanded);
        // The value is stored as an integer: 0 maps to false, and any other value, such as 1 or 2,
        // maps to true.
        _tmpIsExpanded = _tmp != 0;
        _item = new ChannelSectionEntity(_tmpId,_tmpType,_tmpLabel,_tmpIcon,_tmpOrder,_tmpWorkspaceId,_tmpIsExpanded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    roomQuery.release();
  }
}
