/*
 * Loads the active user together with its workspace permissions. It first scans every result row
 * to gather the distinct workspace ids in an ArrayMap and hands that map to the DAO to be filled
 * with WorkspacePermissionsEntity values. It then rewinds, maps the first row into an
 * ActiveUserEntity, and wraps that entity with its workspace's permissions in an
 * ActiveUserWithPermissions. The query is kept for repeated calls, and only the cursor is closed
 * on each call.
 */
package activeuser;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.entities.AccountStatus;
import app.entities.WorkspacePermissionsEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.concurrent.Callable;
import androidx.collection.ArrayMap;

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
        // This loader passes true to DBUtil.query, where the other two loaders pass false; the
        // cursor is walked twice below.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, true);
        try {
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
            // Collect the workspace ids first so their permissions can be loaded in one pass.
            ArrayMap<String, WorkspacePermissionsEntity> permissionsByWorkspaceId = new ArrayMap<>();
            while (cursor.moveToNext()) {
                // Putting each id with a null value removes duplicates, so two rows with workspace
                // w1 leave a single w1 entry; rows with a NULL workspace id add nothing.
                String key = cursor.isNull(workspaceIdIndex) ? null : cursor.getString(workspaceIdIndex);
                if (key != null) {
                    permissionsByWorkspaceId.put(key, null);
                }
            }
            // The scan leaves the cursor past the last row, so it is rewound to before the first
            // row for the moveToFirst below.
            cursor.moveToPosition(-1);
            // The map goes to the DAO holding keys only; the lookup at the end reads whatever
            // value the DAO left for a key, which is null if none was set.
            this.dao.fetchWorkspacePermissions(permissionsByWorkspaceId);
            // An empty result returns plain null, not an ActiveUserWithPermissions holding nulls.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // If all sixteen columns of the first row are NULL, the entity is null, but an
            // ActiveUserWithPermissions is still returned.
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
            // The workspace id is read again from the first row; a NULL id yields null permissions
            // without consulting the map.
            String workspaceKey = cursor.isNull(workspaceIdIndex) ? null : cursor.getString(workspaceIdIndex);
            // If the DAO left no value for this id, get returns null and the result carries null
            // permissions.
            return new ActiveUserWithPermissions(activeUserEntity, workspaceKey != null ? permissionsByWorkspaceId.get(workspaceKey) : null);
        } finally {
            // Only the cursor is closed here; the query stays live for the next call.
            cursor.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
