package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import activeuser.UserAndPermissionsEmbedded;

import com.alrilia.feature.custom_status.api.CustomStatus;

import app.entities.AccountStatus;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import app.entities.WorkspacePermissionsEntity;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.concurrent.Callable;

/**
 * Builds one UserAndPermissionsEmbedded from the first row of the query, pairing the user details
 * with the permissions of that user's workspace. Returns null when the query yields no rows.
 */
public final class UserLoader implements Callable {
    public final RoomSQLiteQuery query;
    public final UserDao dao;

    public UserLoader(UserDao userDao, RoomSQLiteQuery query) {
        this.dao = userDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomDatabase db = this.dao.db;
        // Reading the user and the permissions in one transaction keeps both reads on the same
        // database state.
        db.beginTransaction();
        try {
            Cursor cursor = a5.b_2.b(db, this.query, true);
            try {
                int userIdIndex = a5.a_2.b(cursor, "userId");
                int avatarIndex = a5.a_2.b(cursor, "avatar");
                int avatarFullSizeIndex = a5.a_2.b(cursor, "avatarFullSize");
                int workspaceIdIndex = a5.a_2.b(cursor, "workspaceId");
                int emailIndex = a5.a_2.b(cursor, "email");
                int invitedByIndex = a5.a_2.b(cursor, "invitedBy");
                int activeUntilIndex = a5.a_2.b(cursor, "activeUntil");
                int nameIndex = a5.a_2.b(cursor, "name");
                int roleIndex = a5.a_2.b(cursor, "role");
                int statusIndex = a5.a_2.b(cursor, "status");
                int customStatusIndex = a5.a_2.b(cursor, "customStatus");
                int customStatusCodeIndex = a5.a_2.b(cursor, "customStatusCode");
                int isAlriliaBotIndex = a5.a_2.b(cursor, "isAlriliaBot");
                int isAddonBotIndex = a5.a_2.b(cursor, "isAddonBot");
                int timeZoneIndex = a5.a_2.b(cursor, "timeZone");
                int snoozeIndex = a5.a_2.b(cursor, "snooze");
                int titleIndex = a5.a_2.b(cursor, "title");
                int phoneIndex = a5.a_2.b(cursor, "phone");
                int nameWithoutDiacriticsIndex = a5.a_2.b(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Keyed by workspace id, so users of the same workspace share one lookup. Values
                // start as null and are filled by loadPermissions.
                w.a_2<String, WorkspacePermissionsEntity> permissions = new w.a_2<>();
                // Collect the workspace keys first so the DAO can fill in the permissions in bulk.
                while (cursor.moveToNext()) {
                    permissions.put(cursor.getString(workspaceIdIndex), null);
                }
                // Rewind so the rows can be read again after the permissions are loaded.
                cursor.moveToPosition(-1);
                this.dao.loadPermissions(permissions);
                UserAndPermissionsEmbedded userAndPermissions;
                // Only the first row is mapped. Other rows only add workspace keys.
                if (cursor.moveToFirst()) {
                    String userId = cursor.getString(userIdIndex);
                    String avatar = cursor.getString(avatarIndex);
                    String avatarFullSize = cursor.getString(avatarFullSizeIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String email = cursor.getString(emailIndex);
                    String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                    Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                    String name = cursor.getString(nameIndex);
                    String roleValue = cursor.getString(roleIndex);
                    // Role and status are stored as strings and turned into their types by the
                    // converters.
                    WorkspaceMemberRole role = UserRoleConverter.toRole(roleValue);
                    String statusValue = cursor.getString(statusIndex);
                    AccountStatus status = PresenceStatusConverter.toStatus(statusValue);
                    // A NULL customStatus column reaches the converter as null.
                    String customStatusValue = cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex);
                    CustomStatus customStatus = this.dao.customStatusConverter.toCustomStatus(customStatusValue);
                    String customStatusCode = cursor.isNull(customStatusCodeIndex) ? null : cursor.getString(customStatusCodeIndex);
                    boolean isAlriliaBot = cursor.getInt(isAlriliaBotIndex) != 0;
                    boolean isAddonBot = cursor.getInt(isAddonBotIndex) != 0;
                    String timeZone = cursor.getString(timeZoneIndex);
                    long snooze = cursor.getLong(snoozeIndex);
                    String title = cursor.getString(titleIndex);
                    String phone = cursor.getString(phoneIndex);
                    String nameWithoutDiacritics = cursor.getString(nameWithoutDiacriticsIndex);
                    UserDetailsEntity userDetailsEntity = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, role, status, customStatus, customStatusCode, isAlriliaBot, isAddonBot, timeZone, snooze, title, phone, nameWithoutDiacritics);
                    // Uses the same workspace id column as during collection, so the lookup
                    // matches the loaded entry.
                    WorkspacePermissionsEntity workspacePermissionsEntity = permissions.get(cursor.getString(workspaceIdIndex));
                    userAndPermissions = new UserAndPermissionsEmbedded(userDetailsEntity, workspacePermissionsEntity);
                } else {
                    userAndPermissions = null;
                }
                // Set before returning. The finally blocks then close the cursor, call query.i(),
                // and end the transaction, in that order.
                db.setTransactionSuccessful();
                return userAndPermissions;
            } finally {
                cursor.close();
                // Runs on every exit, including when mapping throws, and again each time call
                // runs.
                this.query.i();
            }
        } finally {
            db.endTransaction();
        }
    }
}
