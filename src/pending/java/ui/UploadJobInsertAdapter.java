/*
 * Maps an AttachmentItem onto the sixteen placeholders of an upload_job insert statement for
 * Room's insertion adapter. createQuery fixes the column order and bind fills each position in
 * that same order, so the two must change together.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.attachment2.AttachmentItem;

public final class UploadJobInsertAdapter extends EntityInsertionAdapter {
  public final FileDao2 dao;

  public UploadJobInsertAdapter(FileDao2 _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public final String createQuery() {
    // OR REPLACE makes an insert that collides with an existing key or unique value overwrite that
    // row; nullif(?, 0) stores NULL in id when fileId is 0.
    return "INSERT OR REPLACE INTO `upload_job` (`id`,`channelId`,`timestamp`,`path`,`pathWidth`,`pathHeight`,`name`,`fileType`,`status`,`pendingMessageId`,`retryCount`,`size`,`compressedPath`,`audioRecording`,`uploadType`,`failedStatusMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object item) {
    final AttachmentItem entity = (AttachmentItem) item;
    statement.bindLong(1, entity.fileId);
    // Field names differ from column names: remoteKey fills channelId, remoteUrl fills
    // pendingMessageId at 10, durationSeconds fills retryCount, caption fills compressedPath and
    // isSecure fills audioRecording.
    if (entity.remoteKey == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.remoteKey);
    }
    statement.bindLong(3, entity.createdAt);
    statement.bindString(4, entity.localPath);
    // Nullable numeric fields bind SQL NULL when null and are otherwise unboxed into bindLong.
    if (entity.width == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.width);
    }
    if (entity.height == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, entity.height);
    }
    statement.bindString(7, entity.fileName);
    statement.bindString(8, entity.mimeType);
    final String _tmp;
    // The status enum is stored as the text FileDao2.statusToString returns for it.
    _tmp = FileDao2.statusToString(entity.uploadStatus);
    statement.bindString(9, _tmp);
    if (entity.remoteUrl == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.remoteUrl);
    }
    if (entity.durationSeconds == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.durationSeconds);
    }
    statement.bindLong(12, entity.fileSize);
    if (entity.caption == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.caption);
    }
    final int _tmp_1;
    // The boolean is stored as an integer, 1 for true and 0 for false.
    _tmp_1 = entity.isSecure ? 1 : 0;
    statement.bindLong(14, _tmp_1);
    final String _tmp_2;
    // Only AVATAR and FILES are mapped; any other value throws IllegalArgumentException, and a
    // null uploadType fails at the switch with NullPointerException.
    switch (entity.uploadType) {
      case AVATAR: {
        _tmp_2 = "AVATAR";
      } break;
      case FILES: {
        _tmp_2 = "FILES";
      } break;
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + entity.uploadType);
      }
    }
    statement.bindString(15, _tmp_2);
    if (entity.failedStatusMessage == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, entity.failedStatusMessage);
    }
  }
}
