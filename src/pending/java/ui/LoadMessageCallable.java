/*
 * Loads at most one draft message together with its attachments, files, channel and users, all
 * within a single transaction. The cursor is traversed twice. The first pass only collects each
 * row's id and channel id as keys in four ArrayMaps. The dao's loadAttachments, loadFiles,
 * loadChannels and loadUsers then fill those maps in place. The second step reads only the first
 * row and looks up its relations by the same keys. The query is released in the finally, after the
 * cursor is closed.
 */
package ui;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import com.alrilia.feature.database.embedded.User;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.DraftMessageEmbedded;
import app.entity.StringListTypeConverter;
import app.entities.DraftMessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadMessageCallable implements Callable<DraftMessageEmbedded> {

  public final MessageDao2 dao;

  public final RoomSQLiteQuery query;

  public LoadMessageCallable(MessageDao2 dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final DraftMessageEmbedded call() {
    RoomSQLiteQuery query = this.query;

    MessageDao2 dao = this.dao;

    RoomDatabase db = dao.database;

    db.beginTransaction();
    try {
      // The cursor is read twice: once to collect keys and again through moveToFirst.
      Cursor cursor = DBUtil.query(db, query, true);
      try {
        // This stays null when the query returns no rows, and null is then returned.
        DraftMessageEmbedded draft = null;
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(cursor,
            "localId");
        int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(cursor,
            "workspaceId");
        int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor,
            "channelId");
        int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(cursor,
            "threadId");
        int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
        int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(cursor,
            "timestampMillis");
        int _cursorIndexOfAlsoSendToChannel = CursorUtil.getColumnIndexOrThrow(cursor,
            "alsoSendToChannel");
        int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(cursor, "fileIds");
        // The attachments, files and users maps are keyed by draft id, while the channel map is
        // keyed by channel id. The second step reads values back from these same maps.
        final ArrayMap<String, ArrayList<AttachmentItem>> _collectionAttachments = new ArrayMap<String, ArrayList<AttachmentItem>>();
        final ArrayMap<String, ArrayList<RemoteFile2>> _collectionFiles = new ArrayMap<String, ArrayList<RemoteFile2>>();
        final ArrayMap<String, ChannelWithUsers> _collectionChannel = new ArrayMap<String, ChannelWithUsers>();
        final ArrayMap<String, ArrayList<User>> _collectionUser = new ArrayMap<String, ArrayList<User>>();
        while (cursor.moveToNext()) {
          String key = cursor.getString(_cursorIndexOfId);
          // The containsKey guard keeps one list per draft id, so a repeated id on a later row
          // does not replace the list already stored.
          if (!_collectionAttachments.containsKey(key)) {
            _collectionAttachments.put(key, new ArrayList<AttachmentItem>());
          }
          final String key_1 = cursor.getString(_cursorIndexOfId);
          if (!_collectionFiles.containsKey(key_1)) {
            _collectionFiles.put(key_1, new ArrayList<RemoteFile2>());
          }
          final String tmpKey_2;
          if (cursor.isNull(_cursorIndexOfChannelId)) {
            tmpKey_2 = null;
          } else {
            tmpKey_2 = cursor.getString(_cursorIndexOfChannelId);
          }
          // Rows with a null channel id are skipped. A channel key is stored with a null
          // placeholder value, and whatever loadChannels leaves under that key is what the draft
          // receives.
          if (tmpKey_2 != null) {
            _collectionChannel.put(tmpKey_2, null);
          }
          final String key_3 = cursor.getString(_cursorIndexOfId);
          if (!_collectionUser.containsKey(key_3)) {
            _collectionUser.put(key_3, new ArrayList<User>());
          }
        }
        // Rewinds the cursor before the relation loaders run; the draft itself is read later
        // through moveToFirst.
        cursor.moveToPosition(-1);
        // The loaders receive the maps exactly as keyed above and must fill them in place, because
        // results are read back only from these maps.
        dao.loadAttachments(_collectionAttachments);
        dao.loadFiles(_collectionFiles);
        dao.loadChannels(_collectionChannel);
        dao.loadUsers(_collectionUser);
        // Only the first row produces a draft. Any further rows contributed keys to the loaders
        // but are otherwise ignored.
        if (cursor.moveToFirst()) {
          final String tmpId;
          tmpId = cursor.getString(_cursorIndexOfId);
          final String tmpLocalId;
          if (cursor.isNull(_cursorIndexOfLocalId)) {
            tmpLocalId = null;
          } else {
            tmpLocalId = cursor.getString(_cursorIndexOfLocalId);
          }
          final String tmpWorkspaceId;
          tmpWorkspaceId = cursor.getString(_cursorIndexOfWorkspaceId);
          final String tmpChannelId;
          if (cursor.isNull(_cursorIndexOfChannelId)) {
            tmpChannelId = null;
          } else {
            tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
          }
          final String tmpThreadId;
          if (cursor.isNull(_cursorIndexOfThreadId)) {
            tmpThreadId = null;
          } else {
            tmpThreadId = cursor.getString(_cursorIndexOfThreadId);
          }
          final String tmpText;
          if (cursor.isNull(_cursorIndexOfText)) {
            tmpText = null;
          } else {
            tmpText = cursor.getString(_cursorIndexOfText);
          }
          final String tmpBlocks;
          if (cursor.isNull(_cursorIndexOfBlocks)) {
            tmpBlocks = null;
          } else {
            tmpBlocks = cursor.getString(_cursorIndexOfBlocks);
          }
          final long tmpTimestampMillis;
          // id, workspaceId and timestampMillis are read without the isNull checks that the
          // nullable columns get.
          tmpTimestampMillis = cursor.getLong(_cursorIndexOfTimestampMillis);
          final boolean tmpAlsoSendToChannel;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfAlsoSendToChannel);
          // Any non-zero stored integer means true.
          tmpAlsoSendToChannel = _tmp != 0;
          final String tmpFileIds;
          tmpFileIds = cursor.getString(_cursorIndexOfFileIds);
          // The stored fileIds text is parsed into a raw ArrayList by the static
          // StringListTypeConverter.
          final ArrayList tmpFileIdsList = StringListTypeConverter.fromString(tmpFileIds);
          final DraftMessageEntity _tmpDraft = new DraftMessageEntity(tmpId,
              tmpLocalId, tmpWorkspaceId, tmpChannelId, tmpThreadId, tmpText,
              tmpBlocks, tmpTimestampMillis, tmpAlsoSendToChannel, tmpFileIdsList);
          final ArrayList<AttachmentItem> _tmpAttachmentsCollection;
          final String _tmpKey;
          _tmpKey = cursor.getString(_cursorIndexOfId);
          // The lookup uses the draft id, the same key the first pass stored, so this is the list
          // that loadAttachments filled.
          _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
          final ArrayList<RemoteFile2> _tmpFilesCollection;
          final String _tmpKey_1;
          _tmpKey_1 = cursor.getString(_cursorIndexOfId);
          _tmpFilesCollection = _collectionFiles.get(_tmpKey_1);
          final ChannelWithUsers _tmpChannel;
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfChannelId);
          }
          // A null channel id gives a null channel without consulting the map. Otherwise the
          // result is whatever loadChannels left, which may still be the null placeholder.
          if (_tmpKey_2 != null) {
            _tmpChannel = _collectionChannel.get(_tmpKey_2);
          } else {
            _tmpChannel = null;
          }
          final ArrayList<User> _tmpUsersCollection;
          final String _tmpKey_3;
          _tmpKey_3 = cursor.getString(_cursorIndexOfId);
          _tmpUsersCollection = _collectionUser.get(_tmpKey_3);
          draft = new DraftMessageEmbedded(_tmpDraft,
              _tmpAttachmentsCollection, _tmpFilesCollection, _tmpChannel,
              _tmpUsersCollection);
        }
        // The transaction commits even when no draft was found.
        db.setTransactionSuccessful();
        return draft;
      } finally {
        cursor.close();
        query.release();
      }
    } finally {
      db.endTransaction();
    }
  }
}
