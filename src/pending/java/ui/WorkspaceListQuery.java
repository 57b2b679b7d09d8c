/*
 * Queries user groups through the owning DAO's database and returns one UserGroupEntity per row.
 * call opens a cursor for the held RoomSQLiteQuery, resolves eight column positions by name,
 * builds the entities row by row and closes the cursor. The query object itself is released only
 * in finalize, so call can run more than once on the same instance.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.entities.UserGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the held query and maps each row to a UserGroupEntity. A query with no matches returns an
 * empty list, never null.
 */
public final class WorkspaceListQuery implements Callable<List<UserGroupEntity>> {
    /**
     * Only its database field is used.
     */
    public final UserGroupDao owner;
    public final RoomSQLiteQuery statement;

    public WorkspaceListQuery(UserGroupDao owner, RoomSQLiteQuery statement) {
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public List<UserGroupEntity> call() {
        // The cursor is closed in the finally below, so it is released even when building an
        // entity throws.
        final Cursor _cursor = DBUtil.query(owner.database, this.statement, false);
        try {
            // Column positions are looked up by name; getColumnIndexOrThrow throws if the query
            // lacks one, and the finally still closes the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
            final int _cursorIndexOfDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "deactivated");
            final int _cursorIndexOfWorkspaceUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceUserIds");
            final int _cursorIndexOfChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "channelIds");
            // The list is sized to the row count, because each row adds exactly one entity.
            final List<UserGroupEntity> _result = new ArrayList<UserGroupEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserGroupEntity _item;
                final String _tmpId;
                // All seven text columns are read with getString and no isNull check, so whatever
                // getString returns for NULL goes straight into the entity.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpHandle;
                _tmpHandle = _cursor.getString(_cursorIndexOfHandle);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final String _tmpWorkspaceId;
                _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                final boolean _tmpDeactivated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeactivated);
                // Any nonzero stored value means deactivated.
                _tmpDeactivated = _tmp != 0;
                final String _tmpWorkspaceUserIds;
                _tmpWorkspaceUserIds = _cursor.getString(_cursorIndexOfWorkspaceUserIds);
                final String _tmpChannelIds;
                _tmpChannelIds = _cursor.getString(_cursorIndexOfChannelIds);
                // Arguments are positional and seven of the eight are Strings, so their order must
                // match UserGroupEntity's constructor exactly or values land in the wrong fields
                // without a compile error.
                _item = new UserGroupEntity(_tmpId, _tmpName, _tmpHandle, _tmpDescription, _tmpWorkspaceId, _tmpDeactivated, _tmpWorkspaceUserIds, _tmpChannelIds);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // RoomSQLiteQuery.release returns the query to Room's shared pool; doing it here, at
        // garbage collection, keeps it usable for every call made before then.
        statement.release();
    }
}
