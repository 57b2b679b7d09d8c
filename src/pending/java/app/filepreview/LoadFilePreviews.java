/*
 * Runs a caller-supplied Room query and maps every resulting row to a FilePreview, returning them
 * as a List in cursor order. Reading and mapping happen inside one database transaction that is
 * marked successful only after the last row is built. Column positions are resolved by name up
 * front, nullable columns are checked before reading, and the waveform text is turned into a list
 * of integers by the DAO's __converter. Once the cursor is open, it and the query are released in
 * a finally block, whether mapping succeeds or throws.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.livekit.CursorUtil;
import app.livekit.DbUtil;

import app.filepreview.FilePreview;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadFilePreviews implements Callable {
  public final RoomSQLiteQuery query;

  public final FilePreviewDao dao;

  public LoadFilePreviews(FilePreviewDao filePreviewDao, RoomSQLiteQuery query) {
    this.dao = filePreviewDao;
    this.query = query;
  }

  @Override
  public final Object call() {
    final FilePreviewDao _filePreviewDao = this.dao;
    final RoomSQLiteQuery _internalQuery = this.query;
    final RoomDatabase _database = _filePreviewDao.__db;
    _database.beginTransaction();
    try {
      final Cursor _cursor = DbUtil.query(_database, _internalQuery, false);
      try {
        // Each index is found once here and reused for every row in the loop below.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
        final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
        final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
        final int _cursorIndexOfUploadedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedAtMilli");
        final int _cursorIndexOfSharedAtMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedAtMilli");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
        final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
        // The list is sized to the cursor's row count, and each row adds one preview, so it ends
        // with exactly that many.
        final List<FilePreview> _result = new ArrayList<FilePreview>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final FilePreview _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpOwner;
          // owner is nullable: an SQL NULL becomes null rather than being read as a string.
          if (_cursor.isNull(_cursorIndexOfOwner)) {
            _tmpOwner = null;
          } else {
            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
          }
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          final Boolean _tmpIsPublic;
          final Integer _tmp;
          // isPublic is three-valued: NULL gives null, 0 gives false, and any other integer, e.g.
          // 2, gives true.
          if (_cursor.isNull(_cursorIndexOfIsPublic)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
          }
          _tmpIsPublic = _tmp == null ? null : _tmp != 0;
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
          // savedTimestampMilli and size are boxed Longs, so NULL stays null; uploadedAtMilli,
          // sharedAtMilli and duration are read as primitives without a null check.
          final Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(_cursorIndexOfSavedTimestampMilli)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(_cursorIndexOfSavedTimestampMilli);
          }
          final long _tmpUploadedAtMilli;
          _tmpUploadedAtMilli = _cursor.getLong(_cursorIndexOfUploadedAtMilli);
          final long _tmpSharedAtMilli;
          _tmpSharedAtMilli = _cursor.getLong(_cursorIndexOfSharedAtMilli);
          final Long _tmpSize;
          if (_cursor.isNull(_cursorIndexOfSize)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final boolean _tmpAudioRecording;
          final int _tmp_1;
          // audioRecording has no null check; any nonzero integer reads as true.
          _tmp_1 = _cursor.getInt(_cursorIndexOfAudioRecording);
          _tmpAudioRecording = _tmp_1 != 0;
          final String _tmpWaveform;
          _tmpWaveform = _cursor.getString(_cursorIndexOfWaveform);
          final List<Integer> _tmpWaveform_1;
          // The waveform column holds text; toIntList on the DAO's shared __converter turns it
          // into the List<Integer> passed to the preview.
          _tmpWaveform_1 = _filePreviewDao.__converter.toIntList(_tmpWaveform);
          // Arguments are positional, so this order must match FilePreview's constructor
          // parameters.
          _item = new FilePreview(_tmpId,_tmpMessageId,_tmpChannelId,_tmpWorkspaceId,_tmpOwner,_tmpPath,_tmpMimeType,_tmpIsPublic,_tmpThumbnail,_tmpSavedTimestampMilli,_tmpUploadedAtMilli,_tmpSharedAtMilli,_tmpSize,_tmpName,_tmpDuration,_tmpAudioRecording,_tmpWaveform_1);
          _result.add(_item);
        }
        // Success is marked only after the last row is mapped; an exception in the loop leaves the
        // transaction unmarked, so endTransaction rolls it back.
        _database.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing the cursor and releasing the query run before the outer finally ends the
        // transaction.
        _cursor.close();
        _internalQuery.release();
      }
    } finally {
      _database.endTransaction();
    }
  }
}
