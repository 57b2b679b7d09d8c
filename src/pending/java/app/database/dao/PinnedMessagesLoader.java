/*
 * Loads pinned messages inside one read transaction, each with its message details and the user
 * who pinned it. A first pass gathers the distinct messageIds and workspaceUserIds as null-valued
 * map keys and hands the maps to setMessages and setUsers. A second pass then builds one item per
 * row from its four columns plus the looked-up values.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.MessageWithDetails;
import app.chat.embedded.PinnedMessageInChannelDetailsEmbedded;
import app.entity.UserDetailsEntity;

import com.alrilia.feature.database.model.PinnedMessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PinnedMessagesLoader implements Callable {
    public final MemberDao dao;
    public final RoomSQLiteQuery query;

    public PinnedMessagesLoader(MemberDao memberDao, RoomSQLiteQuery roomQuery) {
        this.dao = memberDao;
        this.query = roomQuery;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MemberDao memberDao = this.dao;
        RoomDatabase dBUtil = memberDao.db;
        dBUtil.beginTransaction();
        try {
            Cursor query = DBUtil.query(dBUtil, this.query, true);
            try {
                int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "messageId");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "workspaceUserId");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                ArrayMap<String, MessageWithDetails> arrayMap = new ArrayMap<>();
                // Keyed by workspaceUserId, so rows pinned by the same user share one entry: rows
                // (m1, u1) and (m2, u1) give the single key u1.
                ArrayMap<String, UserDetailsEntity> arrayMap2 = new ArrayMap<>();
                while (query.moveToNext()) {
                    arrayMap.put(query.getString(columnIndex), null);
                    arrayMap2.put(query.getString(columnIndex2), null);
                }
                // Rewind for the second pass over the rows.
                query.moveToPosition(-1);
                memberDao.setMessages(arrayMap);
                memberDao.setUsers(arrayMap2);
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    // A key the setters left mapped to null yields null for that part of the item.
                    arrayList.add(new PinnedMessageInChannelDetailsEmbedded(new PinnedMessageEntity(query.getString(columnIndex), query.getString(columnIndex2), query.getString(columnIndex3), query.getString(columnIndex4)), arrayMap.getOrDefault(query.getString(columnIndex), null), arrayMap2.getOrDefault(query.getString(columnIndex2), null)));
                }
                // Set only after every row is built; if anything above throws, endTransaction ends
                // the transaction without success.
                dBUtil.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            dBUtil.endTransaction();
        }
    }
}
