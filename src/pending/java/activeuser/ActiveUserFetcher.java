/*
 * Runs a prepared Room query against the DAO's database and maps the first result row, if there is
 * one, into an ActiveUserEntity. Column positions are looked up by name before any row is read.
 * Text columns pass through the DAO's status, custom-status and role converters. The cursor is
 * closed on every path, while the query stays owned by this callable, so call() can run more than
 * once.
 */
package activeuser;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.entities.AccountStatus;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.concurrent.Callable;

public final class ActiveUserFetcher implements Callable {
    public final RoomSQLiteQuery statement;
    public final ActiveUserDao dao;

    public ActiveUserFetcher(ActiveUserDao activeUserDao, RoomSQLiteQuery statement) {
        this.dao = activeUserDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ActiveUserEntity activeUserEntity = null;
        // Only the cursor opened here is released in the finally block; the statement itself stays
        // usable for later calls.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            // getColumnIndexOrThrow fails fast if the result set lacks any of these sixteen
            // columns, before any data is read.
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int invitedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitedBy");
            int activeUntilIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activeUntil");
            int customStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customStatus");
            int avatarFullSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarFullSize");
            int avatarScaledPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarScaledPath");
            int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int timeZoneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZoneId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int broadcastWarningShownTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "broadcastWarningShownTs");
            int automaticallyTimeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "automaticallyTimeZone");
            // Only the first row is mapped: an empty result leaves the entity null and call()
            // returns null, and any further rows are ignored.
            if (cursor.moveToFirst()) {
                String userId = cursor.getString(userIdIndex);
                String name = cursor.getString(nameIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                AccountStatus status = this.dao.__accountStatusConverter.fromString(cursor.getString(statusIndex));
                // Nullable columns are checked with isNull first so SQL NULL becomes a Java null;
                // without the check a NULL activeUntil would come back from getLong as 0L.
                String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                // When the column is NULL the converter receives null, so the converter decides
                // what an absent custom status maps to.
                CustomStatus customStatus = this.dao.__customStatusConverter.fromString(cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex));
                // The stored integer becomes a boolean by comparing with zero, so 1 gives true and
                // 0 gives false; the columns read without an isNull check are passed on as
                // getString returns them.
                activeUserEntity = new ActiveUserEntity(userId, name, workspaceId, status, invitedBy, activeUntil, customStatus, cursor.getString(avatarFullSizeIndex), cursor.getString(avatarScaledPathIndex), this.dao.__userRoleConverter.fromString(cursor.getString(roleIndex)), cursor.getString(emailIndex), cursor.getString(timeZoneIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex), cursor.isNull(broadcastWarningShownTsIndex) ? null : Long.valueOf(cursor.getLong(broadcastWarningShownTsIndex)), cursor.getInt(automaticallyTimeZoneIndex) != 0);
            }
            return activeUserEntity;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a converter throws.
            cursor.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
