/*
 * Runs a stored workspace query and maps every row to a WorkspaceEntity, returning them as a list
 * in cursor order. call() reads inside a transaction on the DAO's database and commits after all
 * rows are built. Nullable columns are checked with isNull, so SQL NULL reaches the entity as a
 * Java null. Read status and features are decoded through static converter methods. The query is
 * released in finalize() rather than in call(), so one instance can be called repeatedly.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.alrilia.feature.database.model.WorkspaceEntity;
import com.alrilia.feature.database.model.WorkspaceReadStatus;
import app.entity.StringListTypeConverter;
import app.converters.WorkspaceReadStatusConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WorkspaceListCallable implements Callable<List<WorkspaceEntity>> {

  public final WorkspaceDao dao;

  public final RoomSQLiteQuery query;

  public WorkspaceListCallable(final WorkspaceDao dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Frees the query when the garbage collector finalizes this object; until then, call() can reuse
   * it.
   */
  @Override
  public final void finalize() {
    query.release();
  }

  @Override
  public List<WorkspaceEntity> call() {
    final WorkspaceDao workspaceDao = dao;
    final RoomDatabase __db = workspaceDao.database;
    // If mapping throws before setTransactionSuccessful, endTransaction rolls the transaction back
    // and the exception reaches the caller.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, query, false);
      try {
        // Each position is resolved once by name; a column absent from the query result throws
        // IllegalArgumentException before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
        final int _cursorIndexOfNotificationSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSettings");
        final int _cursorIndexOfUniqueIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueIdentifier");
        final int _cursorIndexOfInsertionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionOrder");
        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
        final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
        final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
        final int _cursorIndexOfIsRefreshTokenExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "isRefreshTokenExpired");
        // Presized to the row count; no rows give an empty list.
        final List<WorkspaceEntity> _result = new ArrayList<WorkspaceEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final WorkspaceEntity _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpAvatar;
          // avatar, notificationSettings, uniqueIdentifier, organizationId and organizationName
          // are optional, so each is read only when it is not NULL.
          if (_cursor.isNull(_cursorIndexOfAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
          }
          final String _tmpNotificationSettings;
          if (_cursor.isNull(_cursorIndexOfNotificationSettings)) {
            _tmpNotificationSettings = null;
          } else {
            _tmpNotificationSettings = _cursor.getString(_cursorIndexOfNotificationSettings);
          }
          final String _tmpUniqueIdentifier;
          if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
            _tmpUniqueIdentifier = null;
          } else {
            _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier);
          }
          // A boxed Integer keeps a NULL insertion order as null instead of turning it into a
          // number.
          final Integer _tmpInsertionOrder;
          if (_cursor.isNull(_cursorIndexOfInsertionOrder)) {
            _tmpInsertionOrder = null;
          } else {
            _tmpInsertionOrder = _cursor.getInt(_cursorIndexOfInsertionOrder);
          }
          final WorkspaceReadStatus _tmpReadStatus;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfReadStatus);
          // The getClass() call only fails, with NullPointerException, on a null converter field;
          // the static fromStorageString does the parsing.
          workspaceDao.readStatusConverter.getClass();
          _tmpReadStatus = WorkspaceReadStatusConverter.fromStorageString(_tmp);
          final ArrayList _tmpFeatures;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
          // Features follow the same pattern: the field is dereferenced, and the static
          // StringListTypeConverter.fromString does the conversion.
          workspaceDao.featuresConverter.getClass();
          _tmpFeatures = StringListTypeConverter.fromString(_tmp_1);
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          final String _tmpOrganizationName;
          if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
            _tmpOrganizationName = null;
          } else {
            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
          }
          final boolean _tmpIsRefreshTokenExpired;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsRefreshTokenExpired);
          // Stored as an integer: 0 gives false, and 1 or any other nonzero value gives true.
          _tmpIsRefreshTokenExpired = _tmp_2 != 0;
          _item = new WorkspaceEntity(_tmpId,_tmpName,_tmpAvatar,_tmpNotificationSettings,_tmpUniqueIdentifier,_tmpInsertionOrder,_tmpReadStatus,_tmpFeatures,_tmpOrganizationId,_tmpOrganizationName,_tmpIsRefreshTokenExpired);
          _result.add(_item);
        }
        // Marked successful only after the loop completes for every row.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor on every exit while leaving the query open for finalize().
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
