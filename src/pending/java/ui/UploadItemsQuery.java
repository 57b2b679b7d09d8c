/*
 * Runs a Room query inside a transaction and turns every row into an AttachmentItem, in cursor
 * order. Status and upload type strings go through UploadDao's converters, integer flags become
 * booleans, and nullable columns are checked with isNull before reading. The cursor is closed
 * after each call, but the query itself is released only when the object is finalized, so call can
 * run on one instance more than once.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.attachment2.AttachmentItem;
import app.attachments.SyncStatus;
import app.attachment.UploadType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UploadItemsQuery implements Callable<List<AttachmentItem>> {
  /**
   * Not released by call; finalize releases it.
   */
  public final RoomSQLiteQuery stmt;

  public final UploadDao uploadDao;

  public UploadItemsQuery(UploadDao uploadDao, RoomSQLiteQuery stmt) {
    this.uploadDao = uploadDao;
    this.stmt = stmt;
  }

  @Override
  public final void finalize() {
    stmt.release();
  }

  @Override
  public List<AttachmentItem> call() {
    // The transaction covers the whole row mapping and commits only if setTransactionSuccessful is
    // reached.
    uploadDao.database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(uploadDao.database, stmt, false);
      try {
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
        // Sized from getCount so the list need not grow while rows are added; an empty cursor
        // gives an empty list, not null.
        final List<AttachmentItem> _result = new ArrayList<AttachmentItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AttachmentItem _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpChannelId;
          // channelId, pathWidth, pathHeight, pendingMessageId, retryCount, compressedPath and
          // failedStatusMessage are the nullable columns: each is checked with isNull so NULL
          // becomes Java null instead of being read by getString or getInt.
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final Integer _tmpPathWidth;
          if (_cursor.isNull(_cursorIndexOfPathWidth)) {
            _tmpPathWidth = null;
          } else {
            _tmpPathWidth = _cursor.getInt(_cursorIndexOfPathWidth);
          }
          final Integer _tmpPathHeight;
          if (_cursor.isNull(_cursorIndexOfPathHeight)) {
            _tmpPathHeight = null;
          } else {
            _tmpPathHeight = _cursor.getInt(_cursorIndexOfPathHeight);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpFileType;
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
          final SyncStatus _tmpStatus;
          final String _tmpStatusValue;
          _tmpStatusValue = _cursor.getString(_cursorIndexOfStatus);
          // Conversion goes through UploadDao.toSyncStatus, which receives the DAO instance along
          // with the raw string.
          _tmpStatus = UploadDao.toSyncStatus(uploadDao, _tmpStatusValue);
          final String _tmpPendingMessageId;
          if (_cursor.isNull(_cursorIndexOfPendingMessageId)) {
            _tmpPendingMessageId = null;
          } else {
            _tmpPendingMessageId = _cursor.getString(_cursorIndexOfPendingMessageId);
          }
          final Integer _tmpRetryCount;
          if (_cursor.isNull(_cursorIndexOfRetryCount)) {
            _tmpRetryCount = null;
          } else {
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
          }
          final int _tmpSize;
          // size is read as a plain int with no null check, unlike retryCount above.
          _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final String _tmpCompressedPath;
          if (_cursor.isNull(_cursorIndexOfCompressedPath)) {
            _tmpCompressedPath = null;
          } else {
            _tmpCompressedPath = _cursor.getString(_cursorIndexOfCompressedPath);
          }
          final boolean _tmpAudioRecording;
          final int _tmpAudioRecordingValue;
          _tmpAudioRecordingValue = _cursor.getInt(_cursorIndexOfAudioRecording);
          // Any nonzero value reads as true; only 0 is false.
          _tmpAudioRecording = _tmpAudioRecordingValue != 0;
          final UploadType _tmpUploadType;
          final String _tmpUploadTypeValue;
          _tmpUploadTypeValue = _cursor.getString(_cursorIndexOfUploadType);
          // Upload type is converted the same way as status, through UploadDao.toUploadType.
          _tmpUploadType = UploadDao.toUploadType(uploadDao, _tmpUploadTypeValue);
          final String _tmpFailedStatusMessage;
          if (_cursor.isNull(_cursorIndexOfFailedStatusMessage)) {
            _tmpFailedStatusMessage = null;
          } else {
            _tmpFailedStatusMessage = _cursor.getString(_cursorIndexOfFailedStatusMessage);
          }
          // Arguments follow the AttachmentItem constructor order, which matches the index lookups
          // above.
          _item = new AttachmentItem(_tmpId,_tmpChannelId,_tmpTimestamp,_tmpPath,_tmpPathWidth,_tmpPathHeight,_tmpName,_tmpFileType,_tmpStatus,_tmpPendingMessageId,_tmpRetryCount,_tmpSize,_tmpCompressedPath,_tmpAudioRecording,_tmpUploadType,_tmpFailedStatusMessage);
          _result.add(_item);
        }
        // Reached only after every row is mapped; an exception while mapping skips it and the
        // transaction rolls back.
        uploadDao.database.setTransactionSuccessful();
        return _result;
      } finally {
        // Only the cursor is closed here; the query stays open for a later call.
        _cursor.close();
      }
    } finally {
      uploadDao.database.endTransaction();
    }
  }
}
