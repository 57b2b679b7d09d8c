/*
 * Paging source that turns each page's cursor rows into SearchFileEmbedded items. Each item pairs
 * the fileId and isDeleted columns with a RemoteFileEntity taken from a map shared with the owning
 * AttachmentDao. The cursor is read twice: first to gather file ids, then, after the map has gone
 * through owner.setRemoteFiles, to build the results.
 */
package app.database.dao;

import androidx.room.paging.LimitOffsetPagingSource;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.SearchFileEmbedded;
import app.entity.SearchFileEntity;
import app.files.RemoteFileEntity;

import java.util.ArrayList;

public final class FileStatusQuery extends LimitOffsetPagingSource<SearchFileEmbedded> {
    public final AttachmentDao owner;

    public FileStatusQuery(AttachmentDao attachmentDao, RoomSQLiteQuery roomQuery, RoomDatabase dBUtil, String... strArr) {
        super(roomQuery, dBUtil, strArr);
        this.owner = attachmentDao;
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
        // Keys are the page's distinct fileIds, each first mapped to null; a fileId repeated on
        // the page collapses to one key.
        ArrayMap<String, RemoteFileEntity> arrayMap = new ArrayMap<>();
        while (cursor.moveToNext()) {
            arrayMap.put(cursor.getString(columnIndex), null);
        }
        // Rewind for the second pass over the rows.
        cursor.moveToPosition(-1);
        this.owner.setRemoteFiles(arrayMap);
        ArrayList<SearchFileEmbedded> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // isDeleted is stored as an integer, and any nonzero value counts as deleted.
            SearchFileEntity searchFileEntity = new SearchFileEntity(cursor.getString(columnIndex), cursor.getInt(columnIndex2) != 0);
            // Reads whatever setRemoteFiles left for this id; a key still mapped to null gives an
            // item with a null remote file.
            RemoteFileEntity orDefault = arrayMap.getOrDefault(cursor.getString(columnIndex), null);
            arrayList.add(new SearchFileEmbedded(searchFileEntity, orDefault));
        }
        return arrayList;
    }
}
