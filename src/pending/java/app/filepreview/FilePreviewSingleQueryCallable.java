/*
 * Loads at most one file preview together with its owner's user details, running the query inside
 * a transaction. call first walks every row to collect owner ids into a map, hands the map to the
 * DAO's fetchUserDetails, then rewinds and builds a FilePreviewWithMessage from the first row
 * only, pairing it with the owner found in that map. With no rows it returns null. The query
 * object is kept after call and released in finalize.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entities.UserDetailsEntity;

import java.util.concurrent.Callable;

import app.filepreview.FilePreview;
import model.FilePreviewWithMessage;

public final class FilePreviewSingleQueryCallable implements Callable<FilePreviewWithMessage> {
    public final FilePreviewDao dao;
    public final RoomSQLiteQuery query;

    public FilePreviewSingleQueryCallable(FilePreviewDao filePreviewDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = filePreviewDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final FilePreviewWithMessage call() {
        boolean z2;
        UserDetailsEntity userDetailsEntity = null;
        Boolean valueOf;
        Long valueOf2;
        Long valueOf3;
        RoomDatabase roomDatabase = this.dao.db;
        // The cursor is closed in the inner finally before endTransaction runs in the outer one,
        // so the cursor never outlives the transaction.
        roomDatabase.beginTransaction();
        try {
            Cursor query = a5.b_2.b(roomDatabase, this.query, true);
            try {
                int columnIndexOrThrow = a5.a_2.b(query, "id");
                int columnIndexOrThrow2 = a5.a_2.b(query, "messageId");
                int columnIndexOrThrow3 = a5.a_2.b(query, "channelId");
                int columnIndexOrThrow4 = a5.a_2.b(query, "workspaceId");
                int columnIndexOrThrow5 = a5.a_2.b(query, "owner");
                int columnIndexOrThrow6 = a5.a_2.b(query, "path");
                int columnIndexOrThrow7 = a5.a_2.b(query, "mimeType");
                int columnIndexOrThrow8 = a5.a_2.b(query, "isPublic");
                int columnIndexOrThrow9 = a5.a_2.b(query, "thumbnail");
                int columnIndexOrThrow10 = a5.a_2.b(query, "savedTimestampMilli");
                int columnIndexOrThrow11 = a5.a_2.b(query, "uploadedAtMilli");
                int columnIndexOrThrow12 = a5.a_2.b(query, "sharedAtMilli");
                int columnIndexOrThrow13 = a5.a_2.b(query, "size");
                int columnIndexOrThrow14 = a5.a_2.b(query, "name");
                int columnIndexOrThrow15 = a5.a_2.b(query, "duration");
                int columnIndexOrThrow16 = a5.a_2.b(query, "audioRecording");
                int columnIndexOrThrow17 = a5.a_2.b(query, "waveform");
                // Keys are owner ids with null values; an owner that repeats collapses into one
                // key.
                w.a_2<String, UserDetailsEntity> arrayMap = new w.a_2<>();
                // Collect the owners first so their user details are loaded in one pass.
                while (query.moveToNext()) {
                    String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                    if (string != null) {
                        arrayMap.put(string, null);
                    }
                }
                // Rewinds to before the first row so moveToFirst lands on row one; the first loop
                // visited every row, so fetchUserDetails may be given owners of rows that are
                // never returned.
                query.moveToPosition(-1);
                this.dao.fetchUserDetails(arrayMap);
                // Only the first row becomes the result and later rows are ignored; on an empty
                // cursor control skips to the null return below.
                if (query.moveToFirst()) {
                    String string2 = query.getString(columnIndexOrThrow);
                    String string3 = query.getString(columnIndexOrThrow2);
                    String string4 = query.getString(columnIndexOrThrow3);
                    String string5 = query.getString(columnIndexOrThrow4);
                    String string6 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                    String string7 = query.getString(columnIndexOrThrow6);
                    String string8 = query.getString(columnIndexOrThrow7);
                    // isPublic null stays null; 0 maps to false and any other int, such as 1, to
                    // true.
                    Integer valueOf4 = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                    if (valueOf4 == null) {
                        valueOf = null;
                    } else {
                        valueOf = Boolean.valueOf(valueOf4.intValue() != 0);
                    }
                    String string9 = query.getString(columnIndexOrThrow9);
                    // Nullable Long columns are checked with isNull first, so a missing
                    // savedTimestampMilli or size gives null.
                    if (query.isNull(columnIndexOrThrow10)) {
                        valueOf2 = null;
                    } else {
                        valueOf2 = Long.valueOf(query.getLong(columnIndexOrThrow10));
                    }
                    long j = query.getLong(columnIndexOrThrow11);
                    long j2 = query.getLong(columnIndexOrThrow12);
                    if (query.isNull(columnIndexOrThrow13)) {
                        valueOf3 = null;
                    } else {
                        valueOf3 = Long.valueOf(query.getLong(columnIndexOrThrow13));
                    }
                    String string10 = query.getString(columnIndexOrThrow14);
                    long j3 = query.getLong(columnIndexOrThrow15);
                    // audioRecording is true for any nonzero stored int.
                    if (query.getInt(columnIndexOrThrow16) != 0) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    // The waveform text is parsed back into a list through the DAO's converter.
                    FilePreview filePreview = new FilePreview(string2, string3, string4, string5, string6, string7, string8, valueOf, string9, valueOf2, j, j2, valueOf3, string10, j3, z2, this.dao.converter.fromJson(query.getString(columnIndexOrThrow17)));
                    // A null owner column, or an owner missing from the map after
                    // fetchUserDetails, leaves userDetailsEntity null.
                    String string11 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                    if (string11 != null) {
                        userDetailsEntity = arrayMap.get(string11);
                    }
                    FilePreviewWithMessage filePreviewWithMessage2 = new FilePreviewWithMessage(filePreview, userDetailsEntity);
                    roomDatabase.setTransactionSuccessful();
                    return filePreviewWithMessage2;
                }
                // An empty result still marks the transaction successful before returning null, so
                // it ends the transaction the same way a found row does.
                roomDatabase.setTransactionSuccessful();
                return null;
            } finally {
                query.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when the object is finalized, not at the end of call as in
        // the cache loaders.
        this.query.release();
    }
}
