package activeuser;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.entities.AccountStatus;
import app.entities.WorkspacePermissionsEntity;
import app.livekit.CursorUtil;
import app.livekit.DbUtil;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.concurrent.Callable;

import w.a_2;

/**
 * Loads the first active user row with the permissions of its workspace, wrapped in
 * ActiveUserWithPermissions.
 */
public final class ActiveUserWithWorkspaceLoader implements Callable {
    public final RoomSQLiteQuery statement;
    public final ActiveUserDao dao;

    public ActiveUserWithWorkspaceLoader(ActiveUserDao activeUserDao, RoomSQLiteQuery statement) {
        this.dao = activeUserDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ActiveUserEntity activeUserEntity;
        // The flag is true here, unlike the two single-table loaders.
        Cursor cursor = DbUtil.query(this.dao.__db, this.statement, true);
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
            // Collect the workspace ids first so their permissions can be loaded in one pass.
            a_2<String, WorkspacePermissionsEntity> permissionsByWorkspaceId = new a_2<>();
            // In the first pass, every non-null workspaceId is put as a key with a null value, and
            // repeated ids go under one key.
            while (cursor.moveToNext()) {
                String key = cursor.isNull(workspaceIdIndex) ? null : cursor.getString(workspaceIdIndex);
                if (key != null) {
                    permissionsByWorkspaceId.put(key, null);
                }
            }
            // Rewinds to before the first row once the key pass has consumed the cursor.
            cursor.moveToPosition(-1);
            // Permissions are fetched for all collected keys before any row is mapped.
            this.dao.fetchWorkspacePermissions(permissionsByWorkspaceId);
            // With no rows this returns null itself, not an ActiveUserWithPermissions.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A row whose columns are all NULL gives a null user, but a wrapper is still returned.
            if (cursor.isNull(userIdIndex) && cursor.isNull(nameIndex) && cursor.isNull(workspaceIdIndex) && cursor.isNull(statusIndex) && cursor.isNull(invitedByIndex) && cursor.isNull(activeUntilIndex) && cursor.isNull(customStatusIndex) && cursor.isNull(avatarFullSizeIndex) && cursor.isNull(avatarScaledPathIndex) && cursor.isNull(roleIndex) && cursor.isNull(emailIndex) && cursor.isNull(timeZoneIdIndex) && cursor.isNull(titleIndex) && cursor.isNull(phoneIndex) && cursor.isNull(broadcastWarningShownTsIndex) && cursor.isNull(automaticallyTimeZoneIndex)) {
                activeUserEntity = null;
            } else {
                String userId = cursor.getString(userIdIndex);
                String name = cursor.getString(nameIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                AccountStatus status = this.dao.__accountStatusConverter.fromString(cursor.getString(statusIndex));
                String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                CustomStatus customStatus = this.dao.__customStatusConverter.fromString(cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex));
                activeUserEntity = new ActiveUserEntity(userId, name, workspaceId, status, invitedBy, activeUntil, customStatus, cursor.getString(avatarFullSizeIndex), cursor.getString(avatarScaledPathIndex), this.dao.__userRoleConverter.fromString(cursor.getString(roleIndex)), cursor.getString(emailIndex), cursor.getString(timeZoneIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex), cursor.isNull(broadcastWarningShownTsIndex) ? null : Long.valueOf(cursor.getLong(broadcastWarningShownTsIndex)), cursor.getInt(automaticallyTimeZoneIndex) != 0);
            }
            // The workspace id is read from the cursor again because activeUserEntity may be null
            // at this point.
            String workspaceKey = cursor.isNull(workspaceIdIndex) ? null : cursor.getString(workspaceIdIndex);
            // When workspaceId is NULL the permissions passed are null.
            return new ActiveUserWithPermissions(activeUserEntity, workspaceKey != null ? permissionsByWorkspaceId.get(workspaceKey) : null);
        } finally {
            cursor.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.i();
    }
}
