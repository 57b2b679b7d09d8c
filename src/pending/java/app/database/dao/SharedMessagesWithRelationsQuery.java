/*
 * Runs a message query and turns each cursor row into a MessageWithDetails holding the message
 * entity, its author and ten further relations. All the work happens in call, under one database
 * transaction. A first pass over the cursor seeds eleven maps with the author id or message id of
 * every row. The dao's fetch methods then load each relation for all those keys at once. A second
 * pass over the same cursor builds the entity from the columns and looks up each relation by key.
 * The statement is held by this object and released only in finalize, never by call.
 */
package app.database.dao;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.MessageWithDetails;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.CallWithParticipantsEmbedded;
import app.entity.MessageEntity;
import app.entity.MessageReminderEntity;
import app.entity.ReactionEntity;
import app.entity.SecondaryAttachmentEntity;
import app.entity.UserDetailsEntity;
import app.files.RemoteFileEntity;
import app.files.UploadFileEntity;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads messages with eleven relations. Each relation is fetched once for all rows by key, instead
 * of once per message.
 */
public final class SharedMessagesWithRelationsQuery implements Callable<List<MessageWithDetails>> {
  /**
   * Supplies the RoomDatabase for the transaction and cursor, the blocks converter used on every
   * row, and the fetch methods that fill the relation maps between the two passes.
   */
  public final MessageDao dao;

  /**
   * The bound query whose rows become the result. It must select every column that call looks up
   * by name, or getColumnIndexOrThrow fails before any row is read.
   */
  public final RoomSQLiteQuery statement;

  /**
   * Only stores the two references. Nothing touches the database until call runs.
   */
  public SharedMessagesWithRelationsQuery(final MessageDao dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * Release depends on garbage collection, so the statement stays held for as long as this object
   * is reachable, even after call has returned.
   */
  @Override
  public void finalize() {
    statement.release();
  }

  /**
   * Returns one item per cursor row, in cursor order. With no rows, both passes do nothing, each
   * fetch receives an empty map, and the result is an empty list.
   */
  @Override
  public List<MessageWithDetails> call() {
    // _collectionAuthor is keyed by author id. Every other map is keyed by message id.
    final ArrayMap<String, UserDetailsEntity> _collectionAuthor = new ArrayMap<>();
    // List-valued relations get an empty list per message id in the first pass. A message whose
    // relation has no rows therefore ends with a list rather than null, unless its fetch changes
    // that entry.
    final ArrayMap<String, ArrayList<ReactionEntity>> _collectionMessageReactions = new ArrayMap<>();
    final ArrayMap<String, PinnedMessageInChannelEmbedded> _collectionPin = new ArrayMap<>();
    final ArrayMap<String, ArrayList<UserDetailsEntity>> _collectionThreadUsers = new ArrayMap<>();
    final ArrayMap<String, ArrayList<UploadFileEntity>> _collectionSendingFiles = new ArrayMap<>();
    final ArrayMap<String, ArrayList<RemoteFileEntity>> _collectionSentFiles = new ArrayMap<>();
    final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _collectionUnfurlEmbed = new ArrayMap<>();
    final ArrayMap<String, SharedMessageEmbedded> _collectionSharedMessage = new ArrayMap<>();
    final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> _collectionLinkPreview = new ArrayMap<>();
    final ArrayMap<String, ArrayList<MessageReminderEntity>> _collectionReminder = new ArrayMap<>();
    final ArrayMap<String, CallWithParticipantsEmbedded> _collectionCall = new ArrayMap<>();
    // One transaction spans the main query and every relation fetch, so messages and relations
    // come from the same database state.
    dao.roomDatabase.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(dao.roomDatabase, statement, true);
      try {
        // Each index is resolved by name once. If the query lacks any of these columns,
        // getColumnIndexOrThrow throws here, before any map is filled, and the transaction ends
        // without being marked successful.
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMilli");
        final int _cursorIndexOfSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTimestampMilli");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        final int _cursorIndexOfThreadRootId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadRootId");
        final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
        final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
        final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
        final int _cursorIndexOfLastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReplyTimestamp");
        // The column read here is threadLastReplyTimestamp, although the value becomes the Milli
        // field. Renaming the local does not change which column is read. The same holds for
        // threadLastMarkTimestamp two lines below.
        final int _cursorIndexOfThreadLastReplyTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastReplyTimestamp");
        final int _cursorIndexOfLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMarkTimestamp");
        final int _cursorIndexOfThreadLastMarkTimestampMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastMarkTimestamp");
        final int _cursorIndexOfRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesCount");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
        final int _cursorIndexOfReplySentToChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "replySentToChannel");
        final int _cursorIndexOfRootMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "rootMessageText");
        final int _cursorIndexOfUpdateMessageFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMessageFlag");
        final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorType");
        final int _cursorIndexOfIsEphemeralMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isEphemeralMessage");
        // First pass collects the keys of every relation so they can be loaded in bulk.
        while (_cursor.moveToNext()) {
          // The author id of the row. For example, three rows written by two authors leave two
          // keys in _collectionAuthor.
          final String _tmpKey = _cursor.getString(_cursorIndexOfAuthor);
          // Single-valued relations are seeded with null. The same author on many rows collapses
          // into one key.
          _collectionAuthor.put(_tmpKey, null);
          // Each map re-reads messageId on its own, so every message-id map ends the pass with the
          // same key set.
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
          // An empty list is added only for a new key. A repeated message id keeps the list
          // already seeded instead of replacing it.
          if (!_collectionMessageReactions.containsKey(_tmpKey_1)) {
            // For example, rows with message ids m1, m1 and m2 leave two keys, each holding one
            // empty list.
            _collectionMessageReactions.put(_tmpKey_1, new ArrayList<ReactionEntity>());
          }
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfMessageId);
          _collectionPin.put(_tmpKey_2, null);
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfMessageId);
          if (!_collectionThreadUsers.containsKey(_tmpKey_3)) {
            _collectionThreadUsers.put(_tmpKey_3, new ArrayList<UserDetailsEntity>());
          }
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfMessageId);
          if (!_collectionSendingFiles.containsKey(_tmpKey_4)) {
            _collectionSendingFiles.put(_tmpKey_4, new ArrayList<UploadFileEntity>());
          }
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfMessageId);
          if (!_collectionSentFiles.containsKey(_tmpKey_5)) {
            _collectionSentFiles.put(_tmpKey_5, new ArrayList<RemoteFileEntity>());
          }
          final String _tmpKey_6 = _cursor.getString(_cursorIndexOfMessageId);
          if (!_collectionUnfurlEmbed.containsKey(_tmpKey_6)) {
            _collectionUnfurlEmbed.put(_tmpKey_6, new ArrayList<SecondaryAttachmentEntity>());
          }
          final String _tmpKey_7 = _cursor.getString(_cursorIndexOfMessageId);
          // Shared message, like pin and call, is single-valued, so a plain put is enough.
          // Repeating it for a duplicate id writes the same null again and changes nothing.
          _collectionSharedMessage.put(_tmpKey_7, null);
          final String _tmpKey_8 = _cursor.getString(_cursorIndexOfMessageId);
          if (!_collectionLinkPreview.containsKey(_tmpKey_8)) {
            _collectionLinkPreview.put(_tmpKey_8, new ArrayList<LinkPreviewEmbedded>());
          }
          final String _tmpKey_9 = _cursor.getString(_cursorIndexOfMessageId);
          if (!_collectionReminder.containsKey(_tmpKey_9)) {
            _collectionReminder.put(_tmpKey_9, new ArrayList<MessageReminderEntity>());
          }
          final String _tmpKey_10 = _cursor.getString(_cursorIndexOfMessageId);
          _collectionCall.put(_tmpKey_10, null);
        }
        // Rewinds to before the first row. Without this, the second moveToNext loop would start
        // past the end and return an empty list.
        _cursor.moveToPosition(-1);
        // Both passes depend on these fetches: they need the collected keys, and the second pass
        // reads the maps back. They must run between the passes.
        dao.fetchAuthors(_collectionAuthor);
        // Each fetch receives the whole map for its relation in one call. The second pass only
        // reads these maps and the cursor, and runs no further queries of its own.
        dao.fetchReactions(_collectionMessageReactions);
        dao.fetchPins(_collectionPin);
        dao.fetchThreadUsers(_collectionThreadUsers);
        dao.fetchSendingFiles(_collectionSendingFiles);
        dao.fetchSentFiles(_collectionSentFiles);
        dao.fetchUnfurlEmbeds(_collectionUnfurlEmbed);
        dao.fetchSharedMessages(_collectionSharedMessage);
        dao.fetchLinkPreviews(_collectionLinkPreview);
        dao.fetchReminders(_collectionReminder);
        dao.fetchCalls(_collectionCall);
        // Sized from the row count, since each row yields exactly one item.
        final List<MessageWithDetails> _result = new ArrayList<MessageWithDetails>(_cursor.getCount());
        // The cursor sits before the first row again, so this pass visits the same rows in the
        // same order as the key pass. The result therefore keeps the query's row order.
        while (_cursor.moveToNext()) {
          final MessageWithDetails _item;
          final MessageEntity _tmpMessage;
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final List _tmpBlocks;
          final String _tmp;
          // A NULL blocks column reaches toBlocks as null, and the converter decides what that
          // becomes.
          if (_cursor.isNull(_cursorIndexOfBlocks)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfBlocks);
          }
          // Blocks are decoded by the dao's converter for every row, including rows that repeat a
          // message id.
          _tmpBlocks = dao.blocksConverter.toBlocks(_tmp);
          final String _tmpAuthor;
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
          final String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          final long _tmpTimestampMilli;
          _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
          final Long _tmpSavedTimestampMilli;
          // Nullable numeric columns are checked with isNull first, so NULL becomes a Java null
          // rather than a number.
          if (_cursor.isNull(_cursorIndexOfSavedTimestampMilli)) {
            _tmpSavedTimestampMilli = null;
          } else {
            _tmpSavedTimestampMilli = _cursor.getLong(_cursorIndexOfSavedTimestampMilli);
          }
          final String _tmpSubtype;
          _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          final String _tmpThreadRootId;
          _tmpThreadRootId = _cursor.getString(_cursorIndexOfThreadRootId);
          final boolean _tmpEdited;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfEdited);
          _tmpEdited = _tmp_1 != 0;
          final boolean _tmpDeleted;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
          _tmpDeleted = _tmp_2 != 0;
          final Integer _tmpRetryCount;
          if (_cursor.isNull(_cursorIndexOfRetryCount)) {
            _tmpRetryCount = null;
          } else {
            // retryCount and repliesCount are boxed Integers, so a NULL count stays distinct from
            // 0.
            _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
          }
          final String _tmpLastReplyTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastReplyTimestamp)) {
            _tmpLastReplyTimestamp = null;
          } else {
            // lastReplyTimestamp and lastMarkTimestamp are read as Strings, while their thread
            // Milli counterparts are read as Longs. Each pair comes from two separate columns.
            _tmpLastReplyTimestamp = _cursor.getString(_cursorIndexOfLastReplyTimestamp);
          }
          final Long _tmpThreadLastReplyTimestampMilli;
          if (_cursor.isNull(_cursorIndexOfThreadLastReplyTimestampMilli)) {
            _tmpThreadLastReplyTimestampMilli = null;
          } else {
            _tmpThreadLastReplyTimestampMilli = _cursor.getLong(_cursorIndexOfThreadLastReplyTimestampMilli);
          }
          final String _tmpLastMarkTimestamp;
          if (_cursor.isNull(_cursorIndexOfLastMarkTimestamp)) {
            _tmpLastMarkTimestamp = null;
          } else {
            _tmpLastMarkTimestamp = _cursor.getString(_cursorIndexOfLastMarkTimestamp);
          }
          final Long _tmpThreadLastMarkTimestampMilli;
          if (_cursor.isNull(_cursorIndexOfThreadLastMarkTimestampMilli)) {
            _tmpThreadLastMarkTimestampMilli = null;
          } else {
            _tmpThreadLastMarkTimestampMilli = _cursor.getLong(_cursorIndexOfThreadLastMarkTimestampMilli);
          }
          final Integer _tmpRepliesCount;
          if (_cursor.isNull(_cursorIndexOfRepliesCount)) {
            _tmpRepliesCount = null;
          } else {
            _tmpRepliesCount = _cursor.getInt(_cursorIndexOfRepliesCount);
          }
          final String _tmpLocalId;
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalId = null;
          } else {
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
          }
          final Boolean _tmpIsFollowing;
          final Integer _tmp_3;
          // isFollowing has three states: NULL stays null, 0 is false, and any other value such as
          // 1 is true.
          if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFollowing);
          }
          if (_tmp_3 == null) {
            _tmpIsFollowing = null;
          } else {
            _tmpIsFollowing = _tmp_3 != 0;
          }
          final boolean _tmpReplySentToChannel;
          final int _tmp_4;
          // Non-nullable flags are read as integers: 0 is false and anything else is true.
          _tmp_4 = _cursor.getInt(_cursorIndexOfReplySentToChannel);
          _tmpReplySentToChannel = _tmp_4 != 0;
          final String _tmpRootMessageText;
          if (_cursor.isNull(_cursorIndexOfRootMessageText)) {
            _tmpRootMessageText = null;
          } else {
            _tmpRootMessageText = _cursor.getString(_cursorIndexOfRootMessageText);
          }
          final long _tmpUpdateMessageFlag;
          // updateMessageFlag has no isNull check and is read straight into a primitive long.
          _tmpUpdateMessageFlag = _cursor.getLong(_cursorIndexOfUpdateMessageFlag);
          final String _tmpAuthorType;
          _tmpAuthorType = _cursor.getString(_cursorIndexOfAuthorType);
          final boolean _tmpIsEphemeralMessage;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsEphemeralMessage);
          _tmpIsEphemeralMessage = _tmp_5 != 0;
          // There are 26 constructor arguments. Neighbouring ones often share a type (String,
          // Long), so a swap compiles silently.
          _tmpMessage = new MessageEntity(_tmpMessageId,_tmpWorkspaceId,_tmpChannelId,_tmpText,_tmpBlocks,_tmpAuthor,_tmpTimestamp,_tmpTimestampMilli,_tmpSavedTimestampMilli,_tmpSubtype,_tmpThreadRootId,_tmpEdited,_tmpDeleted,_tmpRetryCount,_tmpLastReplyTimestamp,_tmpThreadLastReplyTimestampMilli,_tmpLastMarkTimestamp,_tmpThreadLastMarkTimestampMilli,_tmpRepliesCount,_tmpLocalId,_tmpIsFollowing,_tmpReplySentToChannel,_tmpRootMessageText,_tmpUpdateMessageFlag,_tmpAuthorType,_tmpIsEphemeralMessage);
          final UserDetailsEntity _tmpAuthor_1;
          final String _tmpKey_11;
          // The author key is re-read from the column rather than taken from _tmpAuthor. Both come
          // from the same cell, so the lookup is the same either way.
          _tmpKey_11 = _cursor.getString(_cursorIndexOfAuthor);
          // An author id with no entry after fetchAuthors gives a null author.
          _tmpAuthor_1 = _collectionAuthor.getOrDefault(_tmpKey_11, null);
          final List<ReactionEntity> _tmpMessageReactions;
          final String _tmpKey_12;
          _tmpKey_12 = _cursor.getString(_cursorIndexOfMessageId);
          // Every message id had a list seeded in the first pass. Rows that share a message id
          // receive the same list object.
          _tmpMessageReactions = _collectionMessageReactions.getOrDefault(_tmpKey_12, null);
          final PinnedMessageInChannelEmbedded _tmpPin;
          final String _tmpKey_13;
          _tmpKey_13 = _cursor.getString(_cursorIndexOfMessageId);
          // Pin, shared message and call were seeded with null, so a message without one gets null
          // here.
          _tmpPin = _collectionPin.getOrDefault(_tmpKey_13, null);
          final List<UserDetailsEntity> _tmpThreadUsers;
          final String _tmpKey_14;
          _tmpKey_14 = _cursor.getString(_cursorIndexOfMessageId);
          _tmpThreadUsers = _collectionThreadUsers.getOrDefault(_tmpKey_14, null);
          final List<UploadFileEntity> _tmpSendingFiles;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfMessageId);
          // Sending files and sent files are separate maps with different element types,
          // UploadFileEntity and RemoteFileEntity. Each row receives both lists.
          _tmpSendingFiles = _collectionSendingFiles.getOrDefault(_tmpKey_15, null);
          final List<RemoteFileEntity> _tmpSentFiles;
          final String _tmpKey_16;
          _tmpKey_16 = _cursor.getString(_cursorIndexOfMessageId);
          _tmpSentFiles = _collectionSentFiles.getOrDefault(_tmpKey_16, null);
          final List<SecondaryAttachmentEntity> _tmpUnfurlEmbed;
          final String _tmpKey_17;
          _tmpKey_17 = _cursor.getString(_cursorIndexOfMessageId);
          _tmpUnfurlEmbed = _collectionUnfurlEmbed.getOrDefault(_tmpKey_17, null);
          final SharedMessageEmbedded _tmpSharedMessage;
          final String _tmpKey_18;
          _tmpKey_18 = _cursor.getString(_cursorIndexOfMessageId);
          _tmpSharedMessage = _collectionSharedMessage.getOrDefault(_tmpKey_18, null);
          final List<LinkPreviewEmbedded> _tmpLinkPreview;
          final String _tmpKey_19;
          _tmpKey_19 = _cursor.getString(_cursorIndexOfMessageId);
          _tmpLinkPreview = _collectionLinkPreview.getOrDefault(_tmpKey_19, null);
          final List<MessageReminderEntity> _tmpReminder;
          final String _tmpKey_20;
          _tmpKey_20 = _cursor.getString(_cursorIndexOfMessageId);
          _tmpReminder = _collectionReminder.getOrDefault(_tmpKey_20, null);
          final CallWithParticipantsEmbedded _tmpCall;
          final String _tmpKey_21;
          _tmpKey_21 = _cursor.getString(_cursorIndexOfMessageId);
          _tmpCall = _collectionCall.getOrDefault(_tmpKey_21, null);
          // Order is message, author, then the relations in the same order they were collected.
          _item = new MessageWithDetails(_tmpMessage,_tmpAuthor_1,_tmpMessageReactions,_tmpPin,_tmpThreadUsers,_tmpSendingFiles,_tmpSentFiles,_tmpUnfurlEmbed,_tmpSharedMessage,_tmpLinkPreview,_tmpReminder,_tmpCall);
          // Each row adds exactly one item. Duplicate message ids therefore produce duplicate
          // items that share their relation lists and values.
          _result.add(_item);
        }
        // Success is marked only after every row is built. An exception ends the transaction
        // without it.
        dao.roomDatabase.setTransactionSuccessful();
        // The relation maps are locals, so each call starts from empty maps and builds a new list.
        return _result;
      } finally {
        // The cursor is closed before endTransaction runs in the outer finally.
        _cursor.close();
      }
    } finally {
      // Commits when setTransactionSuccessful was reached and rolls back otherwise. It runs after
      // the inner finally has closed the cursor, on every exit from the try.
      dao.roomDatabase.endTransaction();
    }
  }
}
