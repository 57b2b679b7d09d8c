/*
 * Runs the supplied RoomSQLiteQuery inside a transaction and maps only the first result row to a
 * FilePreviewEmbedded, or returns null when there are no rows. The cursor is read twice. The first
 * pass collects the owner strings from all rows and hands them to dao.loadUsers. The second step
 * builds the FilePreview from the first row and attaches the owner entry looked up by that row's
 * owner. The query is released from finalize rather than after each call.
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

public final class PreviewByOwnerQuery implements Callable {
    /**
     * Supplies roomDatabase, loadUsers and the converters used for the waveform column.
     */
    public final FilePreviewDao database;
    public final RoomSQLiteQuery query;

    public PreviewByOwnerQuery(FilePreviewDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        FilePreviewDao daoImpl = database;
        RoomDatabase __db = daoImpl.roomDatabase;
        RoomSQLiteQuery acquire = this.query;
        // The main query and the owner lookup in loadUsers both run inside this one transaction.
        __db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(__db, acquire, true, null);
            FilePreviewEmbedded filePreviewEmbedded;
            try {
                // getColumnIndexOrThrow fails at once if the result lacks a column the mapping
                // below needs.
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
                // Each non-null owner is put as a key with a null value. Rows whose owner is NULL
                // add nothing.
                while (_cursor.moveToNext()) {
                    String _tmpKey = _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner);
                    if (_tmpKey != null) {
                        _collectionOwner.put(_tmpKey, null);
                    }
                }
                // The first pass leaves the cursor past the last row. This resets it before the
                // row is mapped.
                _cursor.moveToPosition(-1);
                // loadUsers receives the owner keys gathered from every row, even though only the
                // first row is mapped below.
                daoImpl.loadUsers(_collectionOwner);
                // Only the first row counts. Any further rows add owner keys but no result. An
                // empty cursor yields null.
                if (_cursor.moveToFirst()) {
                    String tmpId = _cursor.getString(_cursorIndexOfId);
                    String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    String tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                    String tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                    String tmpOwner = _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner);
                    String tmpPath = _cursor.getString(_cursorIndexOfPath);
                    String tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                    // isPublic stays three-valued: NULL becomes null, 0 becomes false, and any
                    // other value, such as 2, becomes true.
                    Integer tmp = _cursor.isNull(_cursorIndexOfIsPublic) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPublic));
                    // savedTimestampMilli and size may be null, while uploadedAtMilli,
                    // sharedAtMilli and duration are read as plain longs. audioRecording is true
                    // for any nonzero value. The waveform text goes through converters.fromString.
                    // The owner entry is null when the owner column is NULL or when getOrDefault
                    // finds nothing for that key.
                    filePreviewEmbedded = new FilePreviewEmbedded(new FilePreview(tmpId, tmpMessageId, tmpChannelId, tmpWorkspaceId, tmpOwner, tmpPath, tmpMimeType, tmp == null ? null : Boolean.valueOf(tmp != 0), _cursor.getString(_cursorIndexOfThumbnail), _cursor.isNull(_cursorIndexOfSavedTimestampMilli) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSavedTimestampMilli)), _cursor.getLong(_cursorIndexOfUploadedAtMilli), _cursor.getLong(_cursorIndexOfSharedAtMilli), _cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSize)), _cursor.getString(_cursorIndexOfName), _cursor.getLong(_cursorIndexOfDuration), _cursor.getInt(_cursorIndexOfAudioRecording) != 0, daoImpl.converters.fromString(_cursor.getString(_cursorIndexOfWaveform))), _cursor.isNull(_cursorIndexOfOwner) ? null : _collectionOwner.getOrDefault(_cursor.getString(_cursorIndexOfOwner), null));
                } else {
                    filePreviewEmbedded = null;
                }
                // setTransactionSuccessful is reached only if mapping did not throw; otherwise
                // endTransaction closes the transaction without marking it successful.
                __db.setTransactionSuccessful();
            } finally {
                // The cursor is closed before the result leaves the method, whether mapping
                // succeeded or threw.
                _cursor.close();
            }
            return filePreviewEmbedded;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when this object is finalized, so repeated call() invocations
        // all run the same query instance until then.
        this.query.release();
    }
}
