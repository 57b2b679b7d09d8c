/*
 * Runs a prepared query inside a database transaction and turns at most the first result row into
 * an UploadFileEntity, returning null when no row comes back. Each column is found by name,
 * nullable columns are checked before they are read, integer flags become booleans, and the upload
 * type text is parsed through ConversationDao.parseUploadType. The cursor is closed before the
 * transaction ends. The query object is released to Room only when this instance is finalized, so
 * call can be run more than once.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.attachment.UploadType;
import app.files.UploadFileEntity;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class FindDraftFileCallable implements Callable {
  public final ConversationDao owner;

  public final RoomSQLiteQuery query;

  public FindDraftFileCallable(ConversationDao owner, RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  @Override
  public final Object call() {
    final ConversationDao dao = owner;
    final RoomDatabase _db = dao.db;
    // The read is wrapped in a transaction. If mapping throws, setTransactionSuccessful is skipped
    // and endTransaction still runs from the outer finally.
    _db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(_db, query, false);
      try {
        // getColumnIndexOrThrow throws if any of the sixteen named columns is absent from the
        // result, before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfDraftMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "draftMessageId");
        final int _cursorIndexOfPendingMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pendingMessageId");
        final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfCompressedPath = CursorUtil.getColumnIndexOrThrow(_cursor, "compressedPath");
        final int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
        final int _cursorIndexOfUploadType = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadType");
        final int _cursorIndexOfScheduledMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMessageId");
        final int _cursorIndexOfIsScheduledMessageDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduledMessageDraft");
        final Object _result;
        // Only the first row is mapped and any further rows are ignored. An empty result leaves
        // _result null.
        if (_cursor.moveToFirst()) {
          final UploadFileEntity _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpFileType;
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
          final String _tmpStatus;
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          final Long _tmpDraftMessageId;
          // The five columns draftMessageId, pendingMessageId, retryCount, compressedPath and
          // scheduledMessageId are checked with isNull, so a SQL NULL becomes Java null in the
          // boxed or String field.
          if (_cursor.isNull(_cursorIndexOfDraftMessageId)) {
            _tmpDraftMessageId = null;
          } else {
            _tmpDraftMessageId = _cursor.getLong(_cursorIndexOfDraftMessageId);
          }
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
          // size is read with getInt and has no null check, unlike the boxed columns.
          _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final String _tmpCompressedPath;
          if (_cursor.isNull(_cursorIndexOfCompressedPath)) {
            _tmpCompressedPath = null;
          } else {
            _tmpCompressedPath = _cursor.getString(_cursorIndexOfCompressedPath);
          }
          final boolean _tmpAudioRecording;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAudioRecording);
          // Any nonzero value counts as true; for example, 1 gives true and 0 gives false.
          _tmpAudioRecording = _tmp != 0;
          final UploadType _tmpUploadType;
          final String _tmpTypeVal;
          _tmpTypeVal = _cursor.getString(_cursorIndexOfUploadType);
          // The stored text is passed, together with the DAO, to ConversationDao.parseUploadType,
          // and the result goes straight into the entity.
          _tmpUploadType = ConversationDao.parseUploadType(dao, _tmpTypeVal);
          final String _tmpScheduledMessageId;
          if (_cursor.isNull(_cursorIndexOfScheduledMessageId)) {
            _tmpScheduledMessageId = null;
          } else {
            _tmpScheduledMessageId = _cursor.getString(_cursorIndexOfScheduledMessageId);
          }
          final boolean _tmpIsScheduledMessageDraft;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsScheduledMessageDraft);
          _tmpIsScheduledMessageDraft = _tmp_1 != 0;
          _item = new UploadFileEntity(_tmpId,_tmpChannelId,_tmpTimestamp,_tmpPath,_tmpName,_tmpFileType,_tmpStatus,_tmpDraftMessageId,_tmpPendingMessageId,_tmpRetryCount,_tmpSize,_tmpCompressedPath,_tmpAudioRecording,_tmpUploadType,_tmpScheduledMessageId,_tmpIsScheduledMessageDraft);
          _result = _item;
        } else {
          _result = null;
        }
        // The transaction is marked successful only after the row, if any, has been fully mapped,
        // so a failure partway through mapping commits nothing.
        _db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor, so it is closed before endTransaction runs in the
        // outer finally.
        _cursor.close();
      }
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * The query is released only on finalization, which keeps it usable across repeated call
   * invocations.
   */
  @Override
  public final void finalize() {
    query.release();
  }
}
