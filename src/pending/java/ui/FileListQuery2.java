/*
 * Loads file records by running a prepared Room query inside a transaction and building one
 * RemoteFile2 per row from 21 columns. Nullable columns pass through isNull checks into boxed
 * values, flags stored as integers become booleans, and the waveform text is turned into a list by
 * the DAO's waveformConverter. The query object stays alive for repeated calls and is released in
 * finalize.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.attachment2.RemoteFile2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileListQuery2 implements Callable {
    public final RoomSQLiteQuery statement;
    public final FileDao fileDao;

    public FileListQuery2(FileDao fileDao, RoomSQLiteQuery statement) {
        this.fileDao = fileDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Starts as null so the finally block can tell whether the query produced a cursor before
        // closing it.
        Cursor cursor = null;
        RoomDatabase db = this.fileDao.db;
        db.beginTransaction();
        try {
            cursor = DBUtil.query(db, this.statement, false);
            // Every column index is resolved by name once; getColumnIndexOrThrow throws if the
            // result lacks any of these columns, before the loop begins.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
            int isPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int savedTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int audioFileFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioFileFlag");
            int audioRecordingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioRecording");
            int waveformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "waveform");
            int thumbnailPreviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPreview");
            int addedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
            int localUploadOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localUploadOrder");
            // getCount sizes the list up front; an empty result yields an empty list rather than
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                // channelId and owner may be NULL and become null here; columns read without an
                // isNull check are passed on as the cursor returns them.
                String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                String owner = cursor.isNull(ownerIndex) ? null : cursor.getString(ownerIndex);
                String path = cursor.getString(pathIndex);
                String mimeType = cursor.getString(mimeTypeIndex);
                Integer isPublicValue;
                // isPublic is three-state: NULL stays null, 0 becomes false and any other integer,
                // such as 1, becomes true.
                if (cursor.isNull(isPublicIndex)) {
                    isPublicValue = null;
                } else {
                    isPublicValue = Integer.valueOf(cursor.getInt(isPublicIndex));
                }
                Boolean isPublic;
                if (isPublicValue == null) {
                    isPublic = null;
                } else {
                    isPublic = Boolean.valueOf(isPublicValue.intValue() != 0);
                }
                String thumbnail = cursor.getString(thumbnailIndex);
                Long savedTimestampMilli = cursor.isNull(savedTimestampMilliIndex) ? null : Long.valueOf(cursor.getLong(savedTimestampMilliIndex));
                Long size = cursor.isNull(sizeIndex) ? null : Long.valueOf(cursor.getLong(sizeIndex));
                String name = cursor.getString(nameIndex);
                String messageId = cursor.getString(messageIdIndex);
                long duration = cursor.getLong(durationIndex);
                Integer height = cursor.isNull(heightIndex) ? null : Integer.valueOf(cursor.getInt(heightIndex));
                Integer width = cursor.isNull(widthIndex) ? null : Integer.valueOf(cursor.getInt(widthIndex));
                Long audioFileFlag = cursor.isNull(audioFileFlagIndex) ? null : Long.valueOf(cursor.getLong(audioFileFlagIndex));
                // audioRecording has no null check; its integer is compared with 0, so 0 gives
                // false and any non-zero value gives true.
                boolean audioRecording = cursor.getInt(audioRecordingIndex) != 0;
                // The stored waveform string is handed to the DAO's converter, which produces the
                // list of integers kept on the record.
                List<Integer> waveform = this.fileDao.waveformConverter.toIntList(cursor.getString(waveformIndex));
                String thumbnailPreview = cursor.isNull(thumbnailPreviewIndex) ? null : cursor.getString(thumbnailPreviewIndex);
                long addedAt = cursor.getLong(addedAtIndex);
                Integer localUploadOrder = cursor.isNull(localUploadOrderIndex) ? null : Integer.valueOf(cursor.getInt(localUploadOrderIndex));
                // Arguments follow RemoteFile2's constructor order; many neighbours share a type,
                // such as the String and Long runs, so a swap still compiles but misplaces values.
                arrayList.add(new RemoteFile2(id, workspaceId, channelId, owner, path, mimeType, isPublic, thumbnail, savedTimestampMilli, size, name, messageId, duration, height, width, audioFileFlag, audioRecording, waveform, thumbnailPreview, addedAt, localUploadOrder));
            }
            // Committed only after every row is built; an exception from any column read or
            // constructor ends the transaction uncommitted.
            db.setTransactionSuccessful();
            return arrayList;
        } finally {
            // The nested try makes endTransaction run even if closing the cursor throws, and any
            // cursor that exists is closed before the transaction ends.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } finally {
                db.endTransaction();
            }
        }
    }

    // Releases the query once this callable is collected
    @Override
    public final void finalize() {
        // Releasing here rather than in call lets the same instance run its query again.
        this.statement.release();
    }
}
