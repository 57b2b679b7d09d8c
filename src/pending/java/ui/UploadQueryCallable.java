/*
 * Reads every upload row returned by a prepared query into an AttachmentItem list inside a
 * transaction. Column positions are looked up by name once, and then each row is decoded column by
 * column. Nullable columns are read as null instead of a default, the status and upload type
 * strings are mapped through FileDao2's converters, and an integer flag is turned into a boolean.
 * An empty result yields an empty list.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.attachment2.AttachmentItem;
import app.attachments.SyncStatus;
import app.attachment.UploadType;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UploadQueryCallable implements Callable {
    public final FileDao2 owner;
    public final RoomSQLiteQuery query;

    public UploadQueryCallable(FileDao2 fileDao2, RoomSQLiteQuery query) {
        this.owner = fileDao2;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase kMultiplatformDatabase = this.owner.database;
        kMultiplatformDatabase.beginTransaction();
        try {
            Cursor query = DBUtil.query(kMultiplatformDatabase, this.query, false);
            try {
                // Each lookup throws if the result has no column of that name, so a schema
                // mismatch fails before any row is decoded.
                int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int channelIdIndex = CursorUtil.getColumnIndexOrThrow(query, "channelId");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                int pathIndex = CursorUtil.getColumnIndexOrThrow(query, "path");
                int pathWidthIndex = CursorUtil.getColumnIndexOrThrow(query, "pathWidth");
                int pathHeightIndex = CursorUtil.getColumnIndexOrThrow(query, "pathHeight");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "fileType");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(query, "status");
                int pendingMessageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "pendingMessageId");
                int retryCountIndex = CursorUtil.getColumnIndexOrThrow(query, "retryCount");
                int sizeIndex = CursorUtil.getColumnIndexOrThrow(query, "size");
                int compressedPathIndex = CursorUtil.getColumnIndexOrThrow(query, "compressedPath");
                int audioRecordingIndex = CursorUtil.getColumnIndexOrThrow(query, "audioRecording");
                int uploadTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
                int failedStatusMessageIndex = CursorUtil.getColumnIndexOrThrow(query, "failedStatusMessage");
                // Sized from the row count, and the list holds one AttachmentItem per row in
                // cursor order.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    int id = query.getInt(idIndex);
                    String channelId = query.isNull(channelIdIndex) ? null : query.getString(channelIdIndex);
                    long timestamp = query.getLong(timestampIndex);
                    String path = query.getString(pathIndex);
                    // Width, height and retryCount use boxed Integer so a SQL NULL stays null
                    // rather than becoming 0; a stored 640 becomes Integer 640.
                    Integer pathWidth = query.isNull(pathWidthIndex) ? null : Integer.valueOf(query.getInt(pathWidthIndex));
                    Integer pathHeight = query.isNull(pathHeightIndex) ? null : Integer.valueOf(query.getInt(pathHeightIndex));
                    String name = query.getString(nameIndex);
                    String fileType = query.getString(fileTypeIndex);
                    // The raw status text is converted through FileDao2.toSyncStatus, with the
                    // owning DAO passed as the first argument.
                    SyncStatus syncStatus = FileDao2.toSyncStatus(this.owner, query.getString(statusIndex));
                    String pendingMessageId = query.isNull(pendingMessageIdIndex) ? null : query.getString(pendingMessageIdIndex);
                    Integer retryCount = query.isNull(retryCountIndex) ? null : Integer.valueOf(query.getInt(retryCountIndex));
                    // size is read as a plain int and has no null check, unlike the optional
                    // columns.
                    int size = query.getInt(sizeIndex);
                    String compressedPath;
                    if (query.isNull(compressedPathIndex)) {
                        compressedPath = null;
                    } else {
                        compressedPath = query.getString(compressedPathIndex);
                    }
                    // The flag is stored as an integer: any non-zero value such as 1 gives true,
                    // and 0 gives false.
                    boolean audioRecording = query.getInt(audioRecordingIndex) != 0;
                    UploadType uploadType = FileDao2.toUploadType(this.owner, query.getString(uploadTypeIndex));
                    String failedStatusMessage;
                    if (query.isNull(failedStatusMessageIndex)) {
                        failedStatusMessage = null;
                    } else {
                        failedStatusMessage = query.getString(failedStatusMessageIndex);
                    }
                    // Argument order follows the column order above, so AttachmentItem receives
                    // these sixteen values in this sequence.
                    arrayList.add(new AttachmentItem(id, channelId, timestamp, path, pathWidth, pathHeight, name, fileType, syncStatus, pendingMessageId, retryCount, size, compressedPath, audioRecording, uploadType, failedStatusMessage));
                }
                // Commits only once every row is decoded; a failing converter or column read
                // leaves the transaction uncommitted when endTransaction runs.
                kMultiplatformDatabase.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
            }
        } finally {
            kMultiplatformDatabase.endTransaction();
        }
    }

    /**
     * Releases the prepared query only when the callable is finalized, so repeated call()
     * invocations can reuse it.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
