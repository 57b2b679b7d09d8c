/*
 * Reads every row of a prepared query into a list of RemoteFile2, inside a database transaction.
 * call looks up each column by name and walks the cursor row by row. It turns nullable columns
 * into boxed nulls and decodes the waveform text through the dao's converter. The transaction is
 * marked successful only after all rows are built, and the cursor is closed and the query released
 * before the transaction ends.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.attachment2.RemoteFile2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileListQuery implements Callable {
  public final PendingDeleteDao dao;

  /**
   * Prepared query whose result columns must include every name looked up in call; it is released
   * at the end of each call.
   */
  public final RoomSQLiteQuery statement;

  public FileListQuery(PendingDeleteDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() {
    RoomDatabase database = this.dao.database;
    // Begun before the query, so the read and all conversions happen in one transaction; the outer
    // finally ends it whatever happens.
    database.beginTransaction();
    try {
      Cursor _cursor = DBUtil.query(database, this.statement, false);
      try {
        // getColumnIndexOrThrow throws if a column is absent, so a query selecting fewer columns
        // fails here before any row is read.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
        int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
        int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
        int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
        int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
        int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
        int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        int _cursorIndexOfAudioFileFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFileFlag");
        int _cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
        int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
        int _cursorIndexOfThumbnailPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPreview");
        int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
        int _cursorIndexOfLocalUploadOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "localUploadOrder");
        // Presized to the row count; a query with no rows returns this empty list, never null.
        ArrayList<RemoteFile2> _result = new ArrayList<RemoteFile2>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RemoteFile2 _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpChannelId;
          // Columns checked with isNull first can yield null in the entity; the others are read
          // with the plain getters and no null check.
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
          final Boolean _tmpIsPublic;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsPublic)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
          }
          // Three-way mapping: NULL stays null, 0 becomes false, and any other integer, for
          // example 1 or 7, becomes true.
          _tmpIsPublic = _tmp == null ? null : _tmp != 0;
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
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
          // Unlike isPublic, this column has no null branch; a stored 0 gives false and any
          // nonzero value gives true.
          _tmpAudioRecording = _tmp_1 != 0;
          final List<Integer> _tmpWaveform;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfWaveform);
          // The raw waveform text, read without a null check, is handed to the dao's
          // waveformConverter, which produces the List<Integer> stored in the entity.
          _tmpWaveform = this.dao.waveformConverter.convert(_tmp_2);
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
          // Arguments are positional and must match the RemoteFile2 constructor; neighbours share
          // types (String, Long, Integer), so a swap would still compile but fill the wrong
          // fields.
          _item = new RemoteFile2(_tmpId,_tmpWorkspaceId,_tmpChannelId,_tmpOwner,_tmpPath,_tmpMimeType,_tmpIsPublic,_tmpThumbnail,_tmpSavedTimestampMilli,_tmpSize,_tmpName,_tmpMessageId,_tmpDuration,_tmpHeight,_tmpWidth,_tmpAudioFileFlag,_tmpAudioRecording,_tmpWaveform,_tmpThumbnailPreview,_tmpAddedAt,_tmpLocalUploadOrder);
          _result.add(_item);
        }
        // Reached only if every row was converted; any exception from a getter or the converter
        // skips it, and endTransaction then finishes without committing.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // Runs before the outer endTransaction, so the cursor is closed and the query released
        // while the transaction is still open.
        _cursor.close();
        this.statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}
