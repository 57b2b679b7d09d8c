package activeuser;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.entities.AccountStatus;
import app.livekit.CursorUtil;
import app.livekit.DbUtil;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.concurrent.Callable;

/**
 * Has the same column mapping as ActiveUserLoader, but the statement outlives each call, so one
 * instance can be called repeatedly.
 */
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
        // The flag is false, as in ActiveUserLoader.
        Cursor cursor = DbUtil.query(this.dao.__db, this.statement, false);
        try {
            int userIdIndex = CursorUtil.columnIndexOf(cursor, "userId");
            int nameIndex = CursorUtil.columnIndexOf(cursor, "name");
            int workspaceIdIndex = CursorUtil.columnIndexOf(cursor, "workspaceId");
            int statusIndex = CursorUtil.columnIndexOf(cursor, "status");
            int invitedByIndex = CursorUtil.columnIndexOf(cursor, "invitedBy");
            int activeUntilIndex = CursorUtil.columnIndexOf(cursor, "activeUntil");
            int customStatusIndex = CursorUtil.columnIndexOf(cursor, "customStatus");
            int avatarFullSizeIndex = CursorUtil.columnIndexOf(cursor, "avatarFullSize");
            int avatarScaledPathIndex = CursorUtil.columnIndexOf(cursor, "avatarScaledPath");
            int roleIndex = CursorUtil.columnIndexOf(cursor, "role");
            int emailIndex = CursorUtil.columnIndexOf(cursor, "email");
            int timeZoneIdIndex = CursorUtil.columnIndexOf(cursor, "timeZoneId");
            int titleIndex = CursorUtil.columnIndexOf(cursor, "title");
            int phoneIndex = CursorUtil.columnIndexOf(cursor, "phone");
            int broadcastWarningShownTsIndex = CursorUtil.columnIndexOf(cursor, "broadcastWarningShownTs");
            int automaticallyTimeZoneIndex = CursorUtil.columnIndexOf(cursor, "automaticallyTimeZone");
            // An empty result returns null. Otherwise only the first row is mapped.
            if (cursor.moveToFirst()) {
                String userId = cursor.getString(userIdIndex);
                String name = cursor.getString(nameIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                AccountStatus status = this.dao.__accountStatusConverter.fromString(cursor.getString(statusIndex));
                String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                CustomStatus customStatus = this.dao.__customStatusConverter.fromString(cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex));
                // Arguments follow the ActiveUserEntity constructor order. Only invitedBy,
                // activeUntil, customStatus, title, phone and broadcastWarningShownTs are guarded
                // with isNull, and the rest are read directly.
                activeUserEntity = new ActiveUserEntity(userId, name, workspaceId, status, invitedBy, activeUntil, customStatus, cursor.getString(avatarFullSizeIndex), cursor.getString(avatarScaledPathIndex), this.dao.__userRoleConverter.fromString(cursor.getString(roleIndex)), cursor.getString(emailIndex), cursor.getString(timeZoneIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex), cursor.isNull(broadcastWarningShownTsIndex) ? null : Long.valueOf(cursor.getLong(broadcastWarningShownTsIndex)), cursor.getInt(automaticallyTimeZoneIndex) != 0);
            }
            return activeUserEntity;
        } finally {
            // Only the cursor is closed here, so the statement stays usable for the next call.
            cursor.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.i();
    }
}
