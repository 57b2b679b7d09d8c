/*
 * Binds a RemoteFile2 to an INSERT OR REPLACE on remote_file for Room's insertion adapter. Each of
 * the 21 columns has a placeholder whose position matches the bind index below. Nullable wrapper
 * fields become NULL, booleans become 1 or 0, and the waveform is stored as a string produced by
 * the pending-delete DAO's integers converter.
 */
package ui;

import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.attachment2.RemoteFile2;

public final class RemoteFileInsertionAdapter extends EntityInsertionAdapter<RemoteFile2> {
  /**
   * Source of the integers converter used to serialize the waveform.
   */
  private final PendingDeleteDao pendingDeleteDao;

  public RemoteFileInsertionAdapter(PendingDeleteDao pendingDeleteDao, RoomDatabase database) {
    super(database);
    this.pendingDeleteDao = pendingDeleteDao;
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes an insert that conflicts with an existing row's unique key replace that row
    // instead of failing; the column list must stay in step with the bind indices.
    return "INSERT OR REPLACE INTO `remote_file` (`id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`thumbnailPreview`,`addedAt`,`localUploadOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, RemoteFile2 value) {
    stmt.bindString(1, value.id);
    stmt.bindString(2, value.workspaceId);
    if (value.channelId == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.channelId);
    }
    if (value.owner == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.owner);
    }
    stmt.bindString(5, value.path);
    stmt.bindString(6, value.mimeType);
    final Integer _tmp_isPublic;
    if (value.isPublic == null) {
      _tmp_isPublic = null;
    } else {
      // isPublic has three states: null binds NULL, true binds 1, false binds 0.
      _tmp_isPublic = value.isPublic ? 1 : 0;
    }
    if (_tmp_isPublic == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_isPublic);
    }
    stmt.bindString(8, value.thumbnail);
    if (value.savedTimestampMilli == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.savedTimestampMilli);
    }
    if (value.size == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, value.size);
    }
    stmt.bindString(11, value.name);
    stmt.bindString(12, value.messageId);
    stmt.bindLong(13, value.duration);
    if (value.height == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, value.height);
    }
    if (value.width == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindLong(15, value.width);
    }
    if (value.audioFileFlag == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, value.audioFileFlag);
    }
    // audioRecording is a primitive flag, so it binds 1 or 0 and is never NULL.
    stmt.bindLong(17, value.audioRecording ? 1 : 0);

    final String _tmp_waveform;
    // getClass() throws if the converter is null, and checkNotNullParameter throws
    // NullPointerException if the waveform is null, both before serialization runs.
    pendingDeleteDao.integersConverter.getClass();
    Intrinsics.checkNotNullParameter(value.waveform, "value");
    _tmp_waveform = pendingDeleteDao.integersConverter.adapter.serialize(value.waveform);

    stmt.bindString(18, _tmp_waveform);
    if (value.thumbnailPreview == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.thumbnailPreview);
    }
    stmt.bindLong(20, value.addedAt);
    if (value.localUploadOrder == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindLong(21, value.localUploadOrder);
    }
  }
}
