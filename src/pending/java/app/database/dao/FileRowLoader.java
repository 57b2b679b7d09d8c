/*
 * Runs a prepared query and maps its first row into one RemoteFileEntity. Nullable columns turn
 * SQL NULL into a Java null, and integer flag columns become booleans. Every column position is
 * looked up by name before the cursor moves, so a result that lacks any expected column throws
 * before a row is read. The waveform text is parsed by the dao's waveformConverter. Whether the
 * call returns or throws, the finally block closes the cursor and releases the query.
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

/**
 * Reads at most one file row. Rows after the first are ignored, and an empty result returns null.
 */
public final class FileRowLoader implements Callable {
    /**
     * Supplies both the database the query runs against and the waveformConverter used while
     * mapping a row.
     */
    public final ChannelKeyDao dao;
    /**
     * Released in the finally block of call, after the cursor is closed.
     */
    public final RoomSQLiteQuery query;

    public FileRowLoader(ChannelKeyDao channelKeyDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = channelKeyDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Declared without a value because both branches of the isPublic check assign it before it
        // is passed to the constructor.
        Boolean isPublic;
        RoomDatabase database = this.dao.database;
        // Stays null unless a first row exists, which gives the null result for an empty query.
        RemoteFileEntity remoteFileEntity = null;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // Runs outside a transaction: there is one query and no related fetches.
        Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent, so a
            // mismatch between query and entity fails here rather than returning a partly filled
            // object.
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
            // moveToFirst is false on an empty cursor, so remoteFileEntity keeps its initial null.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String workspaceId = cursor.getString(workspaceIdIndex);
                // channelId and owner keep SQL NULL as null through the isNull check.
                String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                String owner = cursor.isNull(ownerIndex) ? null : cursor.getString(ownerIndex);
                String path = cursor.getString(pathIndex);
                String mimeType = cursor.getString(mimeTypeIndex);
                // isPublic has three states: SQL NULL gives null, 0 gives false, and any other
                // integer gives true.
                Integer isPublicValue = cursor.isNull(isPublicIndex) ? null : Integer.valueOf(cursor.getInt(isPublicIndex));
                if (isPublicValue == null) {
                    isPublic = null;
                } else {
                    isPublic = Boolean.valueOf(isPublicValue.intValue() != 0);
                }
                String thumbnail = cursor.getString(thumbnailIndex);
                // The nullable numeric columns are boxed so that a stored NULL stays distinct from
                // a stored 0.
                Long savedTimestampMilli = cursor.isNull(savedTimestampMilliIndex) ? null : Long.valueOf(cursor.getLong(savedTimestampMilliIndex));
                Long size = cursor.isNull(sizeIndex) ? null : Long.valueOf(cursor.getLong(sizeIndex));
                String name = cursor.getString(nameIndex);
                Long draftMessageId = cursor.isNull(draftMessageIdIndex) ? null : Long.valueOf(cursor.getLong(draftMessageIdIndex));
                String messageId = cursor.getString(messageIdIndex);
                // duration, audioRecording and isScheduledMessage are read without an isNull
                // check, unlike the nullable columns around them.
                long duration = cursor.getLong(durationIndex);
                Integer height = cursor.isNull(heightIndex) ? null : Integer.valueOf(cursor.getInt(heightIndex));
                Integer width = cursor.isNull(widthIndex) ? null : Integer.valueOf(cursor.getInt(widthIndex));
                Long audioFileFlag = cursor.isNull(audioFileFlagIndex) ? null : Long.valueOf(cursor.getLong(audioFileFlagIndex));
                // Any nonzero integer counts as true, so 0 gives false while 1 or 2 give true.
                boolean audioRecording = cursor.getInt(audioRecordingIndex) != 0;
                List<Integer> waveform = this.dao.waveformConverter.toWaveform(cursor.getString(waveformIndex));
                // Arguments follow the constructor's positional order, and isScheduledMessage is
                // converted inline with the same nonzero rule.
                remoteFileEntity = new RemoteFileEntity(id, workspaceId, channelId, owner, path, mimeType, isPublic, thumbnail, savedTimestampMilli, size, name, draftMessageId, messageId, duration, height, width, audioFileFlag, audioRecording, waveform, cursor.getInt(isScheduledMessageIndex) != 0);
            }
            return remoteFileEntity;
        } finally {
            // Closing the cursor comes first, then the query is released, on both the normal and
            // the exception path.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
