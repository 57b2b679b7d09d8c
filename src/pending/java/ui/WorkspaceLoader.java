/*
 * Runs a stored query against the Room database of the DAO held in the field named database, and
 * maps the first result row to a UserGroupEntity, or returns null when there are no rows. The
 * query is kept for the life of this Callable and is released only in finalize.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.entities.UserGroupEntity;
import java.util.concurrent.Callable;

public final class WorkspaceLoader implements Callable {
    public final UserGroupDao database;
    public final RoomSQLiteQuery query;

    public WorkspaceLoader(final UserGroupDao database, final RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        final RoomDatabase database = this.database.database;
        final RoomSQLiteQuery query = this.query;
        // The cursor is closed in the finally block, whether mapping succeeds or a missing column
        // makes getColumnIndexOrThrow throw.
        final Cursor cursor = DBUtil.query(database, query, false);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int handleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handle");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            final int deactivatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deactivated");
            final int workspaceUserIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceUserIds");
            final int channelIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelIds");
            UserGroupEntity userGroupEntity;
            // Only the first row is mapped and any further rows are ignored. The deactivated
            // column is stored as an integer, and any nonzero value reads as true.
            if (cursor.moveToFirst()) {
                userGroupEntity = new UserGroupEntity(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getString(handleIndex), cursor.getString(descriptionIndex), cursor.getString(workspaceIdIndex), cursor.getInt(deactivatedIndex) != 0, cursor.getString(workspaceUserIdsIndex), cursor.getString(channelIdsIndex));
            }
            else {
                userGroupEntity = null;
            }
            return userGroupEntity;
        }
        finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releases the field's RoomSQLiteQuery only when the garbage collector finalizes this
        // object, not at the end of call, so call can run the same query more than once before
        // then.
        query.release();
    }
}
