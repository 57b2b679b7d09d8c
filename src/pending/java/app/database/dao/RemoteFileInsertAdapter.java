/*
 * Writes RemoteFileEntity objects into remote_file with INSERT OR REPLACE, so a row that conflicts
 * on a unique key is replaced instead of failing. bind copies each entity field to its numbered
 * placeholder, in the same order as the column list. Nullable fields become SQL NULL, booleans
 * become 1 or 0, and the waveform list becomes a string through the owning DAO's integer list
 * adapter.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.files.RemoteFileEntity;
import app.json.adapters.IntegerListAdapter;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class RemoteFileInsertAdapter extends EntityInsertionAdapter {
  public final ChannelKeyDao owner;

  public RemoteFileInsertAdapter(ChannelKeyDao owner, RoomDatabase _db) {
    super(_db);
    this.owner = owner;
  }

  @Override
  public final String createQuery() {
    // The twenty placeholders map one to one, in order, to the twenty listed columns, so
    // reordering either side misaligns every later binding.
    return "INSERT OR REPLACE INTO `remote_file` (`id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`draftMessageId`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`isScheduledMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object entityI) {
    final RemoteFileEntity entity = (RemoteFileEntity) entityI;
    statement.bindString(1, entity.id);
    statement.bindString(2, entity.workspaceId);
    if (entity.channelId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, (java.lang.String) entity.channelId);
    }
    if (entity.owner == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, (java.lang.String) entity.owner);
    }
    statement.bindString(5, entity.path);
    statement.bindString(6, entity.mimeType);
    // isPublic is a nullable Boolean: true binds 1, false binds 0 and null binds NULL.
    final Boolean _tmp = entity.isPublic;
    final Integer _tmp_1;
    if (_tmp == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = _tmp ? 1 : 0;
    }
    if (_tmp_1 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp_1);
    }
    // thumbnail, like path, mimeType, name and messageId, goes through bindString with no null
    // check.
    statement.bindString(8, entity.thumbnail);
    if (entity.savedTimestampMilli == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, (java.lang.Long) entity.savedTimestampMilli);
    }
    if (entity.size == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, (java.lang.Long) entity.size);
    }
    statement.bindString(11, entity.name);
    if (entity.draftMessageId == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, (java.lang.Long) entity.draftMessageId);
    }
    statement.bindString(13, entity.messageId);
    // duration is bound directly with bindLong and has no null branch.
    statement.bindLong(14, entity.duration);
    if (entity.height == null) {
      statement.bindNull(15);
    } else {
      statement.bindLong(15, entity.height);
    }
    if (entity.width == null) {
      statement.bindNull(16);
    } else {
      statement.bindLong(16, entity.width);
    }
    if (entity.audioFileFlag == null) {
      statement.bindNull(17);
    } else {
      statement.bindLong(17, (java.lang.Long) entity.audioFileFlag);
    }
    // audioRecording and isScheduledMessage are plain booleans bound as 1 or 0, never as NULL.
    final int _tmp_2 = entity.audioRecording ? 1 : 0;
    statement.bindLong(18, _tmp_2);
    final ChannelKeyDao dao = owner;
    final IntegerListAdapter _this2 = dao.integerListAdapter;
    // getClass throws if the DAO holds no adapter, and checkNotNullParameter throws if waveform is
    // null, so a missing list never reaches the statement.
    _this2.getClass();
    final List value = entity.waveform;
    Intrinsics.checkNotNullParameter(value, "value");
    final String _tmp_3 = _this2.getAdapter().e(value);
    statement.bindString(19, _tmp_3);
    final int _tmp_4 = entity.isScheduledMessage ? 1 : 0;
    statement.bindLong(20, _tmp_4);
  }
}
