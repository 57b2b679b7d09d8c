/*
 * Turns each page of a Room limit/offset paging query into SavedItemEmbedded objects; the page's
 * rows must carry id and savedTimestampMilli columns. convertRows reads the page twice. The first
 * pass gathers ids into two maps that the owning dao's load methods receive. After a rewind, the
 * second pass builds one SavedItemEntity per row and joins it with whatever message and remote
 * file those maps hold for its id, keeping cursor order.
 */
package app.database.dao;

import androidx.room.paging.LimitOffsetPagingSource;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.RemoteFileEmbedded;
import app.chat.embedded.SavedMessageEmbedded;
import app.chat.embedded.SavedItemEmbedded;
import app.entity.SavedItemEntity;

import java.util.ArrayList;

public final class SavedItemQuery extends LimitOffsetPagingSource<SavedItemEmbedded> {
    public final SavedItemDaoImpl owner;

    public SavedItemQuery(SavedItemDaoImpl owner, RoomSQLiteQuery query, RoomDatabase database, String... tableNames) {
        super(query, database, tableNames);
        this.owner = owner;
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
        ArrayMap messageMap = new ArrayMap();
        ArrayMap fileMap = new ArrayMap();

        // First pass collects the ids so related rows can be loaded in bulk.
        while (cursor.moveToNext()) {
            messageMap.put(cursor.getString(idIndex), null);
            fileMap.put(cursor.getString(idIndex), null);
        }
        // Rewinds to before the first row so the second loop's moveToNext starts again at row one;
        // without it the second loop would see no rows.
        cursor.moveToPosition(-1);
        this.owner.loadMessages(messageMap);
        this.owner.loadRemoteFiles(fileMap);
        ArrayList result = new ArrayList(cursor.getCount());

        while (cursor.moveToNext()) {
            String id = cursor.getString(idIndex);
            long timestampMilli = cursor.getLong(timestampIndex);
            // The constructor takes the id first and the timestamp second, as the columns are read.
            SavedItemEntity savedItem = new SavedItemEntity(id, timestampMilli);
            // A map entry that the load calls left null gives a null message or file. Rows that
            // repeat an id share one map entry.
            SavedMessageEmbedded messageEmbedded = (SavedMessageEmbedded)messageMap.getOrDefault(cursor.getString(idIndex), null);
            RemoteFileEmbedded remoteFileEmbedded = (RemoteFileEmbedded)fileMap.getOrDefault(cursor.getString(idIndex), null);
            SavedItemEmbedded embObject = new SavedItemEmbedded(savedItem, messageEmbedded, remoteFileEmbedded);
            result.add(embObject);
        }
        return result;
    }
}
