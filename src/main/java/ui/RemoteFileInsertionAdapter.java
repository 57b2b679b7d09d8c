package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.attachment2.RemoteFile2;

public final class RemoteFileInsertionAdapter extends EntityInsertionAdapter<RemoteFile2> {
  private final PendingDeleteDao pendingDeleteDao;

  public RemoteFileInsertionAdapter(PendingDeleteDao pendingDeleteDao, RoomDatabase database) {
    super(database);
    this.pendingDeleteDao = pendingDeleteDao;
  }

  @Override
  public String createQuery() {
    // INSERT OR REPLACE makes a row whose key conflicts with an existing one replace it. The
    // column list must stay in step with bind positions 1 to 21 below.
    return "INSERT OR REPLACE INTO `remote_file` (`id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`thumbnailPreview`,`addedAt`,`localUploadOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(d5.f_2 stmt, RemoteFile2 value) {
    stmt.m(1, value.id);
    stmt.m(2, value.workspaceId);
    // Nullable fields take the h0 branch when null. id, workspaceId, path, mimeType, thumbnail,
    // name, messageId, duration and addedAt are passed without a null check.
    if (value.channelId == null) {
      stmt.h0(3);
    } else {
      stmt.m(3, value.channelId);
    }
    if (value.owner == null) {
      stmt.h0(4);
    } else {
      stmt.m(4, value.owner);
    }
    stmt.m(5, value.path);
    stmt.m(6, value.mimeType);
    final Integer _tmp_isPublic;
    // isPublic is a nullable Boolean stored as 1, 0 or null.
    if (value.isPublic == null) {
      _tmp_isPublic = null;
    } else {
      _tmp_isPublic = value.isPublic ? 1 : 0;
    }
    if (_tmp_isPublic == null) {
      stmt.h0(7);
    } else {
      stmt.K(7, _tmp_isPublic);
    }
    stmt.m(8, value.thumbnail);
    if (value.savedTimestampMilli == null) {
      stmt.h0(9);
    } else {
      stmt.K(9, value.savedTimestampMilli);
    }
    if (value.size == null) {
      stmt.h0(10);
    } else {
      stmt.K(10, value.size);
    }
    stmt.m(11, value.name);
    stmt.m(12, value.messageId);
    stmt.K(13, value.duration);
    if (value.height == null) {
      stmt.h0(14);
    } else {
      stmt.K(14, value.height);
    }
    if (value.width == null) {
      stmt.h0(15);
    } else {
      stmt.K(15, value.width);
    }
    if (value.audioFileFlag == null) {
      stmt.h0(16);
    } else {
      stmt.K(16, value.audioFileFlag);
    }
    // audioRecording is a primitive flag, so it is always stored as 1 or 0.
    stmt.K(17, value.audioRecording ? 1 : 0);

    final String _tmp_waveform;
    pendingDeleteDao.integersConverter.getClass();
    ro.j_2.f(value.waveform, "value");
    // The waveform is stored as a single serialized string in column 18 through the integers
    // converter's adapter.
    _tmp_waveform = pendingDeleteDao.integersConverter.adapter.serialize(value.waveform);

    stmt.m(18, _tmp_waveform);
    if (value.thumbnailPreview == null) {
      stmt.h0(19);
    } else {
      stmt.m(19, value.thumbnailPreview);
    }
    stmt.K(20, value.addedAt);
    if (value.localUploadOrder == null) {
      stmt.h0(21);
    } else {
      stmt.K(21, value.localUploadOrder);
    }
  }
}
