/*
 * Reads at most one workspace row from a Room query inside a transaction and maps it to a
 * WorkspaceEntity, or returns null when the query yields no rows. Read status and the features
 * list are stored as strings and decoded through static converters, while the other nullable
 * columns are tested with isNull before reading. The cursor is closed before the transaction ends,
 * and the query stays usable across calls.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.alrilia.feature.database.model.WorkspaceEntity;
import com.alrilia.feature.database.model.WorkspaceReadStatus;
import app.converters.WorkspaceReadStatusConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.StringListTypeConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkspaceLoader2 implements Callable {
  public final RoomSQLiteQuery query;
  public final WorkspaceDao dao;

  public WorkspaceLoader2(WorkspaceDao dao, RoomSQLiteQuery query) {
    this.query = query;
    this.dao = dao;
  }

  @Override
  public final Object call() {
    // Both branches below assign this; if any step throws, the method leaves by exception and this
    // value is never returned.
    WorkspaceEntity _result = null;
     RoomDatabase __db = dao.database;
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, query, false);
      try {
        // getColumnIndexOrThrow throws when a column is missing from the result, so a query
        // lacking any of these eleven columns fails before the row is read.
        final int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
        final int _cursorNotificationSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationSettings");
        final int _cursorUniqueIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueIdentifier");
        final int _cursorInsertionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionOrder");
        final int _cursorReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
        final int _cursorFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
        final int _cursorOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
        final int _cursorOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationName");
        final int _cursorIsRefreshTokenExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "isRefreshTokenExpired");
        // moveToFirst returns false on an empty cursor, which selects the null branch; when
        // several rows match, only the first is mapped and the rest are ignored.
        if (_cursor.moveToFirst()) {
          final WorkspaceEntity _result_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorName);
          final String _tmpAvatar;
          if (_cursor.isNull(_cursorAvatar)) {
            _tmpAvatar = null;
          } else {
            _tmpAvatar = _cursor.getString(_cursorAvatar);
          }
          final String _tmpNotificationSettings;
          if (_cursor.isNull(_cursorNotificationSettings)) {
            _tmpNotificationSettings = null;
          } else {
            _tmpNotificationSettings = _cursor.getString(_cursorNotificationSettings);
          }
          final String _tmpUniqueIdentifier;
          if (_cursor.isNull(_cursorUniqueIdentifier)) {
            _tmpUniqueIdentifier = null;
          } else {
            _tmpUniqueIdentifier = _cursor.getString(_cursorUniqueIdentifier);
          }
          final Integer _tmpInsertionOrder;
          // insertionOrder is kept as an Integer so a NULL order stays distinct from a stored 0.
          if (_cursor.isNull(_cursorInsertionOrder)) {
            _tmpInsertionOrder = null;
          } else {
            _tmpInsertionOrder = _cursor.getInt(_cursorInsertionOrder);
          }
          final WorkspaceReadStatus _tmpReadStatus;
          final String _tmp;
          _tmp = _cursor.getString(_cursorReadStatus);
          // readStatus has no isNull check, so whatever getString returns for the column goes
          // straight to the converter.
          _tmpReadStatus = WorkspaceReadStatusConverter.fromStorageString(_tmp);
          final ArrayList<String> _tmpFeatures;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorFeatures);
          // features is stored as a single string and split into an ArrayList by
          // StringListTypeConverter.
          _tmpFeatures = StringListTypeConverter.fromString(_tmp_1);
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorOrganizationId);
          }
          final String _tmpOrganizationName;
          if (_cursor.isNull(_cursorOrganizationName)) {
            _tmpOrganizationName = null;
          } else {
            _tmpOrganizationName = _cursor.getString(_cursorOrganizationName);
          }
          final boolean _tmpIsRefreshTokenExpired;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIsRefreshTokenExpired);
          // Any nonzero stored value, such as 1, marks the refresh token as expired; only 0 gives
          // false.
          _tmpIsRefreshTokenExpired = _tmp_2 != 0;
          // Arguments are positional and several are nullable Strings, so a column change means
          // keeping this call aligned with the WorkspaceEntity constructor by hand.
          _result_1 = new WorkspaceEntity(_tmpId,_tmpName,_tmpAvatar,_tmpNotificationSettings,_tmpUniqueIdentifier,_tmpInsertionOrder,_tmpReadStatus,_tmpFeatures,_tmpOrganizationId,_tmpOrganizationName,_tmpIsRefreshTokenExpired);
           _result = _result_1;
        } else {
          _result = null;
        }
        // Reached only after the row, if any, was mapped without an exception, so a converter
        // failure leaves the transaction to be rolled back.
        __db.setTransactionSuccessful();
      } finally {
        // The cursor is closed inside the transaction, since this inner finally runs before the
        // outer one calls endTransaction.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // query.release() is reached only from finalization, never from call(), so repeated calls reuse the
  // same query.
  @Override
  public final void finalize() {
    query.release();
  }
}
