/*
 * Reads at most one row of a prepared query into a RemoteFile2 and returns null when the query
 * yields no rows. The column lookups and per-column conversions mirror the list query, including
 * the three-way isPublic mapping and the dao's waveform converter. No transaction is opened. The
 * cursor is closed and the query released in a finally block, so both happen on success, on an
 * empty result and on an exception.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.attachment2.RemoteFile2;

import java.util.List;
import java.util.concurrent.Callable;

public final class FirstFileQuery implements Callable {
  public final PendingDeleteDao dao;

  /**
   * Prepared query whose columns must include every name looked up in call; call releases it each
   * time it finishes.
   */
  public final RoomSQLiteQuery statement;

  public FirstFileQuery(PendingDeleteDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() {
    final RoomDatabase database = this.dao.database;
    final RoomSQLiteQuery stmt = this.statement;
    // Runs directly on the database without beginTransaction, unlike the list query.
    final Cursor cursor = DBUtil.query(database, stmt, false);
    try {
      // A missing column makes getColumnIndexOrThrow throw before the cursor is moved; the finally
      // still closes the cursor and releases the query.
      final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
      final int cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
      final int cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
      final int cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
      final int cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
      final int cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
      final int cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
      final int cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
      final int cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
      final int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      final int cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
      final int cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
      final int cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(cursor, "height");
      final int cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");
      final int cursorIndexOfAudioFileFlag = CursorUtil.getColumnIndexOrThrow(cursor, "audioFileFlag");
      final int cursorIndexOfAudioRecording = CursorUtil.getColumnIndexOrThrow(cursor, "audioRecording");
      final int cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(cursor, "waveform");
      final int cursorIndexOfThumbnailPreview = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailPreview");
      final int cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(cursor, "addedAt");
      final int cursorIndexOfLocalUploadOrder = CursorUtil.getColumnIndexOrThrow(cursor, "localUploadOrder");
      final RemoteFile2 result;
      // Only the first row is read and any later rows are ignored, so the query's ordering decides
      // which file is returned.
      if (cursor.moveToFirst()) {
        final String tmpId;
        tmpId = cursor.getString(cursorIndexOfId);
        final String tmpWorkspaceId;
        tmpWorkspaceId = cursor.getString(cursorIndexOfWorkspaceId);
        final String tmpChannelId;
        // Nullable columns are tested with isNull and become null; the rest are read with the
        // plain getters and no null check.
        if (cursor.isNull(cursorIndexOfChannelId)) {
          tmpChannelId = null;
        } else {
          tmpChannelId = cursor.getString(cursorIndexOfChannelId);
        }
        final String tmpOwner;
        if (cursor.isNull(cursorIndexOfOwner)) {
          tmpOwner = null;
        } else {
          tmpOwner = cursor.getString(cursorIndexOfOwner);
        }
        final String tmpPath;
        tmpPath = cursor.getString(cursorIndexOfPath);
        final String tmpMimeType;
        tmpMimeType = cursor.getString(cursorIndexOfMimeType);
        final Boolean tmpIsPublic;
        final Integer _tmp;
        if (cursor.isNull(cursorIndexOfIsPublic)) {
          _tmp = null;
        } else {
          _tmp = cursor.getInt(cursorIndexOfIsPublic);
        }
        // NULL stays null, 0 gives false, and any other integer, such as 1 or 3, gives true.
        tmpIsPublic = _tmp == null ? null : _tmp != 0;
        final String tmpThumbnail;
        tmpThumbnail = cursor.getString(cursorIndexOfThumbnail);
        final Long tmpSavedTimestampMilli;
        if (cursor.isNull(cursorIndexOfSavedTimestampMilli)) {
          tmpSavedTimestampMilli = null;
        } else {
          tmpSavedTimestampMilli = cursor.getLong(cursorIndexOfSavedTimestampMilli);
        }
        final Long tmpSize;
        if (cursor.isNull(cursorIndexOfSize)) {
          tmpSize = null;
        } else {
          tmpSize = cursor.getLong(cursorIndexOfSize);
        }
        final String tmpName;
        tmpName = cursor.getString(cursorIndexOfName);
        final String tmpMessageId;
        tmpMessageId = cursor.getString(cursorIndexOfMessageId);
        final long tmpDuration;
        tmpDuration = cursor.getLong(cursorIndexOfDuration);
        final Integer tmpHeight;
        if (cursor.isNull(cursorIndexOfHeight)) {
          tmpHeight = null;
        } else {
          tmpHeight = cursor.getInt(cursorIndexOfHeight);
        }
        final Integer tmpWidth;
        if (cursor.isNull(cursorIndexOfWidth)) {
          tmpWidth = null;
        } else {
          tmpWidth = cursor.getInt(cursorIndexOfWidth);
        }
        final Long tmpAudioFileFlag;
        if (cursor.isNull(cursorIndexOfAudioFileFlag)) {
          tmpAudioFileFlag = null;
        } else {
          tmpAudioFileFlag = cursor.getLong(cursorIndexOfAudioFileFlag);
        }
        final boolean tmpAudioRecording;
        final int _tmp_1;
        _tmp_1 = cursor.getInt(cursorIndexOfAudioRecording);
        // No null branch here: any nonzero stored value gives true and 0 gives false.
        tmpAudioRecording = _tmp_1 != 0;
        final List<Integer> tmpWaveform;
        final String _tmp_2;
        _tmp_2 = cursor.getString(cursorIndexOfWaveform);
        // The raw waveform text, read without a null check, goes to the dao's waveformConverter,
        // which supplies the list.
        tmpWaveform = this.dao.waveformConverter.convert(_tmp_2);
        final String tmpThumbnailPreview;
        if (cursor.isNull(cursorIndexOfThumbnailPreview)) {
          tmpThumbnailPreview = null;
        } else {
          tmpThumbnailPreview = cursor.getString(cursorIndexOfThumbnailPreview);
        }
        final long tmpAddedAt;
        tmpAddedAt = cursor.getLong(cursorIndexOfAddedAt);
        final Integer tmpLocalUploadOrder;
        if (cursor.isNull(cursorIndexOfLocalUploadOrder)) {
          tmpLocalUploadOrder = null;
        } else {
          tmpLocalUploadOrder = cursor.getInt(cursorIndexOfLocalUploadOrder);
        }
        // Arguments are positional; adjacent String, Long and Integer parameters mean a reordering
        // would still compile but fill the wrong fields.
        result = new RemoteFile2(tmpId, tmpWorkspaceId, tmpChannelId, tmpOwner, tmpPath, tmpMimeType, tmpIsPublic, tmpThumbnail, tmpSavedTimestampMilli, tmpSize, tmpName, tmpMessageId, tmpDuration, tmpHeight, tmpWidth, tmpAudioFileFlag, tmpAudioRecording, tmpWaveform, tmpThumbnailPreview, tmpAddedAt, tmpLocalUploadOrder);
      } else {
        // An empty result is reported as null, not as an exception.
        result = null;
      }
      return result;
    } finally {
      cursor.close();
      // Released after the cursor is closed in the same finally, so the query is given back even
      // when building the entity throws.
      stmt.release();
    }
  }
}
