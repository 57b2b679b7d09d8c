/*
 * Loads at most one UserDetailsEntity from a prepared Room query inside a transaction, mapping
 * each user_details column back to the entity fields the insert adapter writes. Role text goes
 * through UserRoleConverter, status text through AppUtils.parseStatus, and custom status text
 * through the DAO's parser. The result is null when the query yields no rows. The query object is
 * released once the cursor is done.
 */
package app.database.dao;

import app.database.converter.UserRoleConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.json.adapters.AppUtils;
import app.entity.AccountState;
import app.entity.MemberRole;
import app.entity.UserDetailsEntity;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.concurrent.Callable;

public final class UserLoader implements Callable {
    public final RoomSQLiteQuery roomSQLiteQuery;

    public final StringUpdateDao userDao;

    public UserLoader(StringUpdateDao userDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.userDao = userDao;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.userDao.database;
        database.beginTransaction();
        try {
            // The inner finally closes the cursor and releases the query before the outer finally
            // calls endTransaction.
            Cursor query = DBUtil.query(database, this.roomSQLiteQuery, false);
            try {
                // Columns are found by name rather than position, so the query's column order does
                // not matter. A missing column throws IllegalArgumentException before any row is
                // read.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "avatar");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "avatarFullSize");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "email");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "invitedBy");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "activeUntil");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "name");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "role");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "status");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "customStatus");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "isAlriliaBot");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "isAddonBot");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "timeZone");
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "snooze");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "title");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "phone");
                UserDetailsEntity userDetailsEntity = null;
                // Only the first row is read and any further rows are ignored. An empty result
                // leaves userDetailsEntity null.
                if (query.moveToFirst()) {
                    String string5 = query.getString(columnIndex);
                    String string6 = query.getString(columnIndex2);
                    String string7 = query.getString(columnIndex3);
                    String string8 = query.getString(columnIndex4);
                    String string9 = query.getString(columnIndex5);
                    // invitedBy and activeUntil are checked with isNull, so SQL NULL becomes a
                    // Java null rather than a read value.
                    String string10 = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                    Long l = query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7));
                    String string11 = query.getString(columnIndex8);
                    String string12 = query.getString(columnIndex9);
                    MemberRole parse = UserRoleConverter.fromString(string12);
                    String string3 = query.getString(columnIndex10);
                    AccountState parseStatus = AppUtils.parseStatus(string3);
                    String string2 = null;
                    // Only SQL NULL hands the parser null. A row written by the insert adapter
                    // with no custom status holds an empty string, which reaches the parser as "".
                    if (!query.isNull(columnIndex11)) {
                        string2 = query.getString(columnIndex11);
                    }
                    CustomStatus customStatus = this.userDao.customStatusParser.parse(string2);
                    boolean isAlriliaBot;
                    // Any non-zero integer counts as true: a stored 1 reads back true and 0 reads
                    // back false.
                    if (query.getInt(columnIndex12) != 0) {
                        isAlriliaBot = true;
                    } else {
                        isAlriliaBot = false;
                    }
                    boolean isAddonBot;
                    if (query.getInt(columnIndex13) != 0) {
                        isAddonBot = true;
                    } else {
                        isAddonBot = false;
                    }
                    String timeZone = query.getString(columnIndex14);
                    long snooze = query.getLong(columnIndex15);
                    String title = query.getString(columnIndex16);
                    String string13 = query.getString(columnIndex17);
                    // The constructor arguments follow the user_details column order used by the
                    // insert adapter, from userId through phone.
                    userDetailsEntity = new UserDetailsEntity(string5, string6, string7, string8, string9, string10, l,
                            string11, parse, parseStatus, customStatus, isAlriliaBot, isAddonBot, timeZone, snooze, title,
                            string13);
                }
                // The transaction is marked successful even though it only reads, so
                // endTransaction commits. An exception while mapping skips this line, and the
                // transaction rolls back.
                database.setTransactionSuccessful();
                return userDetailsEntity;
            } finally {
                query.close();
                this.roomSQLiteQuery.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
