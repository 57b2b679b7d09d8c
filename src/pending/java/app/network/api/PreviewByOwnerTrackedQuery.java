/*
 * Maps the first row of the supplied query's result, inside a transaction, to a
 * FilePreviewEmbedded and returns null when no row exists. A first pass over every row gathers
 * owner strings for dao.loadUsers. The cursor is then rewound and the first row is built field by
 * field into a FilePreview, with the owner entry looked up by its owner key. The cleanup order is
 * cursor close, then query release, then endTransaction.
 */
package app.network.api;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.UserDetailsEntity;
import app.filepreview.FilePreview;
import app.filepreview.FilePreviewEmbedded;

import java.util.concurrent.Callable;

/**
 * Performs the same single-row lookup as PreviewByOwnerQuery. Here this.query.release() runs at the end
 * of every call() instead of from finalize.
 */
public final class PreviewByOwnerTrackedQuery implements Callable {
    public final FilePreviewDao database;
    public final RoomSQLiteQuery query;

    public PreviewByOwnerTrackedQuery(FilePreviewDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        FilePreviewDao daoImpl = database;
        RoomDatabase __db = daoImpl.roomDatabase;
        RoomSQLiteQuery acquire = this.query;
        // The result stays null unless moveToFirst finds a row.
        Object _result = null;
        __db.beginTransaction();
        try {
            // Runs the query without a cancellation signal.
            Cursor _cursor = DBUtil.query(__db, acquire, true, null);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
                int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
                int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
                int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
                int _cursorIndexOfUploadedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAtMilli");
                int _cursorIndexOfSharedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedAtMilli");
                int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
                int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
                v.b_2<String, UserDetailsEntity> _collectionOwner = new v.b_2<>();
                // Every row's non-null owner becomes a key with a null value. NULL owners are
                // skipped, so a result whose owners are all NULL passes loadUsers no keys.
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner);
                    if (_tmpKey != null) {
                        _collectionOwner.put(_tmpKey, null);
                    }
                }
                // Rewinds the cursor, which the collecting loop left past the last row.
                _cursor.moveToPosition(-1);
                // This runs inside the same transaction as the main query, before any row is
                // mapped.
                daoImpl.loadUsers(_collectionOwner);
                // Rows after the first are ignored for the result, though their owners were
                // already passed to loadUsers.
                if (_cursor.moveToFirst()) {
                    String tmpId = _cursor.getString(_cursorIndexOfId);
                    String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    String tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                    String tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                    String tmpOwner = _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner);
                    String tmpPath = _cursor.getString(_cursorIndexOfPath);
                    String tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                    Integer tmp = _cursor.isNull(_cursorIndexOfIsPublic) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPublic));
                    // Maps a NULL isPublic column to null, 0 to false and any other integer to
                    // true, for example 1 to true.
                    Boolean tmpIsPublic = tmp == null ? null : Boolean.valueOf(tmp != 0);
                    String tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    // savedTimestampMilli and size keep NULL as null. uploadedAtMilli,
                    // sharedAtMilli and duration have no null check and are read directly as
                    // longs.
                    Long tmpSavedTimestampMilli = _cursor.isNull(_cursorIndexOfSavedTimestampMilli) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSavedTimestampMilli));
                    long tmpUploadedAtMilli = _cursor.getLong(_cursorIndexOfUploadedAtMilli);
                    long tmpSharedAtMilli = _cursor.getLong(_cursorIndexOfSharedAtMilli);
                    Long tmpSize = _cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSize));
                    String tmpName = _cursor.getString(_cursorIndexOfName);
                    long tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                    // audioRecording starts true and turns false only when the stored integer is
                    // exactly 0, so 5 still gives true.
                    boolean tmpAudioRecording = true;
                    if (_cursor.getInt(_cursorIndexOfAudioRecording) == 0) {
                        tmpAudioRecording = false;
                    }
                    // The waveform string is converted by converters.fromString. The owner entry
                    // is null when the owner column is NULL or the lookup has no value for that
                    // key.
                    _result = new FilePreviewEmbedded(new FilePreview(tmpId, tmpMessageId, tmpChannelId, tmpWorkspaceId, tmpOwner, tmpPath, tmpMimeType, tmpIsPublic, tmpThumbnail, tmpSavedTimestampMilli, tmpUploadedAtMilli, tmpSharedAtMilli, tmpSize, tmpName, tmpDuration, tmpAudioRecording, daoImpl.converters.fromString(_cursor.getString(_cursorIndexOfWaveform))), _cursor.isNull(_cursorIndexOfOwner) ? null : _collectionOwner.getOrDefault(_cursor.getString(_cursorIndexOfOwner), null));
                }
                // Reached only after mapping finishes without an exception; a throw skips this,
                // and endTransaction then closes the transaction without marking it successful.
                __db.setTransactionSuccessful();
                // Returning from inside the try still runs both finally blocks: cursor close and
                // query release first, then endTransaction.
                return _result;
            } finally {
                _cursor.close();
                // Sits beside close in the same finally, so the query is released after every
                // call, whether it succeeded or threw.
                this.query.release();
            }
        } finally {
            // Ends the transaction last, after the cursor is closed and the query is released.
            __db.endTransaction();
        }
    }
}
