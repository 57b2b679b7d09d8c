/*
 * Loads at most one message row for a prepared Room query, inside a transaction, and turns it into
 * a MessageEntity. call looks up all 26 column positions by name, reads only the cursor's first
 * row, converts the stored blocks JSON back into a list through the owning MessageDao's converter,
 * and returns the entity, or null when the query matched nothing. The cursor and query are
 * released before the transaction ends.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.MessageEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class PreviewMessageLoader implements Callable {
    public final MessageDao owner;
    /**
     * Supplied by the caller; call releases it when done.
     */
    public final RoomSQLiteQuery query;

    public PreviewMessageLoader(MessageDao dao, RoomSQLiteQuery roomQuery) {
        this.owner = dao;
        this.query = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageEntity r0;
        RoomSQLiteQuery acquire = this.query;
        MessageDao dao = this.owner;
        RoomDatabase roomDatabase = dao.database;
        roomDatabase.beginTransaction();
        try {
            Cursor query = DBUtil.query(roomDatabase, acquire, false);
            try {
                // Column positions are resolved by name once before reading; a result set missing
                // any of these names throws here instead of reading a wrong column.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "messageId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "text");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "blocks");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "author");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "timestampMilli");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "savedTimestampMilli");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "subtype");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "threadRootId");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "edited");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "deleted");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "retryCount");
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "lastReplyTimestamp");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "threadLastReplyTimestamp");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "lastMarkTimestamp");
                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "threadLastMarkTimestamp");
                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "repliesCount");
                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "localId");
                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "isFollowing");
                int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "replySentToChannel");
                int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, "rootMessageText");
                int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, "updateMessageFlag");
                int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, "authorType");
                int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, "isEphemeralMessage");
                // Only the first row is read; further rows are ignored, and an empty result yields
                // null.
                if (query.moveToFirst()) {
                    String string = query.getString(columnIndex);
                    String string2 = query.getString(columnIndex2);
                    String string3 = query.getString(columnIndex3);
                    String string4 = query.getString(columnIndex4);
                    // A NULL blocks column passes null into fromJson, whose result is used as the
                    // entity's block list.
                    String string5 = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                    List fromJson = dao.blocksConverter.fromJson(string5);
                    String string6 = query.getString(columnIndex6);
                    String string7 = query.getString(columnIndex7);
                    long j = query.getLong(columnIndex8);
                    Long valueOf = query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9));
                    String string8 = query.getString(columnIndex10);
                    String string9 = query.getString(columnIndex11);
                    // Integer flags count as true for any non-zero value, so a stored 1 or 5 both
                    // give true and 0 gives false.
                    boolean z = query.getInt(columnIndex12) != 0;
                    boolean z2 = query.getInt(columnIndex13) != 0;
                    // Nullable columns check isNull first because getInt and getLong cannot return
                    // null, so a NULL would otherwise be read as a number.
                    Integer valueOf2 = query.isNull(columnIndex14) ? null : Integer.valueOf(query.getInt(columnIndex14));
                    String string10 = query.isNull(columnIndex15) ? null : query.getString(columnIndex15);
                    Long valueOf3 = query.isNull(columnIndex16) ? null : Long.valueOf(query.getLong(columnIndex16));
                    String string11 = query.isNull(columnIndex17) ? null : query.getString(columnIndex17);
                    Long valueOf4 = query.isNull(columnIndex18) ? null : Long.valueOf(query.getLong(columnIndex18));
                    Integer valueOf5 = query.isNull(columnIndex19) ? null : Integer.valueOf(query.getInt(columnIndex19));
                    String string12 = query.isNull(columnIndex20) ? null : query.getString(columnIndex20);
                    Integer valueOf6 = query.isNull(columnIndex21) ? null : Integer.valueOf(query.getInt(columnIndex21));
                    // The nullable isFollowing integer maps to three states: NULL gives null, 0
                    // gives false, and any other value, say 1, gives true.
                    Boolean valueOf7 = valueOf6 == null ? null : Boolean.valueOf(valueOf6.intValue() != 0);
                    boolean z3 = query.getInt(columnIndex22) != 0;
                    String string13 = query.isNull(columnIndex23) ? null : query.getString(columnIndex23);
                    long j2 = query.getLong(columnIndex24);
                    String string14 = query.getString(columnIndex25);
                    // Arguments follow the column order of the query, the last being the
                    // isEphemeralMessage flag read in place.
                    r0 = new MessageEntity(string, string2, string3, string4, fromJson, string6, string7, j, valueOf, string8, string9, z, z2, valueOf2, string10, valueOf3, string11, valueOf4, valueOf5, string12, valueOf7, z3, string13, j2, string14, query.getInt(columnIndex26) != 0);
                } else {
                    r0 = null;
                }
                // Committed on both paths, whether a row was found or not.
                roomDatabase.setTransactionSuccessful();
                return r0;
            } finally {
                // Runs before the outer finally, so the cursor is closed and the query returned to
                // Room's pool while the transaction is still open.
                query.close();
                acquire.release();
            }
        } finally {
            // Ends the transaction, rolling it back if reading threw before
            // setTransactionSuccessful.
            roomDatabase.endTransaction();
        }
    }
}
