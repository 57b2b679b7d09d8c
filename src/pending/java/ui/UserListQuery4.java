/*
 * Maps every row of the DAO's prepared user query into a UserDetailsEntity and returns them as an
 * ArrayList in cursor order. An empty result gives an empty list, not null. Reading happens inside
 * a transaction that is marked successful after the loop, and an inner finally closes the cursor
 * and releases the query before the transaction ends. Role and status text go through static
 * converters, custom status goes through the DAO's customStatusConverter, and integer flags become
 * booleans.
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

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserListQuery4 implements Callable {
    public final UserDao database;
    public final RoomSQLiteQuery statement;

    public UserListQuery4(UserDao database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        String invitedBy;
        Long activeUntil;
        String customStatusCode;
        boolean isAlriliaBot;
        boolean isAddonBot;
        RoomSQLiteQuery query = this.statement;
        UserDao dao = this.database;
        RoomDatabase database = dao.database;
        // If mapping any row throws, the partial list is discarded, the transaction ends without
        // being marked successful, and the error propagates.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Indexes are resolved by column name once, before the loop; a missing column
                // makes getColumnIndexOrThrow throw before any row is read.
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
                // The list is presized to the row count, so 12 rows reserve capacity 12 and adding
                // entries never grows it.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once and
                // returns false when none remain.
                while (cursor.moveToNext()) {
                    String userId = cursor.getString(columnIndexOrThrow);
                    String avatar = cursor.getString(columnIndexOrThrow2);
                    String avatarFullSize = cursor.getString(columnIndexOrThrow3);
                    String workspaceId = cursor.getString(columnIndexOrThrow4);
                    String email = cursor.getString(columnIndexOrThrow5);
                    // invitedBy and activeUntil are nullable; activeUntil stays a boxed Long so
                    // NULL is kept apart from 0.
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
                    // Dereferences the converter field as a null check; the conversion is a static
                    // call that does not use the instance.
                    dao.roleConverter.getClass();
                    WorkspaceMemberRole role = UserRoleConverter.fromString(roleValue);
                    String statusValue = cursor.getString(columnIndexOrThrow10);
                    dao.presenceConverter.getClass();
                    AccountStatus status = PresenceStatusConverter.fromString(statusValue);
                    // The custom status text is passed on even when the column is NULL, so the
                    // converter receives null in that case.
                    String customStatusValue = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                    CustomStatus customStatus = dao.customStatusConverter.toCustomStatus(customStatusValue);
                    if (cursor.isNull(columnIndexOrThrow12)) {
                        customStatusCode = null;
                    } else {
                        customStatusCode = cursor.getString(columnIndexOrThrow12);
                    }
                    // Flags are stored as integers; any nonzero value maps to true and 0 maps to
                    // false.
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
                    // The last five columns are read into locals in the constructor's argument
                    // order; snooze is read as a long.
                    String timeZone = cursor.getString(columnIndexOrThrow15);
                    long snooze = cursor.getLong(columnIndexOrThrow16);
                    String title = cursor.getString(columnIndexOrThrow17);
                    String phone = cursor.getString(columnIndexOrThrow18);
                    String searchName = cursor.getString(columnIndexOrThrow19);
                    arrayList.add(new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, role, status, customStatus, customStatusCode, isAlriliaBot, isAddonBot, timeZone, snooze, title, phone, searchName));
                }
                // Marked once after the loop, not per row, so the transaction commits only when
                // every row has been mapped.
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // Runs before the outer finally, so the cursor is closed and the query returned to
                // Room before endTransaction.
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
