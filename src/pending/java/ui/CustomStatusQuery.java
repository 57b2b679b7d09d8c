/*
 * Loads at most one user-details row from the DAO's prepared query and maps it into a
 * UserDetailsEntity, or returns null when the cursor has no rows. The read runs inside a
 * transaction that is marked successful only after mapping finishes, and the cursor is closed and
 * the query released before the transaction ends. Column positions are looked up by name once.
 * Role and status text go through static converters, and the custom status goes through the DAO's
 * customStatusConverter.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.alrilia.feature.custom_status.api.CustomStatus;

import app.entities.AccountStatus;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.concurrent.Callable;

public final class CustomStatusQuery implements Callable {
    public final UserDao database;
    public final RoomSQLiteQuery statement;

    public CustomStatusQuery(UserDao database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        AccountStatus accountStatus;
        WorkspaceMemberRole userRole;
        String invitedBy;
        Long activeUntil;
        String customStatusValue;
        String customStatusCode = null;
        boolean isAlriliaBot;
        boolean isAddonBot;
        RoomSQLiteQuery query = this.statement;
        UserDao dao = this.database;
        RoomDatabase database = dao.database;
        // If anything below throws, setTransactionSuccessful is skipped, and the outer finally
        // still ends the transaction.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // getColumnIndexOrThrow throws if a named column is absent, so the query must
                // select all nineteen of these columns.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarFullSize");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "invitedBy");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "activeUntil");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "customStatus");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "customStatusCode");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "isAlriliaBot");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "snooze");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "nameWithoutDiacriticsAndChannelSeparator");
                UserDetailsEntity userDetailsEntity = null;
                // Only the first row is read and any extra rows are ignored; with no rows
                // userDetailsEntity stays null and null is returned.
                if (cursor.moveToFirst()) {
                    String userId = cursor.getString(columnIndexOrThrow);
                    String avatar = cursor.getString(columnIndexOrThrow2);
                    String avatarFullSize = cursor.getString(columnIndexOrThrow3);
                    String workspaceId = cursor.getString(columnIndexOrThrow4);
                    String email = cursor.getString(columnIndexOrThrow5);
                    // Nullable columns are checked with isNull first; activeUntil is boxed into a
                    // Long so a NULL stays null instead of reading as 0.
                    if (cursor.isNull(columnIndexOrThrow6)) {
                        invitedBy = null;
                    } else {
                        invitedBy = cursor.getString(columnIndexOrThrow6);
                    }
                    if (cursor.isNull(columnIndexOrThrow7)) {
                        activeUntil = null;
                    } else {
                        activeUntil = Long.valueOf(cursor.getLong(columnIndexOrThrow7));
                    }
                    String name = cursor.getString(columnIndexOrThrow8);
                    String roleValue = cursor.getString(columnIndexOrThrow9);
                    // getClass() only dereferences the converter field and throws
                    // NullPointerException if it is null; the conversion itself is a static call.
                    dao.roleConverter.getClass();
                    WorkspaceMemberRole role = UserRoleConverter.fromString(roleValue);
                    String statusValue = cursor.getString(columnIndexOrThrow10);
                    dao.presenceConverter.getClass();
                    AccountStatus status = PresenceStatusConverter.fromString(statusValue);
                    // Both branches copy status and role unchanged; only customStatusValue
                    // differs, and it is null for a NULL column.
                    if (cursor.isNull(columnIndexOrThrow11)) {
                        accountStatus = status;
                        userRole = role;
                        customStatusValue = null;
                    } else {
                        accountStatus = status;
                        userRole = role;
                        customStatusValue = cursor.getString(columnIndexOrThrow11);
                    }
                    // The converter is handed the raw text, which is null when the column was
                    // NULL.
                    CustomStatus customStatus = dao.customStatusConverter.toCustomStatus(customStatusValue);
                    // customStatusCode was initialised to null, so it is assigned only when the
                    // column holds a value.
                    if (!cursor.isNull(columnIndexOrThrow12)) {
                        customStatusCode = cursor.getString(columnIndexOrThrow12);
                    }
                    // Flags are stored as integers: any nonzero value, such as 1, maps to true,
                    // and 0 maps to false.
                    if (cursor.getInt(columnIndexOrThrow13) != 0) {
                        isAlriliaBot = true;
                    } else {
                        isAlriliaBot = false;
                    }
                    if (cursor.getInt(columnIndexOrThrow14) != 0) {
                        isAddonBot = true;
                    } else {
                        isAddonBot = false;
                    }
                    // The last five columns are read inline, in the UserDetailsEntity
                    // constructor's argument order, with snooze read as a long.
                    userDetailsEntity = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, userRole, accountStatus, customStatus, customStatusCode, isAlriliaBot, isAddonBot, cursor.getString(columnIndexOrThrow15), cursor.getLong(columnIndexOrThrow16), cursor.getString(columnIndexOrThrow17), cursor.getString(columnIndexOrThrow18), cursor.getString(columnIndexOrThrow19));
                }
                database.setTransactionSuccessful();
                return userDetailsEntity;
            } finally {
                // This inner finally runs before the outer one, so the cursor is closed and the
                // query handed back to Room before endTransaction.
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
