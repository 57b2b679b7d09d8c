/*
 * Reads at most one attachment row inside a database transaction and maps it to an AttachmentItem,
 * or returns null when the query yields no rows. The cursor is closed before the transaction ends,
 * and the transaction is marked successful only after the row has been mapped. The query object is
 * released when this callable is finalized, not after each call.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;
import app.attachment.UploadType;
import app.attachment2.AttachmentItem;
import app.attachments.SyncStatus;

import java.util.concurrent.Callable;

public final class UploadFileQuery implements Callable {
  public final FileDao2 dao;

  public UploadFileQuery(FileDao2 dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  public final RoomSQLiteQuery query;

  @Override
  public final Object call() {
    // Begins the transaction before opening the cursor so that the read and the mapping both
    // happen inside it; the outer finally ends it, committing only if setTransactionSuccessful was
    // reached.
    dao.database.beginTransaction();
    try {
      final var _cursor = DBUtil.query(dao.database, query, false);
      try {
        // Unlike a plain index lookup, these calls fail at once when a column is missing, so the
        // query must select every one of these sixteen columns.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfPathWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pathWidth");
        final int _cursorIndexOfPathHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pathHeight");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfPendingMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingMessageId");
        final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
        final int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
        final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadType");
        final int _cursorIndexOfFailedStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "failedStatusMessage");
        final AttachmentItem _result;
        // Only the first row is mapped; any further rows are ignored, and an empty result leaves
        // the item null.
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final java.lang.String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final java.lang.String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          // Nullable integer columns are read into Integer so SQL NULL stays null rather than
          // becoming 0; a NULL pathWidth gives null, while a stored 0 gives 0.
          final java.lang.Integer _tmpPathWidth;
          if (_cursor.isNull(_cursorIndexOfPathWidth)) {
            _tmpPathWidth = null;
          } else {
            _tmpPathWidth = _cursor.getInt(_cursorIndexOfPathWidth);
          }
          final java.lang.Integer _tmpPathHeight;
          if (_cursor.isNull(_cursorIndexOfPathHeight)) {
            _tmpPathHeight = null;
          } else {
            _tmpPathHeight = _cursor.getInt(_cursorIndexOfPathHeight);
          }
          final java.lang.String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final java.lang.String _tmpFileType;
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
          final SyncStatus _tmpStatus;
          final java.lang.String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        // Status and upload type are stored as strings and converted through FileDao2's static
        // helpers, which take the DAO as their first argument.
        _tmpStatus = FileDao2.toSyncStatus(dao, _tmp);
        final java.lang.String _tmpPendingMessageId;
        if (_cursor.isNull(_cursorIndexOfPendingMessageId)) {
          _tmpPendingMessageId = null;
        } else {
          _tmpPendingMessageId = _cursor.getString(_cursorIndexOfPendingMessageId);
        }
        final java.lang.Integer _tmpRetryCount;
        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
          _tmpRetryCount = null;
        } else {
          _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        }
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final java.lang.String _tmpCompressedPath;
        if (_cursor.isNull(_cursorIndexOfCompressedPath)) {
          _tmpCompressedPath = null;
        } else {
          _tmpCompressedPath = _cursor.getString(_cursorIndexOfCompressedPath);
        }
        final boolean _tmpAudioRecording;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAudioRecording);
        // Any non-zero stored integer counts as an audio recording, and 0 does not.
        _tmpAudioRecording = _tmp_1 != 0;
        final UploadType _tmpUploadType;
        final java.lang.String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfUploadType);
      _tmpUploadType = FileDao2.toUploadType(dao, _tmp_2);
      final java.lang.String _tmpFailedStatusMessage;
      if (_cursor.isNull(_cursorIndexOfFailedStatusMessage)) {
        _tmpFailedStatusMessage = null;
      } else {
        _tmpFailedStatusMessage = _cursor.getString(_cursorIndexOfFailedStatusMessage);
      }
      _result = new AttachmentItem(_tmpId, _tmpChannelId, _tmpTimestamp, _tmpPath, _tmpPathWidth, _tmpPathHeight, _tmpName, _tmpFileType, _tmpStatus, _tmpPendingMessageId, _tmpRetryCount, _tmpSize, _tmpCompressedPath, _tmpAudioRecording, _tmpUploadType, _tmpFailedStatusMessage);
    } else {
      _result = null;
    }
    // Reached only if every column read and conversion succeeded; an exception skips it, so the
    // outer endTransaction does not commit.
    dao.database.setTransactionSuccessful();
    return _result;
  } finally {
    // The cursor is closed here, before the outer finally ends the transaction.
    _cursor.close();
  }
  } finally {
    dao.database.endTransaction();
  }
}

/**
 * The query is released only when the garbage collector finalizes this callable, so call() can run
 * repeatedly with the same query until then.
 */
@Override
public final void finalize() {
  query.release();
}
}
