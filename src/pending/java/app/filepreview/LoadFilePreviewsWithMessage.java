/*
 * Runs a caller-supplied query and builds at most one FilePreviewWithMessage, from the first row,
 * pairing its FilePreview with a UserDetailsEntity. A first pass over every row collects the
 * distinct non-null owner values into a map, which is handed to the DAO's fetchUserDetails before
 * any row is mapped; the first row is then read and its owner is looked up in that map. Everything
 * runs inside one transaction marked successful only at the end, and an empty cursor yields null.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import collection.ArrayMap;

import app.livekit.CursorUtil;
import app.livekit.DbUtil;

import app.entities.UserDetailsEntity;

import app.filepreview.FilePreview;
import previewmodel.FilePreviewWithMessage;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoadFilePreviewsWithMessage implements Callable {
  public final RoomSQLiteQuery query;

  public final FilePreviewDao dao;

  public LoadFilePreviewsWithMessage(FilePreviewDao filePreviewDao, RoomSQLiteQuery query) {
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
      final Cursor _cursor = DbUtil.query(_database, _internalQuery, true);
      try {
        // Column positions are found once by name and reused by both the key scan and the
        // first-row mapping.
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
        // Keys are the owner values, each put with a null value; duplicates collapse, so owners
        // "u1", "u1", NULL give one key, "u1".
        final ArrayMap<String, UserDetailsEntity> _collectionUserDetails = new ArrayMap<String, UserDetailsEntity>();
        // Collect the owner keys first so their user details can be loaded in one pass
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // A NULL owner is checked with isNull before getString so it becomes null.
          if (_cursor.isNull(_cursorIndexOfOwner)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfOwner);
          }
          // Rows with a NULL owner add no key and later get a null user.
          if (_tmpKey != null) {
            _collectionUserDetails.put(_tmpKey, null);
          }
        }
        // Rewinds to before the first row, since the scan left the cursor past the end.
        _cursor.moveToPosition(-1);
        // fetchUserDetails receives the full key set before mapping, and the map is read only
        // after it returns.
        _filePreviewDao.fetchUserDetails(_collectionUserDetails);
        final FilePreviewWithMessage _result;
        // Only the first row becomes the result; later rows count only toward the owner keys, and
        // with no rows the result is null.
        if (_cursor.moveToFirst()) {
          final FilePreview _tmpPreview;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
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
          // isPublic: NULL gives null, 0 gives false, any other value true, e.g. 5 gives true.
          if (_cursor.isNull(_cursorIndexOfIsPublic)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsPublic);
          }
          _tmpIsPublic = _tmp == null ? null : _tmp != 0;
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
          final Long _tmpSavedTimestampMilli;
          // savedTimestampMilli and size keep NULL as null; the other numeric columns are read as
          // primitives.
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
          _tmp_1 = _cursor.getInt(_cursorIndexOfAudioRecording);
          _tmpAudioRecording = _tmp_1 != 0;
          final String _tmpWaveform;
          _tmpWaveform = _cursor.getString(_cursorIndexOfWaveform);
          final List<Integer> _tmpWaveform_1;
          // Waveform text becomes a List<Integer> through the DAO's __converter.
          _tmpWaveform_1 = _filePreviewDao.__converter.toIntList(_tmpWaveform);
          // Positional arguments: the order must follow FilePreview's constructor.
          _tmpPreview = new FilePreview(_tmpId,_tmpMessageId,_tmpChannelId,_tmpWorkspaceId,_tmpOwner,_tmpPath,_tmpMimeType,_tmpIsPublic,_tmpThumbnail,_tmpSavedTimestampMilli,_tmpUploadedAtMilli,_tmpSharedAtMilli,_tmpSize,_tmpName,_tmpDuration,_tmpAudioRecording,_tmpWaveform_1);
          final UserDetailsEntity _tmpUser;
          final String _tmpKey_1;
          // owner is read again here to serve as the lookup key for the same row.
          if (_cursor.isNull(_cursorIndexOfOwner)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfOwner);
          }
          if (_tmpKey_1 != null) {
            // If the owner's entry still holds null after fetchUserDetails, the user is null.
            _tmpUser = _collectionUserDetails.get(_tmpKey_1);
          } else {
            _tmpUser = null;
          }
          _result = new FilePreviewWithMessage(_tmpPreview,_tmpUser);
        } else {
          _result = null;
        }
        // Commit is marked only after the result is built; a failure before this lets
        // endTransaction roll back.
        _database.setTransactionSuccessful();
        return _result;
      } finally {
        // Once the cursor exists, it is closed and the query released on every exit, before the
        // transaction ends.
        _cursor.close();
        _internalQuery.release();
      }
    } finally {
      _database.endTransaction();
    }
  }
}
