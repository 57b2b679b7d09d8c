/*
 * Reads at most one file row into a RemoteFile2 from a prepared Room query, without opening a
 * transaction. Each column index is resolved by name before the cursor moves, so a missing column
 * throws at once, and the finally still closes the cursor and releases the statement. Because the
 * release happens in that finally, the statement belongs to this loader only until call() returns.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.attachment2.RemoteFile2;

import java.util.List;
import java.util.concurrent.Callable;

public final class FileLoader implements Callable {
    public final RoomSQLiteQuery statement;
    public final FileDao dao;

    public FileLoader(FileDao fileDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = fileDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor query = DBUtil.query(this.dao.database, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "owner");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isPublic");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "thumbnail");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "savedTimestampMilli");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "messageId");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "audioFileFlag");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "audioRecording");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "waveform");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailPreview");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "addedAt");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "localUploadOrder");
            RemoteFile2 fileEntity = null;
            // An empty result skips this block, and null is returned.
            if (query.moveToFirst()) {
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String str = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.getString(columnIndexOrThrow5);
                String string5 = query.getString(columnIndexOrThrow6);
                // isPublic is read as a nullable integer first: NULL stays null, 0 becomes false,
                // and any other value, for example 2, becomes true.
                Integer valueOf2 = query.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow7));
                Boolean valueOf = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                String string6 = query.getString(columnIndexOrThrow8);
                // savedTimestampMilli, size, height, width, audioFileFlag and localUploadOrder are
                // boxed after an isNull check, so SQL NULL is kept as null.
                Long valueOf3 = query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9));
                Long valueOf4 = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                String string7 = query.getString(columnIndexOrThrow11);
                String string8 = query.getString(columnIndexOrThrow12);
                // duration and addedAt are read as primitive longs and audioRecording as an int
                // where nonzero means true, all with no null check.
                long j = query.getLong(columnIndexOrThrow13);
                Integer valueOf5 = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                Integer valueOf6 = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                Long valueOf7 = query.isNull(columnIndexOrThrow16) ? null : Long.valueOf(query.getLong(columnIndexOrThrow16));
                boolean z = query.getInt(columnIndexOrThrow17) != 0;
                // The waveform text is turned into a list of integers by the DAO's converter.
                List<Integer> integerList = this.dao.converter.toIntegerList(query.getString(columnIndexOrThrow18));
                String string9 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                long j2 = query.getLong(columnIndexOrThrow20);
                Integer localUploadOrder = null;
                if (!query.isNull(columnIndexOrThrow21)) {
                    localUploadOrder = Integer.valueOf(query.getInt(columnIndexOrThrow21));
                }
                // Arguments follow the column order resolved above; swapping two of the same type,
                // such as the Long or Integer values, would still compile but build the entity
                // with wrong fields.
                fileEntity = new RemoteFile2(string, string2, string3, str, string4, string5, valueOf, string6, valueOf3, valueOf4, string7, string8, j, valueOf5, valueOf6, valueOf7, z, integerList, string9, j2, localUploadOrder);
            }
            return fileEntity;
        } finally {
            // Runs on every path, including when a read throws, so the cursor is always closed
            // before statement.release() is called.
            query.close();
            this.statement.release();
        }
    }
}
