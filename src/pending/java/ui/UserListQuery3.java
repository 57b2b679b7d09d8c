/*
 * Loads a list of users with their presence record and do-not-disturb periods attached. All reads
 * run in one transaction, so the main rows and the related rows come from the same database state.
 * The cursor is walked twice: the first pass collects each user id as a key in two maps, and after
 * the DAO's attach methods have filled those maps, the second pass builds each user from its row
 * plus the map entries for its id. The query is released when call finishes, so each instance
 * serves a single call.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.collection.ArrayMap;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.User;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.AccountStatus;
import app.entities.DndPeriodEntity;
import app.entities.PresenceAndStatusEntity;
import app.entities.UserDetailsEntity;
import app.entities.WorkspaceMemberRole;
import presence.PresenceStatusConverter;
import roles.UserRoleConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserListQuery3 implements Callable<Object> {
    public final RoomSQLiteQuery statement;
    public final UserDao dao;

    public UserListQuery3(UserDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.dao.__db, this.statement, true);
            try {
                // The same user id column drives both passes and both map lookups.
                int columnIndex2 = CursorUtil.getColumnIndex(query, "userId");
                int columnIndex3 = CursorUtil.getColumnIndex(query, "avatar");
                int columnIndex4 = CursorUtil.getColumnIndex(query, "avatarFullSize");
                int columnIndex5 = CursorUtil.getColumnIndex(query, "workspaceId");
                int columnIndex6 = CursorUtil.getColumnIndex(query, "email");
                int columnIndex7 = CursorUtil.getColumnIndex(query, "invitedBy");
                int columnIndex8 = CursorUtil.getColumnIndex(query, "activeUntil");
                int columnIndex9 = CursorUtil.getColumnIndex(query, "name");
                int columnIndex10 = CursorUtil.getColumnIndex(query, "role");
                int columnIndex11 = CursorUtil.getColumnIndex(query, "status");
                int columnIndex12 = CursorUtil.getColumnIndex(query, "customStatus");
                int columnIndex13 = CursorUtil.getColumnIndex(query, "customStatusCode");
                int columnIndex14 = CursorUtil.getColumnIndex(query, "isAlriliaBot");
                int columnIndex15 = CursorUtil.getColumnIndex(query, "isAddonBot");
                int columnIndex16 = CursorUtil.getColumnIndex(query, "timeZone");
                int columnIndex17 = CursorUtil.getColumnIndex(query, "snooze");
                int columnIndex18 = CursorUtil.getColumnIndex(query, "title");
                int columnIndex19 = CursorUtil.getColumnIndex(query, "phone");
                int columnIndex20 = CursorUtil.getColumnIndex(query, "nameWithoutDiacriticsAndChannelSeparator");
                ArrayMap<String, PresenceAndStatusEntity> arrayMap = new ArrayMap<>();
                ArrayMap<String, ArrayList<DndPeriodEntity>> arrayMap2 = new ArrayMap<>();
                // Collect the user ids first so the related rows can be loaded in bulk.
                while (query.moveToNext()) {
                    // A null value marks an id whose presence record has yet to be filled in; a
                    // repeated id just rewrites the same null.
                    arrayMap.put(query.getString(columnIndex2), null);
                    String string = query.getString(columnIndex2);
                    // The guard keeps one list per id, so when an id appears on several rows they
                    // all share a single list instead of the last row replacing it.
                    if (!arrayMap2.containsKey(string)) {
                        arrayMap2.put(string, new ArrayList<>());
                    }
                }
                // Position -1 is before the first row, so the next moveToNext lands on row 0 and
                // the second loop sees every row again.
                query.moveToPosition(-1);
                this.dao.attachPresenceAndStatus(arrayMap);
                this.dao.attachDndPeriods(arrayMap2);
                // Sized to the row count; duplicate ids still produce one user per row.
                ArrayList arrayList = new ArrayList(query.getCount());
                UserDao userDao = this.dao;
                while (query.moveToNext()) {
                    String string2 = query.getString(columnIndex2);
                    String string3 = query.getString(columnIndex3);
                    String string4 = query.getString(columnIndex4);
                    String string5 = query.getString(columnIndex5);
                    String string6 = query.getString(columnIndex6);
                    // invitedBy, activeUntil, customStatus and customStatusCode are the only
                    // columns checked for null; activeUntil is boxed, so a missing value stays
                    // null rather than becoming 0.
                    String string7 = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                    Long valueOf = query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8));
                    String string8 = query.getString(columnIndex9);
                    WorkspaceMemberRole workspaceMemberRole = UserRoleConverter.fromString(query.getString(columnIndex10));
                    AccountStatus status = PresenceStatusConverter.fromString(query.getString(columnIndex11));
                    CustomStatus customStatus = userDao.customStatusConverter.toCustomStatus(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                    String string9 = query.isNull(columnIndex13) ? null : query.getString(columnIndex13);
                    // Both bot flags are true for any nonzero stored int and false for 0.
                    UserDetailsEntity userDetailsEntity = new UserDetailsEntity(string2, string3, string4, string5, string6, string7, valueOf, string8, workspaceMemberRole, status, customStatus, string9, query.getInt(columnIndex14) != 0, query.getInt(columnIndex15) != 0, query.getString(columnIndex16), query.getLong(columnIndex17), query.getString(columnIndex18), query.getString(columnIndex19), query.getString(columnIndex20));
                    // Both lookups use this row's id, so each user gets whatever the attach calls
                    // left in the maps for that id; a presence key still holding null yields a
                    // null presence.
                    PresenceAndStatusEntity presenceAndStatusEntity2 = arrayMap.get(query.getString(columnIndex2));
                    ArrayList<DndPeriodEntity> arrayList3 = arrayMap2.get(query.getString(columnIndex2));
                    arrayList.add(new User(userDetailsEntity, presenceAndStatusEntity2, arrayList3));
                }
                // Success is marked only after both passes and both attach calls complete; an
                // exception in any of them leads to a rollback.
                this.dao.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
                // Releasing here returns the query to Room's pool, so it must not be executed
                // again after this call.
                this.statement.release();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
