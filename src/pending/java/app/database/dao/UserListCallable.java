/*
 * Loads users from a prepared query as User objects, each combining a UserDetailsEntity built from
 * the row's columns with the user's presence and DndPeriodEntity list. The query and both related
 * loads run inside one transaction. The cursor is scanned once to collect user ids into two maps
 * passed to loadPresences and loadDndPeriods, then rewound and scanned again to build results in
 * cursor order. The transaction is ended on every path, and the cursor is closed once opened,
 * including on failure.
 */
package app.database.dao;

import app.database.converter.UserRoleConverter;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;
import app.json.adapters.AppUtils;
import app.entity.AccountState;
import app.entity.DndPeriodEntity;
import app.entity.MemberRole;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserListCallable implements Callable {
    public final StringUpdateDao userDao;
    public final RoomSQLiteQuery query;

    public UserListCallable(StringUpdateDao userDao, RoomSQLiteQuery query) {
        this.userDao = userDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        StringUpdateDao dao = this.userDao;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        Cursor cursor;
        try {
            // If the query itself fails, the transaction is ended before rethrowing, since there
            // is no cursor yet to close.
            cursor = DBUtil.query(database, this.query, true);
        }
        catch (Throwable e) {
            database.endTransaction();
            throw e;
        }
        ArrayList result;
        try {
            // Columns are looked up by name, so their order in the query does not matter, but a
            // missing name throws IllegalArgumentException.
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
            int isAlriliaBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAlriliaBot");
            int isAddonBotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAddonBot");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            int snoozeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snooze");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            ArrayMap<String, PresenceAndStatusEntity> presenceMap = new ArrayMap<>();
            ArrayMap<String, ArrayList<DndPeriodEntity>> dndPeriodsMap = new ArrayMap<>();

            // First pass collects the user ids so related rows can be loaded in bulk.
            while (cursor.moveToNext()) {
                String userId = cursor.getString(userIdIndex);
                // Presence entries start as null, while each distinct user id gets an empty
                // DndPeriodEntity list up front; a repeated id keeps its existing list.
                presenceMap.put(userId, null);
                userId = cursor.getString(userIdIndex);
                if (!dndPeriodsMap.containsKey(userId))
                    dndPeriodsMap.put(userId, new ArrayList<>());
            }

            // Rewinding to before the first row lets the second loop revisit every row after the
            // loads.
            cursor.moveToPosition(-1);
            dao.loadPresences(presenceMap);
            dao.loadDndPeriods(dndPeriodsMap);
            result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String userId = cursor.getString(userIdIndex);
                String avatar = cursor.getString(avatarIndex);
                String avatarFullSize = cursor.getString(avatarFullSizeIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                String email = cursor.getString(emailIndex);
                // Only invitedBy, activeUntil and customStatus are checked for NULL; a NULL
                // activeUntil stays a null Long instead of becoming 0.
                String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                Long activeUntil = cursor.isNull(activeUntilIndex) ? null : cursor.getLong(activeUntilIndex);
                String name = cursor.getString(nameIndex);
                String roleString = cursor.getString(roleIndex);
                // Role and status are stored as text and converted to MemberRole and AccountState.
                MemberRole role = UserRoleConverter.fromString(roleString);
                String statusString = cursor.getString(statusIndex);
                AccountState status = AppUtils.parseStatus(statusString);
                String customStatusString = cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex);
                CustomStatus customStatus = dao.customStatusConverter.toCustomStatus(customStatusString);
                // Flags are stored as integers: 0 reads as false and any other value, such as 1,
                // as true.
                boolean isAlriliaBot = cursor.getInt(isAlriliaBotIndex) != 0;
                boolean isAddonBot = cursor.getInt(isAddonBotIndex) != 0;
                String timeZone = cursor.getString(timeZoneIndex);
                long snooze = cursor.getLong(snoozeIndex);
                String title = cursor.getString(titleIndex);
                String phone = cursor.getString(phoneIndex);

                UserDetailsEntity userEntity = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId,email, invitedBy, activeUntil, name, role, status, customStatus, isAlriliaBot, isAddonBot, timeZone, snooze, title, phone);
                // Presence and periods are looked up by the row's user id; a presence entry the
                // load left null yields a User with null presence.
                PresenceAndStatusEntity presenceEntity = presenceMap.getOrDefault(cursor.getString(userIdIndex), null);
                ArrayList<DndPeriodEntity> dndPeriods = dndPeriodsMap.getOrDefault(cursor.getString(userIdIndex), null);

                User user = new User(userEntity, presenceEntity, dndPeriods);
                result.add(user);
            }
            // This runs only after every row has converted, so the later endTransaction commits; a
            // failure above skips it, and nothing is committed.
            database.setTransactionSuccessful();
        }
        catch (Throwable e) {
            try {
                cursor.close();
                throw e;
            }
            catch (Throwable e1) {
                database.endTransaction();
                throw e1;
            }
        }
        // On success the cursor is closed first; if closing throws, the transaction is still ended
        // before the error propagates.
        try {
            cursor.close();
        }
        catch (Throwable e) {
            database.endTransaction();
            throw e;
        }
        database.endTransaction();
        return result;
    }

    /**
     * Returns the query to Room's pool once this object is finalized, so repeated call() runs
     * reuse it until then.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
