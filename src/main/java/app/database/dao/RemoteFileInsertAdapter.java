package app.database.dao;

import app.sqlite.f_2;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.files.RemoteFileEntity;
import app.json.adapters.IntegerListAdapter;
import cp.k_2;
import java.util.List;

public final class RemoteFileInsertAdapter extends EntityInsertionAdapter {
  public final ChannelKeyDao owner;

  public RemoteFileInsertAdapter(ChannelKeyDao owner, RoomDatabase _db) {
    super(_db);
    this.owner = owner;
  }

  @Override
  public final String createQuery() {
    // OR REPLACE overwrites a clashing row. The 20 bind positions below follow this column list.
    return "INSERT OR REPLACE INTO `remote_file` (`id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`draftMessageId`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`isScheduledMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(f_2 statement, Object entityI) {
    final RemoteFileEntity entity = (RemoteFileEntity) entityI;
    statement.n(1, entity.id);
    statement.n(2, entity.workspaceId);
    // Nullable fields are bound as SQL NULL when they are null.
    if (entity.channelId == null) {
      statement.m0(3);
    } else {
      statement.n(3, (java.lang.String) entity.channelId);
    }
    if (entity.owner == null) {
      statement.m0(4);
    } else {
      statement.n(4, (java.lang.String) entity.owner);
    }
    statement.n(5, entity.path);
    statement.n(6, entity.mimeType);
    // isPublic keeps three states. For example, null stays NULL, true becomes 1 and false becomes
    // 0.
    final Boolean _tmp = entity.isPublic;
    final Integer _tmp_1;
    if (_tmp == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _tmp ? 1 : 0;
    }
    if (_tmp_1 == null) {
      statement.m0(7);
    } else {
      statement.M(7, _tmp_1);
    }
    statement.n(8, entity.thumbnail);
    if (entity.savedTimestampMilli == null) {
      statement.m0(9);
    } else {
      statement.M(9, (java.lang.Long) entity.savedTimestampMilli);
    }
    if (entity.size == null) {
      statement.m0(10);
    } else {
      statement.M(10, (java.lang.Long) entity.size);
    }
    statement.n(11, entity.name);
    if (entity.draftMessageId == null) {
      statement.m0(12);
    } else {
      statement.M(12, (java.lang.Long) entity.draftMessageId);
    }
    statement.n(13, entity.messageId);
    statement.M(14, entity.duration);
    if (entity.height == null) {
      statement.m0(15);
    } else {
      statement.M(15, entity.height);
    }
    if (entity.width == null) {
      statement.m0(16);
    } else {
      statement.M(16, entity.width);
    }
    if (entity.audioFileFlag == null) {
      statement.m0(17);
    } else {
      statement.M(17, (java.lang.Long) entity.audioFileFlag);
    }
    // audioRecording and isScheduledMessage are plain booleans stored as 1 or 0.
    final int _tmp_2 = entity.audioRecording ? 1 : 0;
    statement.M(18, _tmp_2);
    final ChannelKeyDao dao = owner;
    final IntegerListAdapter _this2 = dao.integerListAdapter;
    // This is called only to throw NullPointerException when the adapter is null.
    _this2.getClass();
    final List value = entity.waveform;
    k_2.f("value", value);
    // waveform is stored as the text the adapter produces for the list.
    final String _tmp_3 = _this2.adapter.e(value);
    statement.n(19, _tmp_3);
    final int _tmp_4 = entity.isScheduledMessage ? 1 : 0;
    statement.M(20, _tmp_4);
  }
}
