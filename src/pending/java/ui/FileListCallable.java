/*
 * Runs a stored file query and maps every row to a RemoteFile2, returning the list in cursor
 * order. call() wraps the read in a transaction on the DAO's database and commits only after all
 * rows are built. Many columns are nullable, and each of these is checked with isNull first so
 * that SQL NULL reaches the object as a Java null rather than as a primitive value. The waveform
 * column is decoded through the DAO's converter. The query is released in finally when call()
 * ends, whether it returns or throws.
 */
package ui;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.attachment2.RemoteFile2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileListCallable implements Callable<List<RemoteFile2>> {

  /**
   * DAO providing the database handle and the waveform converter used for each row.
   */
  public final FileDao dao;

  public final RoomSQLiteQuery query;

  public FileListCallable(final FileDao dao, final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<RemoteFile2> call() {
    final FileDao fileDao = dao;
    final RoomDatabase __db = fileDao.database;
    // An exception anywhere before setTransactionSuccessful makes endTransaction roll back, and
    // the exception propagates to the caller.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, query, false);
      try {
        // Looked up once by name; a column missing from the result throws IllegalArgumentException
        // before the loop starts.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
        final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
        final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
        final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final int _cursorIndexOfAudioFileFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFileFlag");
        final int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
        final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
        final int _cursorIndexOfThumbnailPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPreview");
        final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
        final int _cursorIndexOfLocalUploadOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "localUploadOrder");
        // Presized to the row count; zero rows give an empty list, never null.
        final List<RemoteFile2> _result = new ArrayList<RemoteFile2>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RemoteFile2 _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final String _tmpOwner;
          if (_cursor.isNull(_cursorIndexOfOwner)) {
            _tmpOwner = null;
          } else {
            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
          }
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          // Three-state value: NULL gives null, 0 gives false, and any other integer, such as 1,
          // gives true. The intermediate Integer keeps NULL from collapsing into false.
          final Boolean _tmpIsPublic;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsPublic)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
          }
          if (_tmp == null) {
            _tmpIsPublic = null;
          } else {
            _tmpIsPublic = _tmp != 0;
          }
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
          // A boxed Long keeps a missing timestamp as null instead of a number; size, height,
          // width, audioFileFlag and localUploadOrder below follow the same pattern.
          final Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(_cursorIndexOfSavedTimestampMilli)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(_cursorIndexOfSavedTimestampMilli);
          }
          final Long _tmpSize;
          if (_cursor.isNull(_cursorIndexOfSize)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final long _tmpDuration;
          // Read as a primitive with no null check, so duration always arrives as a plain long;
          // addedAt below is read the same way.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Long _tmpAudioFileFlag;
          if (_cursor.isNull(_cursorIndexOfAudioFileFlag)) {
            _tmpAudioFileFlag = null;
          } else {
            _tmpAudioFileFlag = _cursor.getLong(_cursorIndexOfAudioFileFlag);
          }
          final boolean _tmpAudioRecording;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfAudioRecording);
          // audioRecording is a non-null flag column, where any nonzero value means true.
          _tmpAudioRecording = _tmp_1 != 0;
          final List<Integer> _tmpWaveform;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfWaveform);
          // The waveform text is turned into a list of integers by the DAO's converter instance
          // rather than by a static method.
          _tmpWaveform = fileDao.waveformConverter.fromString(_tmp_2);
          final String _tmpThumbnailPreview;
          if (_cursor.isNull(_cursorIndexOfThumbnailPreview)) {
            _tmpThumbnailPreview = null;
          } else {
            _tmpThumbnailPreview = _cursor.getString(_cursorIndexOfThumbnailPreview);
          }
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
          final Integer _tmpLocalUploadOrder;
          if (_cursor.isNull(_cursorIndexOfLocalUploadOrder)) {
            _tmpLocalUploadOrder = null;
          } else {
            _tmpLocalUploadOrder = _cursor.getInt(_cursorIndexOfLocalUploadOrder);
          }
          // The arguments follow the constructor order exactly; a reorder here would silently swap
          // same-typed values, such as height and width.
          _item = new RemoteFile2(_tmpId,_tmpWorkspaceId,_tmpChannelId,_tmpOwner,_tmpPath,_tmpMimeType,_tmpIsPublic,_tmpThumbnail,_tmpSavedTimestampMilli,_tmpSize,_tmpName,_tmpMessageId,_tmpDuration,_tmpHeight,_tmpWidth,_tmpAudioFileFlag,_tmpAudioRecording,_tmpWaveform,_tmpThumbnailPreview,_tmpAddedAt,_tmpLocalUploadOrder);
          _result.add(_item);
        }
        // Committed only after every row has been converted without throwing.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The release follows the close and runs even when the loop throws; once call() ends, the
        // query has been released.
        query.release();
      }
    } finally {
      // The transaction ends last, after the cursor and the query have been freed.
      __db.endTransaction();
    }
  }
}
