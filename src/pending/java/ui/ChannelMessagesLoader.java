/*
 * Loads a draft message and its related data from a Room query and returns it as a
 * DraftMessageEmbedded. Within one transaction, call reads the cursor twice: the first pass
 * gathers relation keys into four ArrayMaps, the dao's put methods load related rows into them,
 * and the second pass builds the result from the first row using those maps. The query belongs to
 * this object and is released only in finalize, so call can run more than once against it.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.DraftMessageEmbedded;
import app.entities.DraftMessageEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.StringListTypeConverter;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelMessagesLoader implements Callable<DraftMessageEmbedded> {
    /**
     * Supplies the database and the put methods that load attachments, files, channels and users
     * into the key maps.
     */
    public final MessageDao2 dao;
    public final RoomSQLiteQuery query;

    public ChannelMessagesLoader(MessageDao2 container, RoomSQLiteQuery query) {
        this.dao = container;
        this.query = query;
    }

    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public DraftMessageEmbedded call() {
        DraftMessageEmbedded draftMessageEmbedded = null;
        RoomDatabase database = dao.database;
        // The key pass, the relation loads and the row read share one transaction; endTransaction
        // rolls it back unless setTransactionSuccessful was reached.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, true);
            try {
                // Columns are looked up by name, so a query result lacking any of these ten
                // columns throws before a row is read.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "threadId");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMillis");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "alsoSendToChannel");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "fileIds");
                // The attachment, file and user maps are keyed by the draft id; the channel map is
                // keyed by channelId.
                ArrayMap arrayMap = new ArrayMap();
                ArrayMap arrayMap2 = new ArrayMap();
                ArrayMap arrayMap3 = new ArrayMap();
                ArrayMap arrayMap4 = new ArrayMap();
                // Collect the keys of each row's relations, then load them in bulk.
                while (cursor.moveToNext()) {
                    String string = cursor.getString(columnIndexOrThrow);
                    // containsKey keeps the first list when rows repeat an id, so each id maps to
                    // exactly one list.
                    if (!arrayMap.containsKey(string)) {
                        arrayMap.put(string, new ArrayList());
                    }
                    String string2 = cursor.getString(columnIndexOrThrow);
                    if (!arrayMap2.containsKey(string2)) {
                        arrayMap2.put(string2, new ArrayList());
                    }
                    String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                    // Rows with a null channelId add no key; a channel key holds null until
                    // putChannels fills it.
                    if (string3 != null) {
                        arrayMap3.put(string3, null);
                    }
                    String string4 = cursor.getString(columnIndexOrThrow);
                    if (!arrayMap4.containsKey(string4)) {
                        arrayMap4.put(string4, new ArrayList());
                    }
                }
                cursor.moveToPosition(-1);
                // The put calls run after every key is known and before the lookups below, which
                // read the values they store.
                dao.putAttachments(arrayMap);
                dao.putFiles(arrayMap2);
                dao.putChannels(arrayMap3);
                dao.putUsers(arrayMap4);
                // On an empty cursor this is false and draftMessageEmbedded stays null.
                if (cursor.moveToFirst()) {
                    String string5 = cursor.getString(columnIndexOrThrow);
                    String string6 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                    String string7 = cursor.getString(columnIndexOrThrow3);
                    String string8 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                    String string9 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                    String string10 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                    String string11 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                    long j = cursor.getLong(columnIndexOrThrow8);
                    // alsoSendToChannel is an integer column; 0 reads as false and any other
                    // value, such as 1, as true.
                    boolean z = cursor.getInt(columnIndexOrThrow9) != 0;
                    // fileIds is one text column that StringListTypeConverter turns into a list.
                    List fromString = StringListTypeConverter.fromString(cursor.getString(columnIndexOrThrow10));
                    DraftMessageEntity draftMessageEntity = new DraftMessageEntity(string5, string6, string7, string8, string9, string10, string11, j, z, fromString);
                    List<AttachmentItem> list = (List) arrayMap.get(cursor.getString(columnIndexOrThrow));
                    List<RemoteFile2> list2 = (List) arrayMap2.get(cursor.getString(columnIndexOrThrow));
                    // A null channelId gives a null channel; otherwise the value is whatever
                    // putChannels stored for that id.
                    ChannelWithUsers channelWithUsers = cursor.isNull(columnIndexOrThrow4) ? null : (ChannelWithUsers) arrayMap3.get(cursor.getString(columnIndexOrThrow4));
                    draftMessageEmbedded = new DraftMessageEmbedded(draftMessageEntity, list, list2, channelWithUsers, (List) arrayMap4.get(cursor.getString(columnIndexOrThrow)));
                }

                database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
        return draftMessageEmbedded;
    }
}
