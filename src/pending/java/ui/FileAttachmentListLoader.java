/*
 * Runs a Room query inside a transaction and turns every cursor row into a RemoteFile2, returning
 * them as a list in cursor order. The DAO supplies both the database and the waveform converter
 * used while mapping rows. Column indexes are looked up once before the row loop and reused for
 * every row. The cursor is closed and the query released in a finally block at the end of call,
 * whether or not mapping threw.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.attachment2.RemoteFile2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileAttachmentListLoader implements Callable {
  public final FileDao fileDao;

  // call releases this query in its finally block, so it is given up at the end of the first run.
  public final RoomSQLiteQuery query;

  public FileAttachmentListLoader(FileDao fileDao, RoomSQLiteQuery query) {
    this.fileDao = fileDao;
    this.query = query;
  }

  @Override
  public final Object call() {
    final List<RemoteFile2> _result;
    RoomDatabase __db = fileDao.database;
    // The transaction is committed only if setTransactionSuccessful is reached; any exception
    // skips that call, and endTransaction then rolls the transaction back.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, query, false);
      try {
        // getColumnIndexOrThrow throws if a named column is absent from the result, so a query
        // that leaves out any of these columns fails before a single row is read.
        final int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
        final int _cursorPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
        final int _cursorMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
        final int _cursorIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
        final int _cursorThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
        final int _cursorSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
        final int _cursorSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
        final int _cursorDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final int _cursorAudioFileFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFileFlag");
        final int _cursorAudioRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "audioRecording");
        final int _cursorWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
        final int _cursorThumbnailPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPreview");
        final int _cursorAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
        final int _cursorLocalUploadOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "localUploadOrder");
        // Capacity is the row count, so the list never has to grow; a query with zero rows gives
        // an empty list, not null.
        final List<RemoteFile2> _result_1 = new ArrayList<RemoteFile2>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RemoteFile2 _item;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorWorkspaceId);
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorChannelId);
          }
          final String _tmpOwner;
          if (_cursor.isNull(_cursorOwner)) {
            _tmpOwner = null;
          } else {
            _tmpOwner = _cursor.getString(_cursorOwner);
          }
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorPath);
          final String _tmpMimeType;
          _tmpMimeType = _cursor.getString(_cursorMimeType);
          final Boolean _tmpIsPublic;
          final Integer _tmp;
          // Nullable numeric columns are checked with isNull first, so a SQL NULL becomes a null
          // wrapper and stays distinct from a stored 0.
          if (_cursor.isNull(_cursorIsPublic)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIsPublic);
          }
          // isPublic has three states: NULL stays null, 0 becomes false, and any other integer,
          // such as 1 or 5, becomes true.
          _tmpIsPublic = _tmp == null ? null : _tmp != 0;
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorThumbnail);
          final Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(_cursorSavedTimestampMilli)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(_cursorSavedTimestampMilli);
          }
          final Long _tmpSize;
          if (_cursor.isNull(_cursorSize)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getLong(_cursorSize);
          }
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorName);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorMessageId);
          final long _tmpDuration;
          // duration, audioRecording and addedAt are read as primitives with no isNull check,
          // unlike the boxed fields around them.
          _tmpDuration = _cursor.getLong(_cursorDuration);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorHeight);
          }
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorWidth);
          }
          final Long _tmpAudioFileFlag;
          if (_cursor.isNull(_cursorAudioFileFlag)) {
            _tmpAudioFileFlag = null;
          } else {
            _tmpAudioFileFlag = _cursor.getLong(_cursorAudioFileFlag);
          }
          final boolean _tmpAudioRecording;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorAudioRecording);
          // Any nonzero stored integer counts as true.
          _tmpAudioRecording = _tmp_1 != 0;
          final String _tmpWaveform;
          _tmpWaveform = _cursor.getString(_cursorWaveform);
          final List<Integer> _tmpWaveform_1;
          // The stored waveform text is turned into a list of integers by the DAO's converter;
          // what an empty or malformed string gives is decided by that converter.
          _tmpWaveform_1 = fileDao.waveformConverter.parseIntegers(_tmpWaveform);
          final String _tmpThumbnailPreview;
          if (_cursor.isNull(_cursorThumbnailPreview)) {
            _tmpThumbnailPreview = null;
          } else {
            _tmpThumbnailPreview = _cursor.getString(_cursorThumbnailPreview);
          }
          final long _tmpAddedAt;
          _tmpAddedAt = _cursor.getLong(_cursorAddedAt);
          final Integer _tmpLocalUploadOrder;
          if (_cursor.isNull(_cursorLocalUploadOrder)) {
            _tmpLocalUploadOrder = null;
          } else {
            _tmpLocalUploadOrder = _cursor.getInt(_cursorLocalUploadOrder);
          }
          // Arguments are positional and several share a type, such as height and width, so adding
          // or reordering a column means keeping this call aligned with the constructor by hand.
          _item = new RemoteFile2(_tmpId,_tmpWorkspaceId,_tmpChannelId,_tmpOwner,_tmpPath,_tmpMimeType,_tmpIsPublic,_tmpThumbnail,_tmpSavedTimestampMilli,_tmpSize,_tmpName,_tmpMessageId,_tmpDuration,_tmpHeight,_tmpWidth,_tmpAudioFileFlag,_tmpAudioRecording,_tmpWaveform_1,_tmpThumbnailPreview,_tmpAddedAt,_tmpLocalUploadOrder);
          _result_1.add(_item);
        }
        _result = _result_1;
        // Reached only after every row has been mapped without an exception, so a failure on any
        // row leaves the transaction unmarked.
        __db.setTransactionSuccessful();
      } finally {
        // The cursor is closed while the transaction is still open, since this inner finally runs
        // before the outer one ends the transaction.
        _cursor.close();
        query.release();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }
}
