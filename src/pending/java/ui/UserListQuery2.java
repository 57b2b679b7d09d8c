/*
 * Loads users with their presence and do-not-disturb periods in one transaction. A first pass over
 * the cursor collects user ids as keys of two maps, the maps go to the DAO's fetch methods, and a
 * second pass builds a UserDetailsEntity from each row and wraps it with that user's map entries
 * in a User. After the transaction begins, every path closes the cursor and then ends the
 * transaction.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import roles.UserRoleConverter;
import app.entities.AccountStatus;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import presence.PresenceStatusConverter;

import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserListQuery2 implements Callable {
    public final RoomSQLiteQuery statement;
    public final UserDao userDao;

    public UserListQuery2(UserDao userDao, RoomSQLiteQuery statement) {
        this.userDao = userDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        UserDao userDao = this.userDao;
        RoomDatabase db = userDao.db;
        db.beginTransaction();
        Cursor cursor;
        try {
            // This is the only query here passing true as the third argument, and its cursor is
            // the one that is rewound and read twice.
            cursor = DBUtil.query(db, this.statement, true);
        } catch (Throwable th) {
            db.endTransaction();
            throw th;
        }
        ArrayList arrayList;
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
            // presenceMap holds a null value per user id and dndPeriodsMap an empty list; keys are
            // unique, so rows [u1, u2, u1] give two keys, and both u1 rows later receive the same
            // list object.
            ArrayMap<String, PresenceAndStatusEntity> presenceMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<DndPeriodEntity>> dndPeriodsMap = new ArrayMap<>();
            // First pass collects the user ids whose related rows are loaded below
            while (cursor.moveToNext()) {
                presenceMap.put(cursor.getString(userIdIndex), null);
                String userId = cursor.getString(userIdIndex);
                // containsKey keeps the list already created for a repeated id instead of
                // replacing it.
                if (!dndPeriodsMap.containsKey(userId)) {
                    dndPeriodsMap.put(userId, new ArrayList<>());
                }
            }
            // The first loop leaves the cursor after the last row; moving to -1 puts it before the
            // first row so the next moveToNext reads row 0 again.
            cursor.moveToPosition(-1);
            // The maps reach the DAO only after every id is collected, so each fetch method is
            // called once for the whole result.
            userDao.fetchPresenceAndStatus(presenceMap);
            userDao.fetchDndPeriods(dndPeriodsMap);
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String userId = cursor.getString(userIdIndex);
                String avatar = cursor.getString(avatarIndex);
                String avatarFullSize = cursor.getString(avatarFullSizeIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                String email = cursor.getString(emailIndex);
                String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                String name = cursor.getString(nameIndex);
                // role and status go through static converters on the raw string, while
                // customStatus uses the DAO's converter instance and may receive null.
                WorkspaceMemberRole role = UserRoleConverter.fromString(cursor.getString(roleIndex));
                AccountStatus status = PresenceStatusConverter.fromString(cursor.getString(statusIndex));
                CustomStatus customStatus = userDao.customStatusConverter.toCustomStatus(cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex));
                String customStatusCode = cursor.isNull(customStatusCodeIndex) ? null : cursor.getString(customStatusCodeIndex);
                boolean isAlriliaBot = cursor.getInt(isAlriliaBotIndex) != 0;
                boolean isAddonBot = cursor.getInt(isAddonBotIndex) != 0;
                String timeZone = cursor.getString(timeZoneIndex);
                long snooze = cursor.getLong(snoozeIndex);
                String title = cursor.getString(titleIndex);
                String phone = cursor.getString(phoneIndex);
                String nameWithoutDiacritics = cursor.getString(nameWithoutDiacriticsIndex);
                // presence stays null unless fetchPresenceAndStatus stored a value for this id;
                // the DND entry begins as the empty list from the first pass.
                PresenceAndStatusEntity presenceAndStatusEntity = presenceMap.get(cursor.getString(userIdIndex));
                ArrayList<DndPeriodEntity> dndPeriods = dndPeriodsMap.get(cursor.getString(userIdIndex));
                // Argument order must follow UserDetailsEntity's constructor; many neighbours are
                // Strings, so a swap compiles but stores values in the wrong fields.
                UserDetailsEntity userDetailsEntity = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, role, status, customStatus, customStatusCode, isAlriliaBot, isAddonBot, timeZone, snooze, title, phone, nameWithoutDiacritics);
                arrayList.add(new User(userDetailsEntity, presenceAndStatusEntity, dndPeriods));
            }
            // Success is set only after every row is built, so an exception in either pass or in
            // the fetch calls ends the transaction uncommitted.
            db.setTransactionSuccessful();
        } catch (Throwable th) {
            // On failure the cursor is closed and the transaction ended, with endTransaction
            // guarded by finally in case close throws, before the original exception is rethrown.
            try {
                cursor.close();
            } finally {
                db.endTransaction();
            }
            throw th;
        }
        // The success path uses the same close-then-end order, and the list is returned only after
        // the transaction has ended.
        try {
            cursor.close();
        } finally {
            db.endTransaction();
        }
        return arrayList;
    }

    // Releases the query once this callable is collected
    @Override
    public final void finalize() {
        // Released here rather than in call, so the instance can run its query again.
        this.statement.release();
    }
}
