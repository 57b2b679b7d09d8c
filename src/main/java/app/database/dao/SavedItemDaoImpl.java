/*
 * Stores saved-item rows and builds full saved-message graphs from many related tables. Every
 * write (insert, delete by ids, delete all) runs in one database transaction through Room's
 * coroutine helpers. Each read is a loader: it gets an ArrayMap whose keys are ids to look up,
 * runs one IN query, and writes the results back into that same map, either replacing a seeded
 * value or appending to a seeded list. Loaders with nested data first collect child keys from
 * their cursor into new maps, call the child loaders, then rewind and read the cursor again to
 * build each object.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import app.entity.StringListTypeConverter;
import converters.ChannelTypeConverter;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import app.database.converter.UserRoleConverter;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.ChannelWithUsers;
import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import app.chat.embedded.RemoteFileEmbedded;
import app.chat.embedded.SavedMessageEmbedded;
import app.entity.AccountState;
import app.entity.ChannelEntity;
import app.entity.DndPeriodEntity;
import app.entity.LinkPreviewEntity;
import app.entity.MemberRole;
import app.entity.MessageEntity;
import app.entity.PresenceAndStatusEntity;
import app.entity.SavedItemEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.SharedMessageEntity;
import app.entity.UserDetailsEntity;
import app.attachment.UploadType;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;
import app.json.adapters.AppUtils;
import app.json.adapters.CustomStatusAdapter;
import app.json.adapters.IntegerListAdapter;
import app.json.adapters.SecondaryAttachmentFieldListAdapter;
import app.entity.SharedMessageBlockTypeConverters;
import app.channel.update.ChannelType;
import channel.data.NotificationLevel;
import com.alrilia.feature.custom_status.api.CustomStatus;
import com.alrilia.feature.database.embedded.SharedMessageEmbedded;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.database.model.PinnedMessageEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class SavedItemDaoImpl implements StoreDao {
  // Database that every query, compiled statement and transaction in this class uses; the
  // constructor also builds both statement adapters on it.
  public final RoomDatabase __db;

  public final UserRoleConverter roleConverter = new UserRoleConverter();

  public final AppUtils presenceConverter = AppUtils.INSTANCE;

  // Parses the nullable customStatus column of user_details rows; loadUsers, loadChannelMembers
  // and loadChannelMemberUsers pass it null when the column is NULL.
  public final CustomStatusAdapter customStatusConverter = new CustomStatusAdapter();

  public final ChannelTypeConverter channelTypeConverter = new ChannelTypeConverter();

  // Turns the waveform text column of remote_file into a list of integers for both remote-file
  // loaders.
  public final IntegerListAdapter integerListConverter = new IntegerListAdapter();

  // Parses the fields column of secondary_attachment; loadSecondaryAttachments passes it null for
  // a NULL column instead of reading text.
  public final SecondaryAttachmentFieldListAdapter attachmentFieldsConverter = new SecondaryAttachmentFieldListAdapter();

  public final StringListTypeConverter jsonListConverter = new StringListTypeConverter();

  // Turns the blocks text of message and shared_message rows into block lists; both callers pass
  // null when the column is NULL.
  public final SharedMessageBlockTypeConverters blocksConverter = new SharedMessageBlockTypeConverters();

  // Supplies the INSERT OR IGNORE statement and binds each SavedItemEntity to it for
  // insertSnapshots.
  public final SavedItemInsertAdapter __insertAdapterOfSavedItemEntity;

  // Holds the reusable delete-everything statement; deleteAll acquires it and must release it on
  // every path.
  public final SavedItemDeleteAllAdapter __deleteAllAdapterOfSavedItemEntity;

  // Both adapters are built on the same database given here, so their statements run inside the
  // transactions that the write methods open on __db.
  public SavedItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSavedItemEntity = new SavedItemInsertAdapter(__db);
    this.__deleteAllAdapterOfSavedItemEntity = new SavedItemDeleteAllAdapter(__db);
  }

  @Override
  public final Object insertSnapshots(final SavedItemEntity[] values,
      final Continuation<? super Unit> continuation) {
    // With true, Room runs the callable as a suspending call on its transaction path. The explicit
    // begin and end inside make the batch all-or-nothing: if insert throws, endTransaction runs
    // without setTransactionSuccessful and every row from this call is rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Each entity goes through the adapter's INSERT OR IGNORE, so SQLite skips a row that
          // would break a constraint and still writes the others. An empty array writes nothing
          // and still commits.
          __insertAdapterOfSavedItemEntity.insert(values);
          // Without this mark, endTransaction in the finally block rolls the inserts back even
          // though no exception was thrown.
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is what the suspending Kotlin caller receives when a Unit-returning
          // function finishes.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final SavedItemQuery observeSnapshots() {
    // Newest saves come first; rows with equal savedTimestampMilli have no defined order relative
    // to each other.
    final String _sql =
        "SELECT * FROM saved_item ORDER BY savedTimestampMilli DESC";
    // The query takes no parameters, so the statement is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Twelve table names are listed: saved_item itself and tables that the loaders below read.
    // They are passed to SavedItemQuery together with the statement.
    final String[] _tables = new String[] {"user_details",
        "presence_and_status",
        "dnd_period",
        "channel_membership",
        "pinned_messages",
        "channel",
        "remote_file",
        "secondary_attachment",
        "shared_message",
        "link_preview",
        "message",
        "saved_item"};
    // No SQL runs here. The method only packages the statement, the database, the table names and
    // this DAO into the returned query object.
    return new SavedItemQuery(this, _statement, __db, _tables);
  }

  @Override
  public final Object deleteSnapshots(final String[] ids,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // For three ids this builds DELETE FROM saved_item WHERE id IN (?,?,?). appendPlaceholders
        // writes one comma-separated question mark for each id.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM saved_item WHERE id IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The SQL text depends on how many ids there are, so a new statement is compiled on each
        // call instead of a shared one being reused.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite bind indexes start at 1. The ids are bound in array order, which matches the
        // placeholder order.
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Compiling and binding happen before the transaction begins. Only the delete runs inside
        // it, and it commits only if setTransactionSuccessful is reached.
        __db.beginTransaction();
        try {
          // Ids with no matching row are not deleted and cause no error; the number of affected
          // rows is ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the saved items inside one transaction, through deleteAll.
  @Override
  public final Object clearSnapshots(final Continuation<? super Unit> continuation) {
    // withTransaction runs the lambda as a suspending block inside an outer transaction. The begin
    // and end that deleteAll performs nest inside that outer transaction.
    return RoomDatabaseKt.withTransaction(__db, (Continuation<? super Unit> c) -> deleteAll(c), continuation);
  }

  // Replaces each requested remote_file id with a RemoteFileEmbedded that pairs the file row with
  // its owner's user_details row. Ids that have no remote_file row keep whatever value the caller
  // seeded.
  public final void loadRemoteFiles(ArrayMap<String, RemoteFileEmbedded> map) {
    Set<String> __mapKeySet = map.keySet();
    // With no keys there is nothing to look up, so no SQL is built or run and the map is left
    // unchanged.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Past 999 keys this method does not query directly. It hands the map to RelationUtil.recursiveFetchArrayMap along with a
    // recursive call to itself, then returns. 999 is SQLite's long-standing default cap on bound
    // parameters per statement.
    if (map.size() > 999) {
      // false marks a map with one value per key. Each batch the helper passes back holds at most
      // 999 keys, so the recursive call takes the direct query path below. For 2500 keys that
      // gives three calls of 999, 999 and 502.
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadRemoteFiles(_map);
        return null;
      });
      return;
    }
    // The twenty columns are read back by fixed position, 0 to 19, in exactly this order. Adding
    // or moving a column means renumbering every getter in both remote-file loaders.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`draftMessageId`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`isScheduledMessage` FROM `remote_file` WHERE `id` IN (");
    // The returned count sizes the statement's argument slots. The loop below binds one key per
    // slot, starting at index 1, in key-set iteration order.
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // true is passed because the cursor is read twice: once to collect owner ids and once to build
    // results. Room may then copy the rows so that the rewind below still works.
    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // Results are matched through the id column's index. If the cursor has no such column, the
      // method returns and leaves the map's values as they were.
      int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      if (_cursorIndexOfId == -1) {
        return;
      }

      // Owner ids to resolve, each seeded with null. ArrayMap keys are unique, so ten files from
      // one owner cause a single lookup.
      ArrayMap<String, UserDetailsEntity> _map_1 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        String _ownerKey;
        // Column 3 is owner. A file with no owner adds no key and later gets a null owner user.
        if (_cursor.isNull(3)) {
          _ownerKey = null;
        } else {
          _ownerKey = _cursor.getString(3);
        }

        if (_ownerKey != null) {
          _map_1.put(_ownerKey, null);
        }
      }

      // Rewinds to before the first row so the second loop starts again at row 0. loadUsers has to
      // finish first because the second pass reads its results.
      _cursor.moveToPosition(-1);
      loadUsers(_map_1);

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfId);
        // Rows whose id was not requested are skipped, so the method never adds keys to the
        // caller's map.
        if (map.containsKey(_key)) {
          String _tmpId;
          _tmpId = _cursor.getString(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          String _tmpChannelId;
          if (_cursor.isNull(2)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(2);
          }

          String _tmpOwner;
          if (_cursor.isNull(3)) {
            _tmpOwner = null;
          } else {
            _tmpOwner = _cursor.getString(3);
          }

          String _tmpPath;
          _tmpPath = _cursor.getString(4);
          String _tmpMimeType;
          _tmpMimeType = _cursor.getString(5);
          Boolean _tmpIsPublic;
          // isPublic has three states: NULL stays null, 0 becomes false and any other number, for
          // example 1, becomes true.
          Integer _isPublicValue = _cursor.isNull(6) ? null : _cursor.getInt(6);
          if (_isPublicValue == null) {
            _tmpIsPublic = null;
          } else {
            _tmpIsPublic = _isPublicValue != 0;
          }

          String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(7);
          Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(8)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(8);
          }

          Long _tmpSize;
          if (_cursor.isNull(9)) {
            _tmpSize = null;
          } else {
            _tmpSize = _cursor.getLong(9);
          }

          String _tmpName;
          _tmpName = _cursor.getString(10);
          Long _tmpDraftMessageId;
          if (_cursor.isNull(11)) {
            _tmpDraftMessageId = null;
          } else {
            _tmpDraftMessageId = _cursor.getLong(11);
          }

          String _tmpMessageId;
          _tmpMessageId = _cursor.getString(12);
          long _tmpDuration;
          _tmpDuration = _cursor.getLong(13);
          Integer _tmpHeight;
          if (_cursor.isNull(14)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(14);
          }

          Integer _tmpWidth;
          if (_cursor.isNull(15)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(15);
          }

          Long _tmpAudioFileFlag;
          if (_cursor.isNull(16)) {
            _tmpAudioFileFlag = null;
          } else {
            _tmpAudioFileFlag = _cursor.getLong(16);
          }

          boolean _tmpAudioRecording;
          // This flag has no null case: 0 reads as false and any other integer as true.
          _tmpAudioRecording = _cursor.getInt(17) != 0;
          List<Integer> _tmpWaveform;
          String _waveformValue = _cursor.getString(18);
          // The raw waveform text from column 18 is passed to integerListConverter as it is, with
          // no NULL check first.
          _tmpWaveform = integerListConverter.fromJson(_waveformValue);
          boolean _tmpIsScheduledMessage;
          _tmpIsScheduledMessage = _cursor.getInt(19) != 0;
          RemoteFileEntity _item_1 = new RemoteFileEntity(_tmpId, _tmpWorkspaceId, _tmpChannelId, _tmpOwner, _tmpPath, _tmpMimeType, _tmpIsPublic, _tmpThumbnail, _tmpSavedTimestampMilli, _tmpSize, _tmpName, _tmpDraftMessageId, _tmpMessageId, _tmpDuration, _tmpHeight, _tmpWidth, _tmpAudioFileFlag, _tmpAudioRecording, _tmpWaveform, _tmpIsScheduledMessage);
          String _ownerKey;
          if (_cursor.isNull(3)) {
            _ownerKey = null;
          } else {
            _ownerKey = _cursor.getString(3);
          }
          // The owner user is null when the file has no owner or when loadUsers found no
          // user_details row, because that key still holds its seeded null.
          UserDetailsEntity _tmpOwner_1 = _ownerKey != null ? _map_1.getOrDefault(_ownerKey, null) : null;

          // Overwrites the caller's placeholder for this id with the assembled file and owner.
          map.put(_key, new RemoteFileEmbedded(_item_1, _tmpOwner_1));
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the id column is
      // missing.
      _cursor.close();
    }

  }

  // Keys are message ids, and each value is a seeded list. Every remote_file row whose messageId
  // matches a key is appended to that key's list.
  public final void loadRemoteFilesByMessage(ArrayMap<String, ArrayList<RemoteFileEntity>> map) {
    loadRemoteFilesBy("messageId", map);
  }

  // The same rows keyed by another remote_file column, e.g. draftMessageId.
  public final void loadRemoteFilesBy(final String keyColumn, ArrayMap<String, ArrayList<RemoteFileEntity>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      // true marks list-valued maps. The batches share the caller's lists, so rows appended during
      // a batch land in the lists the caller already holds.
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadRemoteFilesBy(keyColumn, _map);
        return null;
      });
      return;
    }
    // keyColumn is written into the SQL text between backticks rather than bound, so it has to be
    // a remote_file column name. The key values themselves are still bound as parameters.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`workspaceId`,`channelId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`size`,`name`,`draftMessageId`,`messageId`,`duration`,`height`,`width`,`audioFileFlag`,`audioRecording`,`waveform`,`isScheduledMessage` FROM `remote_file` WHERE `" + keyColumn + "` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // The cursor is read only once, so false is passed and no rewind is needed.
    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // The key column is found by name, so the lookup works for whichever column keyColumn names,
      // even though the variable is called MessageId.
      int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, keyColumn);
      if (_cursorIndexOfMessageId == -1) {
        return;
      }

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfMessageId);
        // A row is skipped when its key has no seeded list. This loader never creates lists
        // itself.
        ArrayList<RemoteFileEntity> _tmpList = map.getOrDefault(_key, null);
        if (_tmpList != null) {
          String _tmpId;
          _tmpId = _cursor.getString(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          String _tmpChannelId;
          _tmpChannelId = _cursor.isNull(2) ? null : _cursor.getString(2);
          String _tmpOwner;
          _tmpOwner = _cursor.isNull(3) ? null : _cursor.getString(3);
          String _tmpPath;
          _tmpPath = _cursor.getString(4);
          String _tmpMimeType;
          _tmpMimeType = _cursor.getString(5);
          Boolean _tmpIsPublic;
          Integer _isPublicValue = _cursor.isNull(6) ? null : _cursor.getInt(6);
          if (_isPublicValue == null) {
            _tmpIsPublic = null;
          } else {
            _tmpIsPublic = _isPublicValue != 0;
          }

          String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(7);
          Long _tmpSavedTimestampMilli;
          _tmpSavedTimestampMilli = _cursor.isNull(8) ? null : _cursor.getLong(8);
          Long _tmpSize;
          _tmpSize = _cursor.isNull(9) ? null : _cursor.getLong(9);
          String _tmpName;
          _tmpName = _cursor.getString(10);
          Long _tmpDraftMessageId;
          _tmpDraftMessageId = _cursor.isNull(11) ? null : _cursor.getLong(11);
          String _tmpMessageId;
          _tmpMessageId = _cursor.getString(12);
          long _tmpDuration;
          _tmpDuration = _cursor.getLong(13);
          Integer _tmpHeight;
          _tmpHeight = _cursor.isNull(14) ? null : _cursor.getInt(14);
          Integer _tmpWidth;
          _tmpWidth = _cursor.isNull(15) ? null : _cursor.getInt(15);
          Long _tmpAudioFileFlag;
          _tmpAudioFileFlag = _cursor.isNull(16) ? null : _cursor.getLong(16);
          boolean _tmpAudioRecording;
          _tmpAudioRecording = _cursor.getInt(17) != 0;
          List<Integer> _tmpWaveform;
          String _waveformValue = _cursor.getString(18);
          _tmpWaveform = integerListConverter.fromJson(_waveformValue);
          boolean _tmpIsScheduledMessage;
          _tmpIsScheduledMessage = _cursor.getInt(19) != 0;
          // Several files for one key are appended in cursor order. The query has no ORDER BY, so
          // that order is not defined.
          _tmpList.add(new RemoteFileEntity(_tmpId, _tmpWorkspaceId, _tmpChannelId, _tmpOwner, _tmpPath, _tmpMimeType, _tmpIsPublic, _tmpThumbnail, _tmpSavedTimestampMilli, _tmpSize, _tmpName, _tmpDraftMessageId, _tmpMessageId, _tmpDuration, _tmpHeight, _tmpWidth, _tmpAudioFileFlag, _tmpAudioRecording, _tmpWaveform, _tmpIsScheduledMessage));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Replaces each requested userId's placeholder with its user_details row. Ids with no row keep
  // their seeded value, which the callers here always seed as null.
  // Appends every upload_job row whose keyColumn (pendingMessageId or draftMessageId) is a
  // requested key.
  public final void loadUploadJobs(final String keyColumn, ArrayMap<String, ArrayList<UploadFileEntity>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      // true because each value is a list; every batch keeps appending to the caller's lists.
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadUploadJobs(keyColumn, _map);
        return null;
      });
      return;
    }
    // The sixteen columns are read back by position 0 to 15 in the constructor call below, so
    // their order here must match that call.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`channelId`,`timestamp`,`path`,`name`,`fileType`,`status`,`draftMessageId`,`pendingMessageId`,`retryCount`,`size`,`compressedPath`,`audioRecording`,`uploadType`,`scheduledMessageId`,`isScheduledMessageDraft` FROM `upload_job` WHERE `" + keyColumn + "` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    // The number of argument slots is the key count returned by writeSized; the loop binds exactly
    // that many keys.
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    Iterator _iterator = __mapKeySet.iterator();
    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      _stmt.bindString(_argIndex, (String) _iterator.next());
    }
    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, keyColumn);
      if (_cursorIndexOfKey == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        // A NULL key column can match no requested key, so such rows are skipped before the map
        // lookup.
        ArrayList<UploadFileEntity> _tmpList = _cursor.isNull(_cursorIndexOfKey) ? null : map.getOrDefault(_cursor.getString(_cursorIndexOfKey), null);
        // UploadType.valueOf in the call below throws IllegalArgumentException for text that names
        // no UploadType constant, and that aborts the whole load.
        if (_tmpList != null) {
          // The properties of UploadFileEntity stand in column order; their names differ from
          // the columns.
          _tmpList.add(new UploadFileEntity(
              _cursor.getInt(0),
              _cursor.getString(1),
              _cursor.getLong(2),
              _cursor.getString(3),
              _cursor.getString(4),
              _cursor.getString(5),
              _cursor.getString(6),
              _cursor.isNull(7) ? null : _cursor.getLong(7),
              _cursor.isNull(8) ? null : _cursor.getString(8),
              _cursor.isNull(9) ? null : _cursor.getInt(9),
              _cursor.getInt(10),
              _cursor.isNull(11) ? null : _cursor.getString(11),
              _cursor.getInt(12) != 0,
              UploadType.valueOf(_cursor.getString(13)),
              _cursor.isNull(14) ? null : _cursor.getString(14),
              _cursor.getInt(15) != 0));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads the user row for every loader here that needs a single user: file owners, channel
  // creators, pinners and authors. Each caller passes a map whose values start out as null.
  public final void loadUsers(ArrayMap<String, UserDetailsEntity> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      // false because each key maps to one user; results from each batch are written back under
      // their keys.
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadUsers(_map);
        return null;
      });
      return;
    }
    // Seventeen columns read by positions 0 to 16 below. The two channel-member loaders read the
    // same seventeen fields at the same positions through a join.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone` FROM `user_details` WHERE `userId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // If userId is missing from the cursor, the method returns and every placeholder stays null.
      int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_cursorIndexOfUserId == -1) {
        return;
      }

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfUserId);
        // Only requested ids are filled, so a user_details row can never add a new key.
        if (map.containsKey(_key)) {
          String _tmpUserId;
          _tmpUserId = _cursor.getString(0);
          String _tmpAvatar;
          _tmpAvatar = _cursor.getString(1);
          String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(2);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(3);
          String _tmpEmail;
          _tmpEmail = _cursor.getString(4);
          String _tmpInvitedBy;
          if (_cursor.isNull(5)) {
            _tmpInvitedBy = null;
          } else {
            _tmpInvitedBy = _cursor.getString(5);
          }

          Long _tmpActiveUntil;
          if (_cursor.isNull(6)) {
            _tmpActiveUntil = null;
          } else {
            _tmpActiveUntil = _cursor.getLong(6);
          }

          String _tmpName;
          _tmpName = _cursor.getString(7);
          MemberRole _tmpRole;
          String _roleValue = _cursor.getString(8);
          _tmpRole = UserRoleConverter.fromString(_roleValue);
          AccountState _tmpStatus;
          String _statusValue = _cursor.getString(9);
          _tmpStatus = AppUtils.parseStatus(_statusValue);
          CustomStatus _tmpCustomStatus;
          // customStatus may be NULL, so null is passed to the converter instead of reading the
          // column as text.
          String _customStatusValue = _cursor.isNull(10) ? null : _cursor.getString(10);
          _tmpCustomStatus = customStatusConverter.fromJson(_customStatusValue);
          boolean _tmpIsAlriliaBot;
          // Both bot flags read 0 as false and any other integer as true.
          _tmpIsAlriliaBot = _cursor.getInt(11) != 0;
          boolean _tmpIsAddonBot;
          _tmpIsAddonBot = _cursor.getInt(12) != 0;
          String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(13);
          long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(14);
          String _tmpTitle;
          _tmpTitle = _cursor.getString(15);
          String _tmpPhone;
          _tmpPhone = _cursor.getString(16);
          UserDetailsEntity _item_1 = new UserDetailsEntity(_tmpUserId, _tmpAvatar, _tmpAvatarFullSize, _tmpWorkspaceId, _tmpEmail, _tmpInvitedBy, _tmpActiveUntil, _tmpName, _tmpRole, _tmpStatus, _tmpCustomStatus, _tmpIsAlriliaBot, _tmpIsAddonBot, _tmpTimeZone, _tmpSnooze, _tmpTitle, _tmpPhone);
          // Replaces the null placeholder. Keys with no matching row keep null, which callers
          // treat as an unknown user.
          map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Replaces each requested userId with its presence_and_status row. Here only loadChannelMembers
  // calls it, with one key for each distinct member.
  public final void loadPresences(ArrayMap<String, PresenceAndStatusEntity> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadPresences(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `userId`,`workspaceId`,`status`,`presence` FROM `presence_and_status` WHERE `userId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_cursorIndexOfUserId == -1) {
        return;
      }

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfUserId);
        // Rows whose userId was not requested are ignored; placeholders with no row stay null.
        if (map.containsKey(_key)) {
          String _tmpUserId;
          _tmpUserId = _cursor.getString(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          AccountState _tmpStatus;
          String _statusValue = _cursor.getString(2);
          _tmpStatus = AppUtils.parseStatus(_statusValue);
          boolean _tmpIsActive;
          // The presence column becomes the entity's boolean: 0 is false and any other value is
          // true.
          _tmpIsActive = _cursor.getInt(3) != 0;
          PresenceAndStatusEntity _item_1 = new PresenceAndStatusEntity(_tmpUserId, _tmpWorkspaceId, _tmpStatus, _tmpIsActive);
          map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Appends every dnd_period row of each requested user to that user's list. A user can have zero,
  // one or many periods, and a user with none keeps the empty list that was seeded.
  public final void loadDndPeriods(ArrayMap<String, ArrayList<DndPeriodEntity>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadDndPeriods(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `userId`,`start`,`end` FROM `dnd_period` WHERE `userId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_cursorIndexOfUserId == -1) {
        return;
      }

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfUserId);
        // Periods are appended in cursor order; the query has no ORDER BY, so they are not sorted
        // by start.
        ArrayList<DndPeriodEntity> _tmpList = map.getOrDefault(_key, null);
        if (_tmpList != null) {
          String _tmpUserId;
          _tmpUserId = _cursor.getString(0);
          long _tmpStart;
          _tmpStart = _cursor.getLong(1);
          long _tmpEnd;
          _tmpEnd = _cursor.getLong(2);
          DndPeriodEntity _item_1 = new DndPeriodEntity(_tmpUserId, _tmpStart, _tmpEnd);
          _tmpList.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // For each requested channelId, appends one User for each member: the joined user_details row
  // plus that user's presence and dnd periods. The INNER JOIN drops memberships whose user has no
  // user_details row.
  public final void loadChannelMembers(ArrayMap<String, ArrayList<User>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadChannelMembers(_map);
        return null;
      });
      return;
    }
    // Columns 0 to 16 are user_details fields. Column 17 is the junction's channelId, and it is
    // the only column that tells which requested channel a row belongs to.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `user_details`.`userId` AS `userId`,`user_details`.`avatar` AS `avatar`,`user_details`.`avatarFullSize` AS `avatarFullSize`,`user_details`.`workspaceId` AS `workspaceId`,`user_details`.`email` AS `email`,`user_details`.`invitedBy` AS `invitedBy`,`user_details`.`activeUntil` AS `activeUntil`,`user_details`.`name` AS `name`,`user_details`.`role` AS `role`,`user_details`.`status` AS `status`,`user_details`.`customStatus` AS `customStatus`,`user_details`.`isAlriliaBot` AS `isAlriliaBot`,`user_details`.`isAddonBot` AS `isAddonBot`,`user_details`.`timeZone` AS `timeZone`,`user_details`.`snooze` AS `snooze`,`user_details`.`title` AS `title`,`user_details`.`phone` AS `phone`,_junction.`channelId` FROM `channel_membership` AS _junction INNER JOIN `user_details` ON (_junction.`userId` = `user_details`.`userId`) WHERE _junction.`channelId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // true because the cursor is read twice, first for user ids and then to build members, so it
    // must survive the rewind.
    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // Presence placeholders and dnd lists, both keyed by userId. A user who belongs to several
      // requested channels is looked up only once.
      ArrayMap<String, PresenceAndStatusEntity> _map_1 = new ArrayMap<>();
      ArrayMap<String, ArrayList<DndPeriodEntity>> _map_2 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        // Column 0 is userId. The null value is a placeholder that loadPresences replaces when a
        // row exists.
        _map_1.put(_cursor.getString(0), null);
        String _userKey = _cursor.getString(0);
        if (!_map_2.containsKey(_userKey)) {
          _map_2.put(_userKey, new ArrayList<>());
        }
      }

      // Presence and dnd data are loaded before the rewind so that the second pass finds them.
      // Example: channel C1 with members U1 and U2 gives two rows, one presence query and one dnd
      // query serve both, and C1's list gets two User objects.
      _cursor.moveToPosition(-1);
      this.loadPresences(_map_1);
      this.loadDndPeriods(_map_2);

      while (_cursor.moveToNext()) {
        // Rows are grouped by column 17. A user in two requested channels gets a separate User
        // object in each channel's list.
        ArrayList<User> _tmpList = map.getOrDefault(_cursor.getString(17), null);
        if (_tmpList != null) {
          String _tmpUserId;
          _tmpUserId = _cursor.getString(0);
          String _tmpAvatar;
          _tmpAvatar = _cursor.getString(1);
          String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(2);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(3);
          String _tmpEmail;
          _tmpEmail = _cursor.getString(4);
          String _tmpInvitedBy;
          _tmpInvitedBy = _cursor.isNull(5) ? null : _cursor.getString(5);
          Long _tmpActiveUntil;
          _tmpActiveUntil = _cursor.isNull(6) ? null : _cursor.getLong(6);
          String _tmpName;
          _tmpName = _cursor.getString(7);
          MemberRole _tmpRole;
          String _roleValue = _cursor.getString(8);
          _tmpRole = UserRoleConverter.fromString(_roleValue);
          AccountState _tmpStatus;
          String _statusValue = _cursor.getString(9);
          _tmpStatus = AppUtils.parseStatus(_statusValue);
          CustomStatus _tmpCustomStatus;
          String _customStatusValue = _cursor.isNull(10) ? null : _cursor.getString(10);
          _tmpCustomStatus = customStatusConverter.fromJson(_customStatusValue);
          boolean _tmpIsAlriliaBot;
          _tmpIsAlriliaBot = _cursor.getInt(11) != 0;
          boolean _tmpIsAddonBot;
          _tmpIsAddonBot = _cursor.getInt(12) != 0;
          String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(13);
          long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(14);
          String _tmpTitle;
          _tmpTitle = _cursor.getString(15);
          String _tmpPhone;
          _tmpPhone = _cursor.getString(16);
          UserDetailsEntity _item_1 = new UserDetailsEntity(_tmpUserId, _tmpAvatar, _tmpAvatarFullSize, _tmpWorkspaceId, _tmpEmail, _tmpInvitedBy, _tmpActiveUntil, _tmpName, _tmpRole, _tmpStatus, _tmpCustomStatus, _tmpIsAlriliaBot, _tmpIsAddonBot, _tmpTimeZone, _tmpSnooze, _tmpTitle, _tmpPhone);
          // Presence is null when presence_and_status has no row for the user. The dnd list is
          // never null, because a list was seeded for every member, but it can be empty.
          PresenceAndStatusEntity _tmpPresence = _map_1.getOrDefault(_cursor.getString(0), null);
          ArrayList<DndPeriodEntity> _tmpDndPeriods = _map_2.getOrDefault(_cursor.getString(0), null);
          _tmpList.add(new User(_item_1, _tmpPresence, _tmpDndPeriods));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Uses the same membership join as loadChannelMembers but appends bare user rows, with no
  // presence or dnd lookups. One pass over the cursor is therefore enough.
  public final void loadChannelMemberUsers(ArrayMap<String, ArrayList<UserDetailsEntity>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadChannelMemberUsers(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `user_details`.`userId` AS `userId`,`user_details`.`avatar` AS `avatar`,`user_details`.`avatarFullSize` AS `avatarFullSize`,`user_details`.`workspaceId` AS `workspaceId`,`user_details`.`email` AS `email`,`user_details`.`invitedBy` AS `invitedBy`,`user_details`.`activeUntil` AS `activeUntil`,`user_details`.`name` AS `name`,`user_details`.`role` AS `role`,`user_details`.`status` AS `status`,`user_details`.`customStatus` AS `customStatus`,`user_details`.`isAlriliaBot` AS `isAlriliaBot`,`user_details`.`isAddonBot` AS `isAddonBot`,`user_details`.`timeZone` AS `timeZone`,`user_details`.`snooze` AS `snooze`,`user_details`.`title` AS `title`,`user_details`.`phone` AS `phone`,_junction.`channelId` FROM `channel_membership` AS _junction INNER JOIN `user_details` ON (_junction.`userId` = `user_details`.`userId`) WHERE _junction.`channelId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // A single pass, so false: no child lookups run between two reads of the rows.
    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      while (_cursor.moveToNext()) {
        // Column 17, the junction channelId, decides which requested list receives the user;
        // channels with no seeded list are skipped.
        ArrayList<UserDetailsEntity> _tmpList = map.getOrDefault(_cursor.getString(17), null);
        if (_tmpList != null) {
          String _tmpUserId;
          _tmpUserId = _cursor.getString(0);
          String _tmpAvatar;
          _tmpAvatar = _cursor.getString(1);
          String _tmpAvatarFullSize;
          _tmpAvatarFullSize = _cursor.getString(2);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(3);
          String _tmpEmail;
          _tmpEmail = _cursor.getString(4);
          String _tmpInvitedBy;
          _tmpInvitedBy = _cursor.isNull(5) ? null : _cursor.getString(5);
          Long _tmpActiveUntil;
          _tmpActiveUntil = _cursor.isNull(6) ? null : _cursor.getLong(6);
          String _tmpName;
          _tmpName = _cursor.getString(7);
          MemberRole _tmpRole;
          String _roleValue = _cursor.getString(8);
          _tmpRole = UserRoleConverter.fromString(_roleValue);
          AccountState _tmpStatus;
          String _statusValue = _cursor.getString(9);
          _tmpStatus = AppUtils.parseStatus(_statusValue);
          CustomStatus _tmpCustomStatus;
          String _customStatusValue = _cursor.isNull(10) ? null : _cursor.getString(10);
          _tmpCustomStatus = customStatusConverter.fromJson(_customStatusValue);
          boolean _tmpIsAlriliaBot;
          _tmpIsAlriliaBot = _cursor.getInt(11) != 0;
          boolean _tmpIsAddonBot;
          _tmpIsAddonBot = _cursor.getInt(12) != 0;
          String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(13);
          long _tmpSnooze;
          _tmpSnooze = _cursor.getLong(14);
          String _tmpTitle;
          _tmpTitle = _cursor.getString(15);
          String _tmpPhone;
          _tmpPhone = _cursor.getString(16);
          UserDetailsEntity _item_1 = new UserDetailsEntity(_tmpUserId, _tmpAvatar, _tmpAvatarFullSize, _tmpWorkspaceId, _tmpEmail, _tmpInvitedBy, _tmpActiveUntil, _tmpName, _tmpRole, _tmpStatus, _tmpCustomStatus, _tmpIsAlriliaBot, _tmpIsAddonBot, _tmpTimeZone, _tmpSnooze, _tmpTitle, _tmpPhone);
          _tmpList.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Appends every secondary_attachment row to the list of its messageId; the lists are seeded by
  // loadMessages, one for each message.
  public final void loadSecondaryAttachments(ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadSecondaryAttachments(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`workspaceId`,`messageId`,`channelId`,`color`,`pretext`,`authorName`,`authorLink`,`authorIcon`,`thumbnailUrl`,`imageUrl`,`fallback`,`fields`,`footer`,`footerIcon`,`text`,`title`,`titleLink`,`ts` FROM `secondary_attachment` WHERE `messageId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // If the messageId column is missing, the method returns and every list stays as seeded.
      int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_cursorIndexOfMessageId == -1) {
        return;
      }

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfMessageId);
        ArrayList<SecondaryAttachmentEntity> _tmpList = map.getOrDefault(_key, null);
        if (_tmpList != null) {
          int _tmpId;
          // The attachment id is read as an int, unlike the text ids of the other tables here.
          _tmpId = _cursor.getInt(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          String _tmpMessageId;
          _tmpMessageId = _cursor.getString(2);
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(3);
          String _tmpColor;
          _tmpColor = _cursor.isNull(4) ? null : _cursor.getString(4);
          String _tmpPretext;
          _tmpPretext = _cursor.isNull(5) ? null : _cursor.getString(5);
          String _tmpAuthorName;
          _tmpAuthorName = _cursor.isNull(6) ? null : _cursor.getString(6);
          String _tmpAuthorLink;
          _tmpAuthorLink = _cursor.isNull(7) ? null : _cursor.getString(7);
          String _tmpAuthorIcon;
          _tmpAuthorIcon = _cursor.isNull(8) ? null : _cursor.getString(8);
          String _tmpThumbnailUrl;
          _tmpThumbnailUrl = _cursor.isNull(9) ? null : _cursor.getString(9);
          String _tmpImageUrl;
          _tmpImageUrl = _cursor.isNull(10) ? null : _cursor.getString(10);
          String _tmpFallback;
          _tmpFallback = _cursor.isNull(11) ? null : _cursor.getString(11);
          ArrayList _tmpFields;
          // fields may be NULL, in which case null rather than text is passed to
          // attachmentFieldsConverter.
          String _fieldsValue = _cursor.isNull(12) ? null : _cursor.getString(12);
          _tmpFields = attachmentFieldsConverter.fromJson(_fieldsValue);
          String _tmpFooter;
          _tmpFooter = _cursor.isNull(13) ? null : _cursor.getString(13);
          String _tmpFooterIcon;
          _tmpFooterIcon = _cursor.isNull(14) ? null : _cursor.getString(14);
          String _tmpText;
          _tmpText = _cursor.isNull(15) ? null : _cursor.getString(15);
          String _tmpTitle;
          _tmpTitle = _cursor.isNull(16) ? null : _cursor.getString(16);
          String _tmpTitleLink;
          _tmpTitleLink = _cursor.isNull(17) ? null : _cursor.getString(17);
          Long _tmpTs;
          // ts is nullable and is read as a Long only when the column holds a value.
          _tmpTs = _cursor.isNull(18) ? null : _cursor.getLong(18);
          SecondaryAttachmentEntity _item_1 = new SecondaryAttachmentEntity(_tmpId, _tmpWorkspaceId, _tmpMessageId, _tmpChannelId, _tmpColor, _tmpPretext, _tmpAuthorName, _tmpAuthorLink, _tmpAuthorIcon, _tmpThumbnailUrl, _tmpImageUrl, _tmpFallback, _tmpFields, _tmpFooter, _tmpFooterIcon, _tmpText, _tmpTitle, _tmpTitleLink, _tmpTs);
          _tmpList.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Replaces each requested channelId with a ChannelWithUsers: the channel row, its members with
  // presence and dnd periods, its creator's user row, and its pinned messages together with the
  // pinner's user row. Three child maps are filled during a first cursor pass and resolved before
  // the second pass builds the results.
  public final void loadChannelDetails(ArrayMap<String, ChannelWithUsers> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadChannelDetails(_map);
        return null;
      });
      return;
    }
    // Twenty-seven columns read by positions 0 to 26. All three channel loaders use this exact
    // list and these positions, so a change has to be made in all of them.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot` FROM `channel` WHERE `channelId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // true because the rows are read twice, once around the child loaders and once to build the
    // results.
    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_cursorIndexOfChannelId == -1) {
        return;
      }

      // Member lists per channel, creator placeholders, and pinned lists per channel. Seeding
      // empty lists means every channel that is found gets non-null member and pin lists.
      ArrayMap<String, ArrayList<User>> _map_1 = new ArrayMap<>();
      ArrayMap<String, UserDetailsEntity> _map_2 = new ArrayMap<>();
      ArrayMap<String, ArrayList<PinnedMessageInChannelEmbedded>> _map_3 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        String _channelKey = _cursor.getString(0);
        if (!_map_1.containsKey(_channelKey)) {
          _map_1.put(_channelKey, new ArrayList<>());
        }

        String _creatorKey;
        if (_cursor.isNull(7)) {
          _creatorKey = null;
        } else {
          _creatorKey = _cursor.getString(7);
        }

        if (_creatorKey != null) {
          // A channel with no creator adds no key, so its creator user stays null.
          _map_2.put(_creatorKey, null);
        }

        String _pinnedKey = _cursor.getString(0);
        if (!_map_3.containsKey(_pinnedKey)) {
          _map_3.put(_pinnedKey, new ArrayList<>());
        }
      }

      _cursor.moveToPosition(-1);
      // The three child loads use separate maps and do not depend on each other, but all must
      // finish before the rewound cursor is read again.
      this.loadChannelMembers(_map_1);
      this.loadUsers(_map_2);
      this.loadPinnedMessages(_map_3);

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfChannelId);
        if (map.containsKey(_key)) {
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          ChannelType _tmpChannelType;
          String _channelTypeValue = _cursor.getString(2);
          // channelType text is parsed by the static ChannelTypeConverter.fromString.
          _tmpChannelType = ChannelTypeConverter.fromString(_channelTypeValue);
          String _tmpName;
          _tmpName = _cursor.getString(3);
          String _tmpDescription;
          _tmpDescription = _cursor.getString(4);
          int _tmpUnread;
          _tmpUnread = _cursor.getInt(5);
          int _tmpMentions;
          _tmpMentions = _cursor.getInt(6);
          String _tmpCreator;
          _tmpCreator = _cursor.isNull(7) ? null : _cursor.getString(7);
          String _tmpCreationTimestamp;
          _tmpCreationTimestamp = _cursor.isNull(8) ? null : _cursor.getString(8);
          long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(9);
          String _tmpLastMarkTimestamp;
          _tmpLastMarkTimestamp = _cursor.getString(10);
          long _tmpLastMarkTimestampMilli;
          _tmpLastMarkTimestampMilli = _cursor.getLong(11);
          String _tmpLastMessageTimestamp;
          _tmpLastMessageTimestamp = _cursor.getString(12);
          long _tmpLastMessageTimestampMilli;
          _tmpLastMessageTimestampMilli = _cursor.getLong(13);
          boolean _tmpIsMember;
          _tmpIsMember = _cursor.getInt(14) != 0;
          boolean _tmpIsMain;
          _tmpIsMain = _cursor.getInt(15) != 0;
          boolean _tmpIsArchived;
          _tmpIsArchived = _cursor.getInt(16) != 0;
          boolean _tmpIsMuted;
          _tmpIsMuted = _cursor.getInt(17) != 0;
          boolean _tmpIsHidden;
          _tmpIsHidden = _cursor.getInt(18) != 0;
          String _tmpSectionId;
          _tmpSectionId = _cursor.getString(19);
          boolean _tmpIsPostingAllowed;
          _tmpIsPostingAllowed = _cursor.getInt(20) != 0;
          boolean _tmpAllowThreads;
          _tmpAllowThreads = _cursor.getInt(21) != 0;
          boolean _tmpAllowMentions;
          _tmpAllowMentions = _cursor.getInt(22) != 0;
          NotificationLevel _tmpMobileNotificationPreferences;
          // toNotificationLevel throws on unknown text, which aborts the whole load; a NULL column
          // stays null. The desktop preference is kept as raw text.
          _tmpMobileNotificationPreferences = _cursor.isNull(23) ? null : toNotificationLevel(_cursor.getString(23));
          String _tmpDesktopNotificationPreferences;
          _tmpDesktopNotificationPreferences = _cursor.isNull(24) ? null : _cursor.getString(24);
          boolean _tmpNotifyAboutRepliesInThreads;
          _tmpNotifyAboutRepliesInThreads = _cursor.getInt(25) != 0;
          boolean _tmpIsAddonBot;
          _tmpIsAddonBot = _cursor.getInt(26) != 0;
          ChannelEntity _tmpChannel = new ChannelEntity(_tmpChannelId, _tmpWorkspaceId, _tmpChannelType, _tmpName, _tmpDescription, _tmpUnread, _tmpMentions, _tmpCreator, _tmpCreationTimestamp, _tmpTimestampMilli, _tmpLastMarkTimestamp, _tmpLastMarkTimestampMilli, _tmpLastMessageTimestamp, _tmpLastMessageTimestampMilli, _tmpIsMember, _tmpIsMain, _tmpIsArchived, _tmpIsMuted, _tmpIsHidden, _tmpSectionId, _tmpIsPostingAllowed, _tmpAllowThreads, _tmpAllowMentions, _tmpMobileNotificationPreferences, _tmpDesktopNotificationPreferences, _tmpNotifyAboutRepliesInThreads, _tmpIsAddonBot);
          ArrayList<User> _tmpMembers = _map_1.getOrDefault(_cursor.getString(0), null);
          String _creatorKey;
          if (_cursor.isNull(7)) {
            _creatorKey = null;
          } else {
            _creatorKey = _cursor.getString(7);
          }
          // Null when the channel has no creator or when the creator has no user_details row.
          UserDetailsEntity _tmpCreatorUser = _creatorKey != null ? _map_2.getOrDefault(_creatorKey, null) : null;

          ArrayList<PinnedMessageInChannelEmbedded> _tmpPinnedMessages = _map_3.getOrDefault(_cursor.getString(0), null);
          // Overwrites the caller's placeholder; requested ids with no channel row keep their
          // seeded value.
          map.put(_key, new ChannelWithUsers(_tmpChannel, _tmpMembers, _tmpCreatorUser, _tmpPinnedMessages));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Builds the same ChannelWithUsers values as loadChannelDetails, with the same query and child
  // loaders. loadLinkPreviews uses this one for a preview's own channel and loadChannelDetails for
  // its root channel.
  public final void loadChannelSummaries(ArrayMap<String, ChannelWithUsers> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadChannelSummaries(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot` FROM `channel` WHERE `channelId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // true because the rows are walked again after the child loaders run.
    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_cursorIndexOfChannelId == -1) {
        return;
      }

      ArrayMap<String, ArrayList<User>> _map_1 = new ArrayMap<>();
      ArrayMap<String, UserDetailsEntity> _map_2 = new ArrayMap<>();
      ArrayMap<String, ArrayList<PinnedMessageInChannelEmbedded>> _map_3 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        String _channelKey = _cursor.getString(0);
        if (!_map_1.containsKey(_channelKey)) {
          _map_1.put(_channelKey, new ArrayList<>());
        }

        String _creatorKey;
        if (_cursor.isNull(7)) {
          _creatorKey = null;
        } else {
          _creatorKey = _cursor.getString(7);
        }

        if (_creatorKey != null) {
          _map_2.put(_creatorKey, null);
        }

        String _pinnedKey = _cursor.getString(0);
        if (!_map_3.containsKey(_pinnedKey)) {
          _map_3.put(_pinnedKey, new ArrayList<>());
        }
      }

      _cursor.moveToPosition(-1);
      this.loadChannelMembers(_map_1);
      this.loadUsers(_map_2);
      // The child loaders must finish before the rewound cursor is read; their order among
      // themselves does not matter.
      this.loadPinnedMessages(_map_3);

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfChannelId);
        if (map.containsKey(_key)) {
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          ChannelType _tmpChannelType;
          String _channelTypeValue = _cursor.getString(2);
          _tmpChannelType = ChannelTypeConverter.fromString(_channelTypeValue);
          String _tmpName;
          _tmpName = _cursor.getString(3);
          String _tmpDescription;
          _tmpDescription = _cursor.getString(4);
          int _tmpUnread;
          _tmpUnread = _cursor.getInt(5);
          int _tmpMentions;
          _tmpMentions = _cursor.getInt(6);
          String _tmpCreator;
          _tmpCreator = _cursor.isNull(7) ? null : _cursor.getString(7);
          String _tmpCreationTimestamp;
          _tmpCreationTimestamp = _cursor.isNull(8) ? null : _cursor.getString(8);
          long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(9);
          String _tmpLastMarkTimestamp;
          _tmpLastMarkTimestamp = _cursor.getString(10);
          long _tmpLastMarkTimestampMilli;
          _tmpLastMarkTimestampMilli = _cursor.getLong(11);
          String _tmpLastMessageTimestamp;
          _tmpLastMessageTimestamp = _cursor.getString(12);
          long _tmpLastMessageTimestampMilli;
          _tmpLastMessageTimestampMilli = _cursor.getLong(13);
          boolean _tmpIsMember;
          _tmpIsMember = _cursor.getInt(14) != 0;
          boolean _tmpIsMain;
          _tmpIsMain = _cursor.getInt(15) != 0;
          boolean _tmpIsArchived;
          _tmpIsArchived = _cursor.getInt(16) != 0;
          boolean _tmpIsMuted;
          _tmpIsMuted = _cursor.getInt(17) != 0;
          boolean _tmpIsHidden;
          _tmpIsHidden = _cursor.getInt(18) != 0;
          String _tmpSectionId;
          _tmpSectionId = _cursor.getString(19);
          boolean _tmpIsPostingAllowed;
          _tmpIsPostingAllowed = _cursor.getInt(20) != 0;
          boolean _tmpAllowThreads;
          _tmpAllowThreads = _cursor.getInt(21) != 0;
          boolean _tmpAllowMentions;
          _tmpAllowMentions = _cursor.getInt(22) != 0;
          NotificationLevel _tmpMobileNotificationPreferences;
          _tmpMobileNotificationPreferences = _cursor.isNull(23) ? null : toNotificationLevel(_cursor.getString(23));
          String _tmpDesktopNotificationPreferences;
          _tmpDesktopNotificationPreferences = _cursor.isNull(24) ? null : _cursor.getString(24);
          boolean _tmpNotifyAboutRepliesInThreads;
          _tmpNotifyAboutRepliesInThreads = _cursor.getInt(25) != 0;
          boolean _tmpIsAddonBot;
          _tmpIsAddonBot = _cursor.getInt(26) != 0;
          ChannelEntity _tmpChannel = new ChannelEntity(_tmpChannelId, _tmpWorkspaceId, _tmpChannelType, _tmpName, _tmpDescription, _tmpUnread, _tmpMentions, _tmpCreator, _tmpCreationTimestamp, _tmpTimestampMilli, _tmpLastMarkTimestamp, _tmpLastMarkTimestampMilli, _tmpLastMessageTimestamp, _tmpLastMessageTimestampMilli, _tmpIsMember, _tmpIsMain, _tmpIsArchived, _tmpIsMuted, _tmpIsHidden, _tmpSectionId, _tmpIsPostingAllowed, _tmpAllowThreads, _tmpAllowMentions, _tmpMobileNotificationPreferences, _tmpDesktopNotificationPreferences, _tmpNotifyAboutRepliesInThreads, _tmpIsAddonBot);
          ArrayList<User> _tmpMembers = _map_1.getOrDefault(_cursor.getString(0), null);
          String _creatorKey;
          if (_cursor.isNull(7)) {
            _creatorKey = null;
          } else {
            _creatorKey = _cursor.getString(7);
          }
          // A missing creator column value or a missing user row both give a null creator.
          UserDetailsEntity _tmpCreatorUser = _creatorKey != null ? _map_2.getOrDefault(_creatorKey, null) : null;

          ArrayList<PinnedMessageInChannelEmbedded> _tmpPinnedMessages = _map_3.getOrDefault(_cursor.getString(0), null);
          // Only requested channel ids are written back; other rows were skipped by the check
          // above.
          map.put(_key, new ChannelWithUsers(_tmpChannel, _tmpMembers, _tmpCreatorUser, _tmpPinnedMessages));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Replaces each requested channelId with its bare channel row, without members, creator or pins.
  // loadSharedMessages uses it for the original message's channel.
  public final void loadChannelRows(ArrayMap<String, ChannelEntity> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadChannelRows(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `channelId`,`workspaceId`,`channelType`,`name`,`description`,`unread`,`mentions`,`creator`,`creationTimestamp`,`timestampMilli`,`lastMarkTimestamp`,`lastMarkTimestampMilli`,`lastMessageTimestamp`,`lastMessageTimestampMilli`,`isMember`,`isMain`,`isArchived`,`isMuted`,`isHidden`,`sectionId`,`isPostingAllowed`,`allowThreads`,`allowMentions`,`mobileNotificationPreferences`,`desktopNotificationPreferences`,`notifyAboutRepliesInThreads`,`isAddonBot` FROM `channel` WHERE `channelId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // The cursor is read once, so false is passed.
    Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_cursorIndexOfChannelId == -1) {
        return;
      }

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfChannelId);
        // Ids with no channel row keep their seeded value, which loadSharedMessages seeds as null.
        if (map.containsKey(_key)) {
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          ChannelType _tmpChannelType;
          String _channelTypeValue = _cursor.getString(2);
          _tmpChannelType = ChannelTypeConverter.fromString(_channelTypeValue);
          String _tmpName;
          _tmpName = _cursor.getString(3);
          String _tmpDescription;
          _tmpDescription = _cursor.getString(4);
          int _tmpUnread;
          _tmpUnread = _cursor.getInt(5);
          int _tmpMentions;
          _tmpMentions = _cursor.getInt(6);
          String _tmpCreator;
          _tmpCreator = _cursor.isNull(7) ? null : _cursor.getString(7);
          String _tmpCreationTimestamp;
          _tmpCreationTimestamp = _cursor.isNull(8) ? null : _cursor.getString(8);
          long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(9);
          String _tmpLastMarkTimestamp;
          _tmpLastMarkTimestamp = _cursor.getString(10);
          long _tmpLastMarkTimestampMilli;
          _tmpLastMarkTimestampMilli = _cursor.getLong(11);
          String _tmpLastMessageTimestamp;
          _tmpLastMessageTimestamp = _cursor.getString(12);
          long _tmpLastMessageTimestampMilli;
          _tmpLastMessageTimestampMilli = _cursor.getLong(13);
          boolean _tmpIsMember;
          _tmpIsMember = _cursor.getInt(14) != 0;
          boolean _tmpIsMain;
          _tmpIsMain = _cursor.getInt(15) != 0;
          boolean _tmpIsArchived;
          _tmpIsArchived = _cursor.getInt(16) != 0;
          boolean _tmpIsMuted;
          _tmpIsMuted = _cursor.getInt(17) != 0;
          boolean _tmpIsHidden;
          _tmpIsHidden = _cursor.getInt(18) != 0;
          String _tmpSectionId;
          _tmpSectionId = _cursor.getString(19);
          boolean _tmpIsPostingAllowed;
          _tmpIsPostingAllowed = _cursor.getInt(20) != 0;
          boolean _tmpAllowThreads;
          _tmpAllowThreads = _cursor.getInt(21) != 0;
          boolean _tmpAllowMentions;
          _tmpAllowMentions = _cursor.getInt(22) != 0;
          NotificationLevel _tmpMobileNotificationPreferences;
          // Same conversion as in the other channel loaders: NULL stays null and unknown text
          // throws.
          _tmpMobileNotificationPreferences = _cursor.isNull(23) ? null : toNotificationLevel(_cursor.getString(23));
          String _tmpDesktopNotificationPreferences;
          _tmpDesktopNotificationPreferences = _cursor.isNull(24) ? null : _cursor.getString(24);
          boolean _tmpNotifyAboutRepliesInThreads;
          _tmpNotifyAboutRepliesInThreads = _cursor.getInt(25) != 0;
          boolean _tmpIsAddonBot;
          _tmpIsAddonBot = _cursor.getInt(26) != 0;
          ChannelEntity _item_1 = new ChannelEntity(_tmpChannelId, _tmpWorkspaceId, _tmpChannelType, _tmpName, _tmpDescription, _tmpUnread, _tmpMentions, _tmpCreator, _tmpCreationTimestamp, _tmpTimestampMilli, _tmpLastMarkTimestamp, _tmpLastMarkTimestampMilli, _tmpLastMessageTimestamp, _tmpLastMessageTimestampMilli, _tmpIsMember, _tmpIsMain, _tmpIsArchived, _tmpIsMuted, _tmpIsHidden, _tmpSectionId, _tmpIsPostingAllowed, _tmpAllowThreads, _tmpAllowMentions, _tmpMobileNotificationPreferences, _tmpDesktopNotificationPreferences, _tmpNotifyAboutRepliesInThreads, _tmpIsAddonBot);
          map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Appends each pinned_messages row of a requested channel as a PinnedMessageInChannelEmbedded,
  // which pairs the pin with the user_details row of the user id held in column 1.
  public final void loadPinnedMessages(ArrayMap<String, ArrayList<PinnedMessageInChannelEmbedded>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadPinnedMessages(_map);
        return null;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `messageId`,`workspaceUserId`,`channelId`,`workspaceId` FROM `pinned_messages` WHERE `channelId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // true because the rows are read twice: first for the pinners' ids, then to build the pins.
    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
      if (_cursorIndexOfChannelId == -1) {
        return;
      }

      ArrayMap<String, UserDetailsEntity> _map_1 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        // Column 1, workspaceUserId, serves as the user key; pins made by the same user share one
        // lookup.
        _map_1.put(_cursor.getString(1), null);
      }

      // Users are loaded before the rewind so that the second pass finds them.
      _cursor.moveToPosition(-1);
      this.loadUsers(_map_1);

      while (_cursor.moveToNext()) {
        // Rows are grouped by channelId; channels without a seeded list are skipped.
        ArrayList<PinnedMessageInChannelEmbedded> _tmpList = map.getOrDefault(_cursor.getString(_cursorIndexOfChannelId), null);
        if (_tmpList != null) {
          String _tmpMessageId;
          _tmpMessageId = _cursor.getString(0);
          String _tmpWorkspaceUserId;
          _tmpWorkspaceUserId = _cursor.getString(1);
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(2);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(3);
          PinnedMessageEntity _tmpPinnedMessage = new PinnedMessageEntity(_tmpMessageId, _tmpWorkspaceUserId, _tmpChannelId, _tmpWorkspaceId);
          // Null when the pinning user has no user_details row.
          UserDetailsEntity _tmpPinnedBy = _map_1.getOrDefault(_cursor.getString(1), null);
          _tmpList.add(new PinnedMessageInChannelEmbedded(_tmpPinnedMessage, _tmpPinnedBy));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Replaces each requested message id with the shared_message row whose sharedInMessageId
  // matches. The row comes with its author, the original channel, that channel's member users, and
  // the files of the original message.
  public final void loadSharedMessages(ArrayMap<String, SharedMessageEmbedded> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadSharedMessages(_map);
        return null;
      });
      return;
    }
    // Twelve columns read by positions 0 to 11 below.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `originalMessageId`,`sharedInMessageId`,`threadRootId`,`channelId`,`sharedInChannelId`,`workspaceId`,`authorId`,`createdAtTimestampInMilli`,`fileIds`,`filesDeleted`,`text`,`blocks` FROM `shared_message` WHERE `sharedInMessageId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      int _cursorIndexOfSharedInMessageId = CursorUtil.getColumnIndex(_cursor, "sharedInMessageId");
      if (_cursorIndexOfSharedInMessageId == -1) {
        return;
      }

      ArrayMap<String, UserDetailsEntity> _map_1 = new ArrayMap<>();
      ArrayMap<String, ChannelEntity> _map_2 = new ArrayMap<>();
      ArrayMap<String, ArrayList<UserDetailsEntity>> _map_3 = new ArrayMap<>();
      ArrayMap<String, ArrayList<RemoteFileEntity>> _map_4 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        // The author comes from column 6 and the channel from column 3, which is channelId, the
        // original message's channel, not sharedInChannelId.
        _map_1.put(_cursor.getString(6), null);
        _map_2.put(_cursor.getString(3), null);
        String _channelKey = _cursor.getString(3);
        if (!_map_3.containsKey(_channelKey)) {
          _map_3.put(_channelKey, new ArrayList<>());
        }

        // Files are keyed by column 0, originalMessageId, so they are the files of the message
        // that was shared, matched against remote_file.messageId.
        String _messageKey = _cursor.getString(0);
        if (!_map_4.containsKey(_messageKey)) {
          _map_4.put(_messageKey, new ArrayList<>());
        }
      }

      _cursor.moveToPosition(-1);
      this.loadUsers(_map_1);
      // The channel comes back bare, and its members are plain user rows from
      // loadChannelMemberUsers, with no presence or dnd data.
      loadChannelRows(_map_2);
      this.loadChannelMemberUsers(_map_3);
      this.loadRemoteFilesByMessage(_map_4);

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfSharedInMessageId);
        if (map.containsKey(_key)) {
          String _tmpOriginalMessageId;
          _tmpOriginalMessageId = _cursor.getString(0);
          String _tmpSharedInMessageId;
          _tmpSharedInMessageId = _cursor.getString(1);
          String _tmpThreadRootId;
          _tmpThreadRootId = _cursor.isNull(2) ? null : _cursor.getString(2);
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(3);
          String _tmpSharedInChannelId;
          _tmpSharedInChannelId = _cursor.getString(4);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(5);
          String _tmpAuthorId;
          _tmpAuthorId = _cursor.getString(6);
          long _tmpCreatedAtTimestampInMilli;
          _tmpCreatedAtTimestampInMilli = _cursor.getLong(7);
          List<String> _tmpFileIds;
          String _fileIdsValue = _cursor.getString(8);
          // fileIds text is parsed by the static StringListTypeConverter.fromString.
          _tmpFileIds = StringListTypeConverter.fromString(_fileIdsValue);
          boolean _tmpFilesDeleted;
          _tmpFilesDeleted = _cursor.getInt(9) != 0;
          String _tmpText;
          _tmpText = _cursor.getString(10);
          List _tmpBlocks;
          String _blocksValue = _cursor.isNull(11) ? null : _cursor.getString(11);
          // A NULL blocks column is passed to the converter as null.
          _tmpBlocks = blocksConverter.toBlocks(_blocksValue);
          SharedMessageEntity _tmpSharedMessage = new SharedMessageEntity(_tmpOriginalMessageId, _tmpSharedInMessageId, _tmpThreadRootId, _tmpChannelId, _tmpSharedInChannelId, _tmpWorkspaceId, _tmpAuthorId, _tmpCreatedAtTimestampInMilli, _tmpFileIds, _tmpFilesDeleted, _tmpText, _tmpBlocks);
          UserDetailsEntity _tmpAuthor = _map_1.getOrDefault(_cursor.getString(6), null);
          ChannelEntity _tmpChannel = _map_2.getOrDefault(_cursor.getString(3), null);
          ArrayList<UserDetailsEntity> _tmpChannelMembers = _map_3.getOrDefault(_cursor.getString(3), null);
          ArrayList<RemoteFileEntity> _tmpFiles = _map_4.getOrDefault(_cursor.getString(0), null);
          // If two shared_message rows name the same sharedInMessageId, the later row in the
          // cursor overwrites the earlier one.
          map.put(_key, new SharedMessageEmbedded(_tmpSharedMessage, _tmpAuthor, _tmpChannel, _tmpChannelMembers, _tmpFiles));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Appends each link_preview row of a requested messageId with four resolved relations: the
  // preview's channel summary and files, keyed by channelId and messageId, and the root channel
  // details and files, keyed by rootChannelId and rootMessageId.
  public final void loadLinkPreviews(ArrayMap<String, ArrayList<LinkPreviewEmbedded>> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, (_map) -> {
        loadLinkPreviews(_map);
        return null;
      });
      return;
    }
    // Twenty-eight columns read by positions 0 to 27 below.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`messageId`,`workspaceId`,`channelId`,`rootMessageId`,`rootChannelId`,`author`,`authorUrl`,`contentLength`,`description`,`expandedBy`,`height`,`hiddenBy`,`html`,`iconHeight`,`iconUrl`,`iconWidth`,`order`,`providerName`,`thumbnailHeight`,`thumbnailUrl`,`thumbnailWidth`,`title`,`type`,`url`,`version`,`width`,`timestamp` FROM `link_preview` WHERE `messageId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_cursorIndexOfMessageId == -1) {
        return;
      }

      ArrayMap<String, ChannelWithUsers> _map_1 = new ArrayMap<>();
      ArrayMap<String, ArrayList<RemoteFileEntity>> _map_2 = new ArrayMap<>();
      ArrayMap<String, ChannelWithUsers> _map_3 = new ArrayMap<>();
      ArrayMap<String, ArrayList<RemoteFileEntity>> _map_4 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        // Columns 3 and 1 feed the preview's channel and files; two previews in one channel share
        // a single channel lookup.
        _map_1.put(_cursor.getString(3), null);
        String _messageKey = _cursor.getString(1);
        if (!_map_2.containsKey(_messageKey)) {
          _map_2.put(_messageKey, new ArrayList<>());
        }

        // Columns 5 and 4 feed the root channel and root files, which go into separate maps from
        // the preview's own.
        _map_3.put(_cursor.getString(5), null);
        String _rootMessageKey = _cursor.getString(4);
        if (!_map_4.containsKey(_rootMessageKey)) {
          _map_4.put(_rootMessageKey, new ArrayList<>());
        }
      }

      _cursor.moveToPosition(-1);
      // The files are loaded twice, for the messageId lists and the rootMessageId lists, as
      // separate queries; an id present in both maps is queried in each.
      this.loadChannelSummaries(_map_1);
      this.loadRemoteFilesByMessage(_map_2);
      this.loadChannelDetails(_map_3);
      this.loadRemoteFilesByMessage(_map_4);

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfMessageId);
        ArrayList<LinkPreviewEmbedded> _tmpList = map.getOrDefault(_key, null);
        if (_tmpList != null) {
          String _tmpId;
          _tmpId = _cursor.getString(0);
          String _tmpMessageId;
          _tmpMessageId = _cursor.getString(1);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(2);
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(3);
          String _tmpRootMessageId;
          _tmpRootMessageId = _cursor.getString(4);
          String _tmpRootChannelId;
          _tmpRootChannelId = _cursor.getString(5);
          String _tmpAuthor;
          _tmpAuthor = _cursor.isNull(6) ? null : _cursor.getString(6);
          String _tmpAuthorUrl;
          _tmpAuthorUrl = _cursor.isNull(7) ? null : _cursor.getString(7);
          Integer _tmpContentLength;
          if (_cursor.isNull(8)) {
            _tmpContentLength = null;
          } else {
            _tmpContentLength = _cursor.getInt(8);
          }

          String _tmpDescription;
          _tmpDescription = _cursor.isNull(9) ? null : _cursor.getString(9);
          List<String> _tmpExpandedBy;
          String _expandedByValue = _cursor.getString(10);
          // expandedBy and hiddenBy are read with getString and parsed by the static
          // StringListTypeConverter.fromString.
          _tmpExpandedBy = StringListTypeConverter.fromString(_expandedByValue);
          Integer _tmpHeight;
          if (_cursor.isNull(11)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(11);
          }

          List<String> _tmpHiddenBy;
          String _hiddenByValue = _cursor.getString(12);
          _tmpHiddenBy = StringListTypeConverter.fromString(_hiddenByValue);
          String _tmpHtml;
          _tmpHtml = _cursor.isNull(13) ? null : _cursor.getString(13);
          Integer _tmpIconHeight;
          if (_cursor.isNull(14)) {
            _tmpIconHeight = null;
          } else {
            _tmpIconHeight = _cursor.getInt(14);
          }

          String _tmpIconUrl;
          _tmpIconUrl = _cursor.isNull(15) ? null : _cursor.getString(15);
          Integer _tmpIconWidth;
          if (_cursor.isNull(16)) {
            _tmpIconWidth = null;
          } else {
            _tmpIconWidth = _cursor.getInt(16);
          }

          Integer _tmpOrder;
          if (_cursor.isNull(17)) {
            _tmpOrder = null;
          } else {
            _tmpOrder = _cursor.getInt(17);
          }

          String _tmpProviderName;
          _tmpProviderName = _cursor.isNull(18) ? null : _cursor.getString(18);
          Integer _tmpThumbnailHeight;
          if (_cursor.isNull(19)) {
            _tmpThumbnailHeight = null;
          } else {
            _tmpThumbnailHeight = _cursor.getInt(19);
          }

          String _tmpThumbnailUrl;
          _tmpThumbnailUrl = _cursor.isNull(20) ? null : _cursor.getString(20);
          Integer _tmpThumbnailWidth;
          if (_cursor.isNull(21)) {
            _tmpThumbnailWidth = null;
          } else {
            _tmpThumbnailWidth = _cursor.getInt(21);
          }

          String _tmpTitle;
          _tmpTitle = _cursor.isNull(22) ? null : _cursor.getString(22);
          String _tmpType;
          _tmpType = _cursor.getString(23);
          String _tmpUrl;
          _tmpUrl = _cursor.getString(24);
          String _tmpVersion;
          _tmpVersion = _cursor.isNull(25) ? null : _cursor.getString(25);
          Integer _tmpWidth;
          if (_cursor.isNull(26)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(26);
          }

          long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(27);
          LinkPreviewEntity _tmpLinkPreview = new LinkPreviewEntity(_tmpId, _tmpMessageId, _tmpWorkspaceId, _tmpChannelId, _tmpRootMessageId, _tmpRootChannelId, _tmpAuthor, _tmpAuthorUrl, _tmpContentLength, _tmpDescription, _tmpExpandedBy, _tmpHeight, _tmpHiddenBy, _tmpHtml, _tmpIconHeight, _tmpIconUrl, _tmpIconWidth, _tmpOrder, _tmpProviderName, _tmpThumbnailHeight, _tmpThumbnailUrl, _tmpThumbnailWidth, _tmpTitle, _tmpType, _tmpUrl, _tmpVersion, _tmpWidth, _tmpTimestamp);
          ChannelWithUsers _tmpChannel = _map_1.getOrDefault(_cursor.getString(3), null);
          ArrayList<RemoteFileEntity> _tmpFiles = _map_2.getOrDefault(_cursor.getString(1), null);
          ChannelWithUsers _tmpRootChannel = _map_3.getOrDefault(_cursor.getString(5), null);
          ArrayList<RemoteFileEntity> _tmpRootFiles = _map_4.getOrDefault(_cursor.getString(4), null);
          // Previews are appended in cursor order; the query has no ORDER BY.
          _tmpList.add(new LinkPreviewEmbedded(_tmpLinkPreview, _tmpChannel, _tmpFiles, _tmpRootChannel, _tmpRootFiles));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Replaces each requested messageId with a SavedMessageEmbedded: the message row plus its
  // author, its channel with members and pins, its files, secondary attachments, shared message
  // and link previews. Through its children it reaches every loader in this class except
  // loadRemoteFiles and loadUploadJobs.
  public final void loadMessages(ArrayMap<String, SavedMessageEmbedded> map) {
    Set<String> __mapKeySet = map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, false, (_map) -> {
        loadMessages(_map);
        return null;
      });
      return;
    }
    // Twenty-six columns read by positions 0 to 25 below.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage` FROM `message` WHERE `messageId` IN (");
    int _inputSize = SizedWriter.writeSized(__mapKeySet, _stringBuilder, ")");
    String _sql = _stringBuilder.toString();
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    Iterator _iterator = __mapKeySet.iterator();

    for (int _argIndex = 1; _iterator.hasNext(); ++_argIndex) {
      String _item = (String) _iterator.next();
      _stmt.bindString(_argIndex, _item);
    }

    // true because the rows are walked twice, around six child loaders.
    Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
      if (_cursorIndexOfMessageId == -1) {
        return;
      }

      ArrayMap<String, UserDetailsEntity> _map_1 = new ArrayMap<>();
      ArrayMap<String, ChannelWithUsers> _map_2 = new ArrayMap<>();
      ArrayMap<String, ArrayList<RemoteFileEntity>> _map_3 = new ArrayMap<>();
      ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _map_4 = new ArrayMap<>();
      ArrayMap<String, SharedMessageEmbedded> _map_5 = new ArrayMap<>();
      ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _map_6 = new ArrayMap<>();

      while (_cursor.moveToNext()) {
        // Author (column 5) and channel (column 2) are single-value placeholders. Example: two
        // saved messages in channel C1 by author U1 give one author key and one channel key, so
        // loadUsers and loadChannelDetails each run a single query.
        _map_1.put(_cursor.getString(5), null);
        _map_2.put(_cursor.getString(2), null);
        String _filesKey = _cursor.getString(0);
        if (!_map_3.containsKey(_filesKey)) {
          _map_3.put(_filesKey, new ArrayList<>());
        }

        String _attachmentsKey = _cursor.getString(0);
        if (!_map_4.containsKey(_attachmentsKey)) {
          _map_4.put(_attachmentsKey, new ArrayList<>());
        }

        // Files, attachments, shared message and link previews are all keyed by messageId in
        // column 0; the three list maps are seeded empty so they never come back null.
        _map_5.put(_cursor.getString(0), null);
        String _linkPreviewsKey = _cursor.getString(0);
        if (!_map_6.containsKey(_linkPreviewsKey)) {
          _map_6.put(_linkPreviewsKey, new ArrayList<>());
        }
      }

      // All six child loads finish before the rewind so that the second pass can read their
      // results.
      _cursor.moveToPosition(-1);
      this.loadUsers(_map_1);
      this.loadChannelDetails(_map_2);
      this.loadRemoteFilesByMessage(_map_3);
      this.loadSecondaryAttachments(_map_4);
      this.loadSharedMessages(_map_5);
      this.loadLinkPreviews(_map_6);

      while (_cursor.moveToNext()) {
        String _key = _cursor.getString(_cursorIndexOfMessageId);
        if (map.containsKey(_key)) {
          String _tmpMessageId;
          _tmpMessageId = _cursor.getString(0);
          String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(1);
          String _tmpChannelId;
          _tmpChannelId = _cursor.getString(2);
          String _tmpText;
          _tmpText = _cursor.getString(3);
          List _tmpBlocks;
          // A NULL blocks column is passed to the converter as null.
          String _blocksValue = _cursor.isNull(4) ? null : _cursor.getString(4);
          _tmpBlocks = blocksConverter.toBlocks(_blocksValue);
          String _tmpAuthor;
          _tmpAuthor = _cursor.getString(5);
          String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(6);
          long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(7);
          Long _tmpSavedTimestampMilli;
          if (_cursor.isNull(8)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(8);
          }

          String _tmpSubtype;
          _tmpSubtype = _cursor.getString(9);
          String _tmpThreadRootId;
          _tmpThreadRootId = _cursor.getString(10);
          boolean _tmpEdited;
          _tmpEdited = _cursor.getInt(11) != 0;
          boolean _tmpDeleted;
          _tmpDeleted = _cursor.getInt(12) != 0;
          Integer _tmpRetryCount;
          if (_cursor.isNull(13)) {
            _tmpRetryCount = null;
          } else {
            _tmpRetryCount = _cursor.getInt(13);
          }

          String _tmpLastReplyTimestamp;
          _tmpLastReplyTimestamp = _cursor.isNull(14) ? null : _cursor.getString(14);
          Long _tmpThreadLastReplyTimestamp;
          if (_cursor.isNull(15)) {
            _tmpThreadLastReplyTimestamp = null;
          } else {
            _tmpThreadLastReplyTimestamp = _cursor.getLong(15);
          }

          String _tmpLastMarkTimestamp;
          _tmpLastMarkTimestamp = _cursor.isNull(16) ? null : _cursor.getString(16);
          Long _tmpThreadLastMarkTimestamp;
          if (_cursor.isNull(17)) {
            _tmpThreadLastMarkTimestamp = null;
          } else {
            _tmpThreadLastMarkTimestamp = _cursor.getLong(17);
          }

          Integer _tmpRepliesCount;
          if (_cursor.isNull(18)) {
            _tmpRepliesCount = null;
          } else {
            _tmpRepliesCount = _cursor.getInt(18);
          }

          String _tmpLocalId;
          _tmpLocalId = _cursor.isNull(19) ? null : _cursor.getString(19);
          Boolean _tmpIsFollowing;
          // isFollowing has three states: NULL stays null, 0 becomes false and any other value
          // becomes true.
          Integer _isFollowingValue = _cursor.isNull(20) ? null : _cursor.getInt(20);
          if (_isFollowingValue == null) {
            _tmpIsFollowing = null;
          } else {
            _tmpIsFollowing = _isFollowingValue != 0;
          }

          boolean _tmpReplySentToChannel;
          _tmpReplySentToChannel = _cursor.getInt(21) != 0;
          String _tmpRootMessageText;
          _tmpRootMessageText = _cursor.isNull(22) ? null : _cursor.getString(22);
          long _tmpUpdateMessageFlag;
          _tmpUpdateMessageFlag = _cursor.getLong(23);
          String _tmpAuthorType;
          _tmpAuthorType = _cursor.getString(24);
          boolean _tmpIsEphemeralMessage;
          _tmpIsEphemeralMessage = _cursor.getInt(25) != 0;
          MessageEntity _tmpMessage = new MessageEntity(_tmpMessageId, _tmpWorkspaceId, _tmpChannelId, _tmpText, _tmpBlocks, _tmpAuthor, _tmpTimestamp, _tmpTimestampMilli, _tmpSavedTimestampMilli, _tmpSubtype, _tmpThreadRootId, _tmpEdited, _tmpDeleted, _tmpRetryCount, _tmpLastReplyTimestamp, _tmpThreadLastReplyTimestamp, _tmpLastMarkTimestamp, _tmpThreadLastMarkTimestamp, _tmpRepliesCount, _tmpLocalId, _tmpIsFollowing, _tmpReplySentToChannel, _tmpRootMessageText, _tmpUpdateMessageFlag, _tmpAuthorType, _tmpIsEphemeralMessage);
          UserDetailsEntity _tmpAuthorUser = _map_1.getOrDefault(_cursor.getString(5), null);
          ChannelWithUsers _tmpChannel = _map_2.getOrDefault(_cursor.getString(2), null);
          ArrayList<RemoteFileEntity> _tmpFiles = _map_3.getOrDefault(_cursor.getString(0), null);
          ArrayList<SecondaryAttachmentEntity> _tmpAttachments = _map_4.getOrDefault(_cursor.getString(0), null);
          // Null when no shared_message row names this message as its sharedInMessageId.
          SharedMessageEmbedded _tmpSharedMessage = _map_5.getOrDefault(_cursor.getString(0), null);
          ArrayList<LinkPreviewEmbedded> _tmpLinkPreviews = _map_6.getOrDefault(_cursor.getString(0), null);
          // Overwrites the caller's placeholder; requested ids with no message row keep their
          // seeded value.
          map.put(_key, new SavedMessageEmbedded(_tmpMessage, _tmpAuthorUser, _tmpChannel, _tmpFiles, _tmpAttachments, _tmpSharedMessage, _tmpLinkPreviews));
        }
      }
    } finally {
      _cursor.close();
    }

  }

  // Deletes every saved_item row with the shared statement from SavedItemDeleteAllAdapter, inside
  // one transaction.
  public final Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement comes from the adapter. The outer finally releases it even when the delete
        // or the transaction throws, so the adapter can hand it out again.
        final SupportSQLiteStatement _stmt = __deleteAllAdapterOfSavedItemEntity.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release runs after endTransaction, so the statement is not returned while the
          // transaction is still open.
          __deleteAllAdapterOfSavedItemEntity.release(_stmt);
        }
      }
    }, continuation);
  }

  // Maps the stored text of mobileNotificationPreferences to the enum by exact, case-sensitive
  // match. For example, "ALL_MENTIONS" gives ALL_MENTIONS, while "all_mentions" or any other text
  // throws IllegalArgumentException naming the value. Callers check the column for NULL first,
  // since a switch on a null String throws NullPointerException.
  public static NotificationLevel toNotificationLevel(String _value) {
    switch (_value) {
      case "NOTHING":
          return NotificationLevel.NOTHING;
      case "ALL_MENTIONS":
        return NotificationLevel.ALL_MENTIONS;
      case "USER_MENTION":
        return NotificationLevel.USER_MENTION;
      case "EVERYTHING":
        return NotificationLevel.EVERYTHING;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
