/*
 * Reads at most one user's details from a prepared Room query. It returns the entity built from
 * the first row, or null when the query yields no rows. Converters decode role, presence status
 * and custom status from stored strings, and nullable columns are checked before they are read. No
 * transaction is opened, and the query stays bound until the task is finalized, so the same
 * instance can be called again.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import com.alrilia.feature.custom_status.api.CustomStatus;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.UserDetailsEntity;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.concurrent.Callable;

public final class UserQuery implements Callable<Object> {
    public final RoomSQLiteQuery statement;
    public final UserDao dao;

    public UserQuery(UserDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Returning the query to Room's pool at finalization rather than after call is what allows
        // repeated calls.
        this.statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        UserDetailsEntity userDetailsEntity;
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "avatar");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "avatarFullSize");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "workspaceId");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "email");
            int columnIndex6 = CursorUtil.getColumnIndex(query, "invitedBy");
            int columnIndex7 = CursorUtil.getColumnIndex(query, "activeUntil");
            int columnIndex8 = CursorUtil.getColumnIndex(query, "name");
            int columnIndex9 = CursorUtil.getColumnIndex(query, "role");
            int columnIndex10 = CursorUtil.getColumnIndex(query, "status");
            int columnIndex11 = CursorUtil.getColumnIndex(query, "customStatus");
            int columnIndex12 = CursorUtil.getColumnIndex(query, "customStatusCode");
            int columnIndex13 = CursorUtil.getColumnIndex(query, "isAlriliaBot");
            int columnIndex14 = CursorUtil.getColumnIndex(query, "isAddonBot");
            int columnIndex15 = CursorUtil.getColumnIndex(query, "timeZone");
            int columnIndex16 = CursorUtil.getColumnIndex(query, "snooze");
            int columnIndex17 = CursorUtil.getColumnIndex(query, "title");
            int columnIndex18 = CursorUtil.getColumnIndex(query, "phone");
            int columnIndex19 = CursorUtil.getColumnIndex(query, "nameWithoutDiacriticsAndChannelSeparator");
            // Only the first row is used; any further rows the query returns are ignored.
            if (query.moveToFirst()) {
                CustomStatus customStatus;
                // Nullable text columns yield null instead of a read, and activeUntil is boxed, so
                // an absent time stays null rather than 0. The two bot flags are true when
                // nonzero. The custom status string, null included, goes through the DAO's
                // converter.
                userDetailsEntity = new UserDetailsEntity(query.getString(columnIndex), query.getString(columnIndex2), query.getString(columnIndex3), query.getString(columnIndex4), query.getString(columnIndex5), query.isNull(columnIndex6) ? null : query.getString(columnIndex6), query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7)), query.getString(columnIndex8), UserRoleConverter.fromString(query.getString(columnIndex9)), PresenceStatusConverter.fromString(query.getString(columnIndex10)), customStatus = this.dao.customStatusConverter.toCustomStatus(query.isNull(columnIndex11) ? null : query.getString(columnIndex11)), query.isNull(columnIndex12) ? null : query.getString(columnIndex12), query.getInt(columnIndex13) != 0, query.getInt(columnIndex14) != 0, query.getString(columnIndex15), query.getLong(columnIndex16), query.getString(columnIndex17), query.getString(columnIndex18), query.getString(columnIndex19));
            } else {
                // An empty cursor gives null rather than an exception, so callers must handle a
                // missing user.
                userDetailsEntity = null;
            }
            return userDetailsEntity;
        } finally {
            // The cursor is closed on every path, including when a converter throws.
            query.close();
        }
    }
}
