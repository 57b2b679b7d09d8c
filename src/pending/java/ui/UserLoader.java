/*
 * Loads one user's details together with the workspace permissions for that user's workspace. It
 * runs inside a transaction on the UserDao's database and returns null when the query has no rows.
 * A first pass collects each distinct workspaceId as a map key, the DAO's loadPermissions fills
 * that map, and a second pass turns only the first row into a UserDetailsEntity paired with the
 * map entry for its workspaceId. Role, status and custom status text is turned back into types
 * through UserRoleConverter, PresenceStatusConverter and the DAO's CustomStatusConverter.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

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
        // The main query and the loadPermissions call both run inside this one transaction, which
        // ends only in the outer finally.
        db.beginTransaction();
        try {
            // Each column index below is looked up once, before any row is read, so a missing
            // column fails before the permission lookup runs.
            Cursor cursor = DBUtil.query(db, this.query, true);
            try {
                int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int avatarFullSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarFullSize");
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                int invitedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invitedBy");
                int activeUntilIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activeUntil");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int customStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customStatus");
                int customStatusCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customStatusCode");
                int isAlriliaBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAlriliaBot");
                int isAddonBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
                int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
                int snoozeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snooze");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                int nameWithoutDiacriticsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                // Map from workspaceId to permissions, seeded with null values that
                // loadPermissions is expected to replace.
                ArrayMap<String, WorkspacePermissionsEntity> permissions = new ArrayMap<>();
                // Collect the workspace keys first so the DAO can fill in the permissions in bulk.
                while (cursor.moveToNext()) {
                    // A repeated workspaceId is put again with null and stays one key. For
                    // example, rows in workspaces W, W and X give two keys.
                    permissions.put(cursor.getString(workspaceIdIndex), null);
                }
                // Moves back to before the first row once the keys are collected, before the DAO
                // call and moveToFirst.
                cursor.moveToPosition(-1);
                this.dao.loadPermissions(permissions);
                UserAndPermissionsEmbedded userAndPermissions;
                // Only the first row is returned. With zero rows the result is null, yet the
                // transaction is still marked successful below.
                if (cursor.moveToFirst()) {
                    String userId = cursor.getString(userIdIndex);
                    String avatar = cursor.getString(avatarIndex);
                    String avatarFullSize = cursor.getString(avatarFullSizeIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String email = cursor.getString(emailIndex);
                    String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                    // activeUntil is read into a boxed Long so a NULL column stays null instead of
                    // becoming 0.
                    Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                    String name = cursor.getString(nameIndex);
                    String roleValue = cursor.getString(roleIndex);
                    // The stored text is mapped back to an enum by UserRoleConverter, the reverse
                    // of the name() written by the insert adapter.
                    WorkspaceMemberRole role = UserRoleConverter.fromString(roleValue);
                    String statusValue = cursor.getString(statusIndex);
                    AccountStatus status = PresenceStatusConverter.fromString(statusValue);
                    // A NULL column is passed as null, while rows written by the user_details
                    // adapters hold "" for no status. toCustomStatus therefore sees both forms.
                    String customStatusValue = cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex);
                    CustomStatus customStatus = this.dao.customStatusConverter.toCustomStatus(customStatusValue);
                    String customStatusCode = cursor.isNull(customStatusCodeIndex) ? null : cursor.getString(customStatusCodeIndex);
                    // Any non-zero integer reads as true. The adapters only ever write 1 or 0.
                    boolean isAlriliaBot = cursor.getInt(isAlriliaBotIndex) != 0;
                    boolean isAddonBot = cursor.getInt(isAddonBotIndex) != 0;
                    String timeZone = cursor.getString(timeZoneIndex);
                    long snooze = cursor.getLong(snoozeIndex);
                    String title = cursor.getString(titleIndex);
                    String phone = cursor.getString(phoneIndex);
                    String nameWithoutDiacritics = cursor.getString(nameWithoutDiacriticsIndex);
                    UserDetailsEntity userDetailsEntity = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, role, status, customStatus, customStatusCode, isAlriliaBot, isAddonBot, timeZone, snooze, title, phone, nameWithoutDiacritics);
                    // Takes whatever loadPermissions left under this row's workspaceId, which is
                    // the seeded null if it added nothing there.
                    WorkspacePermissionsEntity workspacePermissionsEntity = permissions.get(cursor.getString(workspaceIdIndex));
                    userAndPermissions = new UserAndPermissionsEmbedded(userDetailsEntity, workspacePermissionsEntity);
                } else {
                    userAndPermissions = null;
                }
                // Set before returning. The finally blocks then close the cursor, call query.release(),
                // and end the transaction, in that order.
                db.setTransactionSuccessful();
                return userAndPermissions;
            } finally {
                cursor.close();
                this.query.release();
            }
        } finally {
            db.endTransaction();
        }
    }
}
