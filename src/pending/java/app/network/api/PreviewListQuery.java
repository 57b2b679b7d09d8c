/*
 * Runs a prepared Room query and maps each result row into a FilePreview, reading the rows and
 * building the list inside one transaction. Column positions are looked up by name once, before
 * the row loop, and reused for every row. The query is released at the end of call(), so the query
 * held by an instance has been handed back after its first call.
 */
package app.network.api;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.filepreview.FilePreview;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Returns every row as a plain FilePreview list without owner details. So there is no loadUsers
 * step and only one pass over the cursor.
 */
public final class PreviewListQuery implements Callable {
    /**
     * Holds the SQL and its bound arguments. call() runs it once and then releases it.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the RoomDatabase to query and the converters that turn the stored waveform text
     * into the value FilePreview takes.
     */
    public final FilePreviewDao dao;

    public PreviewListQuery(FilePreviewDao filePreviewDao, RoomSQLiteQuery query) {
        this.dao = filePreviewDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        FilePreviewDao daoImpl = this.dao;
        RoomDatabase __db = daoImpl.roomDatabase;
        RoomSQLiteQuery acquire = this.query;
        // The transaction is marked successful only after every row has been mapped.
        __db.beginTransaction();
        try {
            // The false argument tells DBUtil.query not to copy the cursor into memory first, and
            // null passes no cancellation signal. The cursor is read while the transaction is
            // open.
            Cursor _cursor = DBUtil.query(__db, acquire, false, null);
            try {
                // getColumnIndexOrThrow fails with an exception if a named column is absent from
                // the result, before any row is read. A query selecting a different column set
                // therefore stops here instead of mapping the wrong fields.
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
                // Sized from getCount so adding rows never grows the list. An empty result gives
                // an empty list, never null.
                ArrayList items = new ArrayList(_cursor.getCount());
                // A fresh cursor sits before the first row, so the first moveToNext lands on row
                // 0. With zero rows the loop body never runs.
                while (_cursor.moveToNext()) {
                    String tmpId = _cursor.getString(_cursorIndexOfId);
                    String tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    String tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                    String tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
                    // Only owner, isPublic, savedTimestampMilli and size are tested with isNull,
                    // so only those can reach FilePreview as null. The values read with getLong
                    // and getInt are primitives.
                    String tmpOwner = _cursor.isNull(_cursorIndexOfOwner) ? null : _cursor.getString(_cursorIndexOfOwner);
                    String tmpPath = _cursor.getString(_cursorIndexOfPath);
                    String tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                    // The value is held as an Integer rather than an int, so a stored NULL stays
                    // apart from a stored 0.
                    Integer tmp = _cursor.isNull(_cursorIndexOfIsPublic) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPublic));
                    // Three states: NULL gives null, 0 gives false, and any other value gives
                    // true.
                    Boolean tmpIsPublic = tmp == null ? null : Boolean.valueOf(tmp != 0);
                    String tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    Long tmpSavedTimestampMilli = _cursor.isNull(_cursorIndexOfSavedTimestampMilli) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSavedTimestampMilli));
                    long tmpUploadedAtMilli = _cursor.getLong(_cursorIndexOfUploadedAtMilli);
                    long tmpSharedAtMilli = _cursor.getLong(_cursorIndexOfSharedAtMilli);
                    Long tmpSize = _cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSize));
                    String tmpName = _cursor.getString(_cursorIndexOfName);
                    // audioRecording is false only for 0. The waveform text is converted by
                    // converters.fromString.
                    items.add(new FilePreview(tmpId, tmpMessageId, tmpChannelId, tmpWorkspaceId, tmpOwner, tmpPath, tmpMimeType, tmpIsPublic, tmpThumbnail, tmpSavedTimestampMilli, tmpUploadedAtMilli, tmpSharedAtMilli, tmpSize, tmpName, _cursor.getLong(_cursorIndexOfDuration), _cursor.getInt(_cursorIndexOfAudioRecording) != 0, daoImpl.converters.fromString(_cursor.getString(_cursorIndexOfWaveform))));
                }
                // Reached only after the loop finishes. An exception from a getter,
                // converters.fromString or the FilePreview constructor skips it, and
                // endTransaction then ends the transaction without committing.
                __db.setTransactionSuccessful();
                // The list is returned only after both finally blocks run: first the cursor close
                // and query release, then endTransaction.
                return items;
            } finally {
                _cursor.close();
                // Runs after the cursor is closed, on every exit path, including exceptions.
                this.query.release();
            }
        } finally {
            // Runs on every exit path, after the inner finally has closed the cursor. The
            // transaction commits only if setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }
}
