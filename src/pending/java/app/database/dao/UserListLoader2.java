/*
 * Loads a list of users inside one read transaction, each wrapped in a User with its presence and
 * its DndPeriodEntity list. The first cursor pass keys a presence map and a period-list map by
 * userId. Both maps go to the DAO's setPresences and setDndPeriods, and a second pass builds one
 * UserDetailsEntity per row with the looked-up values attached. The cursor and the query are both
 * released in the finally, so each instance runs its query once.
 */
package app.database.dao;

import app.database.converter.UserRoleConverter;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.DndPeriodEntity;
import app.entity.PresenceAndStatusEntity;
import app.entity.UserDetailsEntity;
import com.alrilia.feature.database.embedded.User;
import app.json.adapters.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserListLoader2 implements Callable {
    public final StringUpdateDao dao;
    public final RoomSQLiteQuery query;

    public UserListLoader2(StringUpdateDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        StringUpdateDao stringUpdateDao_Impl = this.dao;
        RoomDatabase db = stringUpdateDao_Impl.db;
        db.beginTransaction();
        try {
            Cursor query2 = DBUtil.query(db, this.query, true);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query2, "userId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query2, "avatar");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query2, "avatarFullSize");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query2, "workspaceId");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query2, "email");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query2, "invitedBy");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query2, "activeUntil");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query2, "role");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query2, "status");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query2, "customStatus");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query2, "isAlriliaBot");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query2, "isAddonBot");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query2, "timeZone");
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query2, "snooze");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query2, "title");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query2, "phone");
                ArrayMap<String, PresenceAndStatusEntity> arrayMap = new ArrayMap<>();
                // Each userId gets one empty list, created only the first time it is seen, so
                // duplicate user rows share a single list.
                ArrayMap<String, ArrayList<DndPeriodEntity>> arrayMap2 = new ArrayMap<>();
                while (query2.moveToNext()) {
                    arrayMap.put(query2.getString(columnIndex), null);
                    String string = query2.getString(columnIndex);
                    if (!arrayMap2.containsKey(string)) {
                        arrayMap2.put(string, new ArrayList<>());
                    }
                }
                // Rewind for the second pass over the rows.
                query2.moveToPosition(-1);
                // Must come after the key pass and before the build pass, because the values read
                // back below are whatever these setters leave in the maps.
                stringUpdateDao_Impl.setPresences(arrayMap);
                stringUpdateDao_Impl.setDndPeriods(arrayMap2);
                // Sized to the row count; a query with no rows gives an empty list.
                ArrayList arrayList = new ArrayList(query2.getCount());
                while (query2.moveToNext()) {
                    // Nullable invitedBy, activeUntil and customStatus are tested with isNull
                    // first, so NULL stays null. customStatus goes through
                    // customStatusConverter.parse, role through UserRoleConverter.fromString and
                    // status through AppUtils.parseStatus. The two bot columns are integers read
                    // as true when nonzero. Presence and periods are both looked up by the row's
                    // userId.
                    arrayList.add(new User(new UserDetailsEntity(query2.getString(columnIndex), query2.getString(columnIndex2), query2.getString(columnIndex3), query2.getString(columnIndex4), query2.getString(columnIndex5), query2.isNull(columnIndex6) ? null : query2.getString(columnIndex6), query2.isNull(columnIndex7) ? null : Long.valueOf(query2.getLong(columnIndex7)), query2.getString(columnIndex8), UserRoleConverter.fromString(query2.getString(columnIndex9)), AppUtils.parseStatus(query2.getString(columnIndex10)), stringUpdateDao_Impl.customStatusConverter.parse(query2.isNull(columnIndex11) ? null : query2.getString(columnIndex11)), query2.getInt(columnIndex12) != 0, query2.getInt(columnIndex13) != 0, query2.getString(columnIndex14), query2.getLong(columnIndex15), query2.getString(columnIndex16), query2.getString(columnIndex17)), arrayMap.getOrDefault(query2.getString(columnIndex), null), arrayMap2.getOrDefault(query2.getString(columnIndex), null)));
                }
                // Set only after every row converts; a failure in any converter skips it, and
                // endTransaction ends the transaction unsuccessfully.
                db.setTransactionSuccessful();
                return arrayList;
            } finally {
                query2.close();
                // Released after the cursor closes and before the transaction ends, which makes
                // this loader single-use.
                this.query.release();
            }
        } finally {
            db.endTransaction();
        }
    }
}
