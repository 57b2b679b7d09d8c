/*
 * Runs the prepared query once and maps the first row to a RemoteFileEntity, returning null when
 * the result is empty. Column indexes are resolved by name, so a missing column throws before any
 * row is read. The waveform column is decoded by the DAO's converter. The query is released in the
 * same finally block that closes the cursor, so unlike BotListCallable it is given back as soon as
 * this single read ends. No transaction is opened for the read.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.files.RemoteFileEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class FileQueryCallable implements Callable {
    public final ChannelKeyDao dao;
    public final RoomSQLiteQuery query;

    public FileQueryCallable(ChannelKeyDao channelKeyDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = channelKeyDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelKeyDao dao = this.dao;
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false);
        RemoteFileEntity file;
        try {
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
            int draftMessageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draftMessageId");
            int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int audioFileFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioFileFlag");
            int audioRecordingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioRecording");
            int waveformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "waveform");
            int isScheduledMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isScheduledMessage");
            // Null is the result whenever the cursor has no first row.
            file = null;
            // Rows after the first are ignored.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                // Only the columns read through an isNull check can produce null. Columns such as
                // id, path and mimeType are read directly.
                String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                String owner = cursor.isNull(ownerIndex) ? null : cursor.getString(ownerIndex);
                String path = cursor.getString(pathIndex);
                String mimeType = cursor.getString(mimeTypeIndex);
                // isPublic has three states: NULL stays null, and any other stored integer becomes
                // true when nonzero. For example, 0 gives false and 1 or 2 gives true.
                Integer isPublicValue = cursor.isNull(isPublicIndex) ? null : cursor.getInt(isPublicIndex);
                Boolean isPublic = isPublicValue == null ? null : Boolean.valueOf(isPublicValue.intValue() != 0);
                String thumbnail = cursor.getString(thumbnailIndex);
                // Boxed Long and Integer values keep a stored NULL apart from a stored 0 for
                // timestamps, size, draft id, dimensions and audioFileFlag.
                Long savedTimestampMilli = cursor.isNull(savedTimestampMilliIndex) ? null : Long.valueOf(cursor.getLong(savedTimestampMilliIndex));
                Long size = cursor.isNull(sizeIndex) ? null : Long.valueOf(cursor.getLong(sizeIndex));
                String name = cursor.getString(nameIndex);
                Long draftMessageId = cursor.isNull(draftMessageIdIndex) ? null : Long.valueOf(cursor.getLong(draftMessageIdIndex));
                String messageId = cursor.getString(messageIdIndex);
                // duration, audioRecording and isScheduledMessage are read as primitives with no
                // NULL check.
                long duration = cursor.getLong(durationIndex);
                Integer height = cursor.isNull(heightIndex) ? null : cursor.getInt(heightIndex);
                Integer width = cursor.isNull(widthIndex) ? null : cursor.getInt(widthIndex);
                Long audioFileFlag = cursor.isNull(audioFileFlagIndex) ? null : cursor.getLong(audioFileFlagIndex);
                boolean audioRecording = cursor.getInt(audioRecordingIndex) != 0;
                // The waveform is stored as a string and becomes a list of integers through the
                // DAO's converter.
                List<Integer> waveform = dao.waveformConverter.toWaveform(cursor.getString(waveformIndex));
                boolean isScheduledMessage = cursor.getInt(isScheduledMessageIndex) != 0;
                file = new RemoteFileEntity(id, workspaceId, channelId, owner, path, mimeType, isPublic, thumbnail,
                        savedTimestampMilli, size, name, draftMessageId, messageId, duration, height, width,
                        audioFileFlag, audioRecording, waveform, isScheduledMessage);
            }
        } finally {
            // Closing the cursor and releasing the query both run even when mapping a row throws.
            cursor.close();
            query.release();
        }
        return file;
    }
}
