/*
 * Reads the active user in a single pass: it runs a Room query on the DAO's database, maps the
 * first row through the DAO's converters into an ActiveUserEntity, and returns that entity or
 * null. Unlike ActiveUserFetcher, it releases the query in its own finally block. Each instance
 * therefore serves one call(), and its query is not meant to run again afterwards.
 */
package activeuser;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entities.AccountStatus;
import app.entities.WorkspaceMemberRole;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.concurrent.Callable;

public final class ActiveUserLoader implements Callable {
    public final RoomSQLiteQuery statement;
    public final ActiveUserDao dao;

    public ActiveUserLoader(ActiveUserDao activeUserDao, RoomSQLiteQuery statement) {
        this.dao = activeUserDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The DAO, its database and the query are held in locals; the DAO local also supplies the
        // converters used while mapping.
        ActiveUserDao activeUserDao = this.dao;
        RoomDatabase db = activeUserDao.__db;
        RoomSQLiteQuery query = this.statement;
        ActiveUserEntity activeUserEntity = null;
        // The false flag is passed as is to DBUtil.query. ActiveUserWithWorkspaceLoader passes
        // true.
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            // Each lookup throws if its column is missing, so a query that selects fewer than
            // these sixteen columns fails before any row is read.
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
            // An empty result skips mapping and returns null; when there are several rows, only
            // the first is used.
            if (cursor.moveToFirst()) {
                String userId = cursor.getString(userIdIndex);
                String name = cursor.getString(nameIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                // status and role are stored as text and turned into AccountStatus and
                // WorkspaceMemberRole by the DAO's converters.
                AccountStatus status = activeUserDao.__accountStatusConverter.fromString(cursor.getString(statusIndex));
                String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                // getLong reports NULL as 0, so the isNull check keeps an unset activeUntil as
                // null rather than 0L.
                Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                CustomStatus customStatus = activeUserDao.__customStatusConverter.fromString(cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex));
                String avatarFullSize = cursor.getString(avatarFullSizeIndex);
                String avatarScaledPath = cursor.getString(avatarScaledPathIndex);
                WorkspaceMemberRole role = activeUserDao.__userRoleConverter.fromString(cursor.getString(roleIndex));
                String email = cursor.getString(emailIndex);
                String timeZoneId = cursor.getString(timeZoneIdIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String phone = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
                Long broadcastWarningShownTs = cursor.isNull(broadcastWarningShownTsIndex) ? null : Long.valueOf(cursor.getLong(broadcastWarningShownTsIndex));
                // The flag is stored as an integer, and any non-zero value, such as 1, maps to
                // true.
                boolean automaticallyTimeZone = cursor.getInt(automaticallyTimeZoneIndex) != 0;
                activeUserEntity = new ActiveUserEntity(userId, name, workspaceId, status, invitedBy, activeUntil, customStatus, avatarFullSize, avatarScaledPath, role, email, timeZoneId, title, phone, broadcastWarningShownTs, automaticallyTimeZone);
            }
            return activeUserEntity;
        } finally {
            cursor.close();
            // The query is released after the cursor closes and in finally, so Room gets it back
            // even when mapping throws, which ends this instance's use of it.
            this.statement.release();
        }
    }
}
