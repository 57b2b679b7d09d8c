/*
 * Loads users for a prepared Room query, joining each row with presence data and do-not-disturb
 * periods fetched by the DAO. Inside one transaction it reads the cursor twice: the first pass
 * collects user ids as map keys, the DAO's two fetch methods are handed those maps, and the second
 * pass builds a User from each row plus the map entries for its id. The result is a list of User
 * in cursor order, and the transaction is marked successful only after every row is built.
 */
package app.database.dao;

import app.database.converter.UserRoleConverter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.json.adapters.AppUtils;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.AccountState;
import app.entity.DndPeriodEntity;
import app.entity.MemberRole;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;

public final class UserListLoader implements Callable {
    public final StringUpdateDao dao;
    public final RoomSQLiteQuery query;

    public UserListLoader(StringUpdateDao stringUpdateDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = stringUpdateDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase database = this.dao.database;
        // Wrapping the row query and both related fetches in one transaction means all three reads
        // happen together rather than as separate transactions.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, this.query, true);
            try {
                // Every listed column must be in the result set, or getColumnIndexOrThrow throws
                // and the transaction ends without being marked successful.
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
                // Both maps are keyed by userId; the second pass reads whatever they hold after
                // the two fetch calls below.
                ArrayMap<String, PresenceAndStatusEntity> presences = new ArrayMap<>();
                ArrayMap<String, ArrayList<DndPeriodEntity>> dndPeriods = new ArrayMap<>();
                while (cursor.moveToNext()) {
                    // A repeated userId just overwrites the same null entry, so each id appears
                    // once as a key.
                    presences.put(cursor.getString(userIdIndex), null);
                    String dndKey = cursor.getString(userIdIndex);
                    // The containsKey guard keeps one list per id, so two rows with the same
                    // userId end up sharing one list object.
                    if (!dndPeriods.containsKey(dndKey)) {
                        dndPeriods.put(dndKey, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts at row 0
                // again.
                cursor.moveToPosition(-1);
                this.dao.fetchPresenceAndStatus(presences);
                this.dao.fetchDndPeriods(dndPeriods);
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String userId = cursor.getString(userIdIndex);
                    String avatar = cursor.getString(avatarIndex);
                    String avatarFullSize = cursor.getString(avatarFullSizeIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String email = cursor.getString(emailIndex);
                    // invitedBy, activeUntil and customStatus are nullable columns, checked with
                    // isNull so SQL NULL becomes Java null instead of a default such as 0 from
                    // getLong.
                    String invitedBy = cursor.isNull(invitedByIndex) ? null : cursor.getString(invitedByIndex);
                    Long activeUntil = cursor.isNull(activeUntilIndex) ? null : Long.valueOf(cursor.getLong(activeUntilIndex));
                    String name = cursor.getString(nameIndex);
                    MemberRole role = UserRoleConverter.fromString(cursor.getString(roleIndex));
                    AccountState status = AppUtils.toAccountState(cursor.getString(statusIndex));
                    CustomStatus customStatus = this.dao.customStatusConverter.toCustomStatus(cursor.isNull(customStatusIndex) ? null : cursor.getString(customStatusIndex));
                    // The two bot flags are stored as integers: any nonzero value, such as 1,
                    // becomes true and 0 becomes false.
                    UserDetailsEntity userDetailsEntity = new UserDetailsEntity(userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name, role, status, customStatus, cursor.getInt(isAlriliaBotIndex) != 0, cursor.getInt(isAddonBotIndex) != 0, cursor.getString(timeZoneIndex), cursor.getLong(snoozeIndex), cursor.getString(titleIndex), cursor.getString(phoneIndex));
                    ArrayList<DndPeriodEntity> dndPeriodList = null;
                    // A user with no presence value, or one mapped to null, gets a null presence;
                    // an id absent from dndPeriods leaves dndPeriodList null.
                    PresenceAndStatusEntity presence = presences.getOrDefault(cursor.getString(userIdIndex), null);
                    String dndKey = cursor.getString(userIdIndex);
                    if (dndPeriods.containsKey(dndKey)) {
                        dndPeriodList = dndPeriods.get(dndKey);
                    }
                    result.add(new User(userDetailsEntity, presence, dndPeriodList));
                }
                // Reached only after every row is built; any exception skips it, so endTransaction
                // does not commit.
                database.setTransactionSuccessful();
                return result;
            } finally {
                // The cursor closes before the transaction ends because this finally is nested
                // inside the transaction's.
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override // java.lang.Object
    public final void finalize() {
        // Releases the query only on finalization, so call can run it repeatedly.
        this.query.release();
    }
}
