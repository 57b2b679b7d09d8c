/*
 * Turns each page of a Room LIMIT/OFFSET query over messages into MessageWithDetails objects, each
 * pairing a MessageEntity built from one row with its related records. convertRows makes two
 * passes over the page cursor. The first pass gathers the author and message id of every row as
 * keys into eleven maps and hands each map to the matching setter on messageStore. The second pass
 * rewinds, reads the row columns and pulls each row's related values back out of those maps by the
 * same keys. The maps are local to one call, so pages share no state beyond messageStore, whose
 * blocksConverter also decodes the blocks column.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.LinkPreviewEmbedded;
import app.chat.embedded.MessageWithDetails;
import app.chat.embedded.PinnedMessageInChannelEmbedded;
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
import androidx.room.paging.LimitOffsetPagingSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging source whose rows come from the query given at construction; the superclass runs that
 * query for each page and calls convertRows with the page cursor.
 */
public final class MessageListQuery extends LimitOffsetPagingSource<MessageWithDetails> {

    /**
     * DAO that supplies the relation setters fed by convertRows and the blocksConverter used for
     * the blocks column; the same instance serves every page this source loads.
     */
    public final MessagesDaoImpl messageStore;

    /**
     * tableNames goes to the superclass together with the query and database, and Room watches
     * those tables, so a write to any listed table invalidates this source.
     */
    public MessageListQuery(
            MessagesDaoImpl messageStore,
            RoomSQLiteQuery query,
            RoomDatabase db,
            String... tableNames
    ) {
        super(query, db, tableNames);
        this.messageStore = messageStore;
    }

    /**
     * Returns one MessageWithDetails per cursor row, in cursor order. The first loop reads from
     * the cursor's current position onward, so the cursor must sit before its first row on entry.
     * An empty cursor yields an empty list, and the eleven setters are still called, with empty
     * maps.
     */
    @Override
    public final ArrayList<MessageWithDetails> convertRows(Cursor _cursor) {
        // Each lookup throws if the result set lacks that column name, so the SELECT behind this
        // source must expose all 26 columns below. The indexes are resolved once and reused for
        // every row in both passes.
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
        final int _cursorIndexOfThreadLastReplyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastReplyTimestamp");
        final int _cursorIndexOfLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMarkTimestamp");
        final int _cursorIndexOfThreadLastMarkTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "threadLastMarkTimestamp");
        final int _cursorIndexOfRepliesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repliesCount");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
        final int _cursorIndexOfReplySentToChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "replySentToChannel");
        final int _cursorIndexOfRootMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "rootMessageText");
        final int _cursorIndexOfUpdateMessageFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "updateMessageFlag");
        final int _cursorIndexOfAuthorType = CursorUtil.getColumnIndexOrThrow(_cursor, "authorType");
        final int _cursorIndexOfIsEphemeralMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isEphemeralMessage");
        // Eleven maps: the first is keyed by author, the rest by message id. Relations with one
        // value per message start as null entries, list relations start as empty ArrayLists, and
        // the setters further down receive them in that state.
        ArrayMap<String, UserDetailsEntity> userDetailsCollection = new ArrayMap<>();
        ArrayMap<String, ArrayList<ReactionEntity>> reactionsCollection = new ArrayMap<>();
        ArrayMap<String, PinnedMessageInChannelEmbedded> pinnedMessageCollection = new ArrayMap<>();
        ArrayMap<String, ArrayList<UserDetailsEntity>> threadMemberDetailsCollection = new ArrayMap<>();
        ArrayMap<String, ArrayList<UploadFileEntity>> uploadJobsCollection = new ArrayMap<>();
        ArrayMap<String, ArrayList<RemoteFileEntity>> remoteFilesCollection = new ArrayMap<>();
        ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> secondaryAttachmentsCollection = new ArrayMap<>();
        ArrayMap<String, SharedMessageEmbedded> sharedMessageCollection = new ArrayMap<>();
        ArrayMap<String, ArrayList<LinkPreviewEmbedded>> linkPreviewsCollection = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageReminderEntity>> messageReminderCollection = new ArrayMap<>();
        ArrayMap<String, CallWithParticipantsEmbedded> callWithParticipantsEmbeddedCollection = new ArrayMap<>();
        // First pass only collects keys and reads no other columns; ArrayMap keeps one entry per
        // distinct key, so three rows by the same two authors give a users map of size two.
        while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfAuthor);
            // Putting null again for a repeated author only resets a placeholder, so the order of
            // rows does not matter here.
            userDetailsCollection.put(_tmpKey, null);
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
            // The containsKey guard keeps the first list made for a message id, so if the page
            // held the same id twice, both rows would share one list instance instead of the
            // second replacing it.
            if (!reactionsCollection.containsKey(_tmpKey_1)) {
                reactionsCollection.put(_tmpKey_1, new ArrayList());
            }
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfMessageId);
            // Single-valued relations just store a null placeholder; a repeated id overwrites null
            // with null and leaves one entry.
            pinnedMessageCollection.put(_tmpKey_2, null);
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfMessageId);
            if (!threadMemberDetailsCollection.containsKey(_tmpKey_3)) {
                threadMemberDetailsCollection.put(_tmpKey_3, new ArrayList());
            }
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfMessageId);
            if (!uploadJobsCollection.containsKey(_tmpKey_4)) {
                uploadJobsCollection.put(_tmpKey_4, new ArrayList());
            }
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfMessageId);
            if (!remoteFilesCollection.containsKey(_tmpKey_5)) {
                remoteFilesCollection.put(_tmpKey_5, new ArrayList());
            }
            final String _tmpKey_6 = _cursor.getString(_cursorIndexOfMessageId);
            if (!secondaryAttachmentsCollection.containsKey(_tmpKey_6)) {
                secondaryAttachmentsCollection.put(_tmpKey_6, new ArrayList());
            }
            final String _tmpKey_7 = _cursor.getString(_cursorIndexOfMessageId);
            sharedMessageCollection.put(_tmpKey_7, null);
            final String _tmpKey_8 = _cursor.getString(_cursorIndexOfMessageId);
            if (!linkPreviewsCollection.containsKey(_tmpKey_8)) {
                linkPreviewsCollection.put(_tmpKey_8, new ArrayList());
            }
            final String _tmpKey_9 = _cursor.getString(_cursorIndexOfMessageId);
            if (!messageReminderCollection.containsKey(_tmpKey_9)) {
                messageReminderCollection.put(_tmpKey_9, new ArrayList());
            }
            final String _tmpKey_10 = _cursor.getString(_cursorIndexOfMessageId);
            callWithParticipantsEmbeddedCollection.put(_tmpKey_10, null);
        }
        // Rewind to before the first row so the second loop visits every row again. Without it the
        // cursor stays after the last row, the second loop never runs and the page comes back
        // empty.
        _cursor.moveToPosition(-1);
        // The setters run after the key pass and before any row is built, so every map has its
        // final contents when the second pass reads it. The values read later are whatever these
        // calls leave in the maps.
        messageStore.setUsers(userDetailsCollection);
        messageStore.setReactions(reactionsCollection);
        messageStore.setPinned(pinnedMessageCollection);
        messageStore.setThreadMembers(threadMemberDetailsCollection);
        messageStore.setUploadJobs(uploadJobsCollection);
        messageStore.setRemoteFiles(remoteFilesCollection);
        messageStore.setSecondaryAttachments(secondaryAttachmentsCollection);
        messageStore.setSharedMessages(sharedMessageCollection);
        messageStore.setLinkPreviews(linkPreviewsCollection);
        messageStore.setReminders(messageReminderCollection);
        messageStore.setCalls(callWithParticipantsEmbeddedCollection);
        // The capacity is the cursor's row count, which equals the number of items the loop below
        // adds.
        final ArrayList<MessageWithDetails> _result = new ArrayList<MessageWithDetails>(_cursor.getCount());
        // Second pass builds the entity from this row's columns, then attaches related values
        // looked up with the same author and message id keys the first pass registered.
        while (_cursor.moveToNext()) {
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
            // A NULL blocks column reaches toBlocks as null rather than as a string, so the
            // converter decides what an absent blocks value becomes.
            if (_cursor.isNull(_cursorIndexOfBlocks)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfBlocks);
            }
            _tmpBlocks = messageStore.blocksConverter.toBlocks(_tmp);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpTimestamp;
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            final long _tmpTimestampMilli;
            _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
            final Long _tmpSavedTimestampMilli;
            // Nullable numeric columns are checked with isNull first because getLong and getInt
            // return primitives; this way a NULL savedTimestampMilli stays null instead of turning
            // into a number.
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
            // Booleans are stored as integers and any nonzero value maps to true, so 1 and 2 both
            // give true and only 0 gives false.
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
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
            }
            final String _tmpLastReplyTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastReplyTimestamp)) {
                _tmpLastReplyTimestamp = null;
            } else {
                _tmpLastReplyTimestamp = _cursor.getString(_cursorIndexOfLastReplyTimestamp);
            }
            final Long _tmpThreadLastReplyTimestamp;
            if (_cursor.isNull(_cursorIndexOfThreadLastReplyTimestamp)) {
                _tmpThreadLastReplyTimestamp = null;
            } else {
                _tmpThreadLastReplyTimestamp = _cursor.getLong(_cursorIndexOfThreadLastReplyTimestamp);
            }
            final String _tmpLastMarkTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastMarkTimestamp)) {
                _tmpLastMarkTimestamp = null;
            } else {
                _tmpLastMarkTimestamp = _cursor.getString(_cursorIndexOfLastMarkTimestamp);
            }
            final Long _tmpThreadLastMarkTimestamp;
            if (_cursor.isNull(_cursorIndexOfThreadLastMarkTimestamp)) {
                _tmpThreadLastMarkTimestamp = null;
            } else {
                _tmpThreadLastMarkTimestamp = _cursor.getLong(_cursorIndexOfThreadLastMarkTimestamp);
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
            // isFollowing has three states: NULL gives null, 0 gives false, and any other integer,
            // such as 1, gives true.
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
            _tmp_4 = _cursor.getInt(_cursorIndexOfReplySentToChannel);
            _tmpReplySentToChannel = _tmp_4 != 0;
            final String _tmpRootMessageText;
            if (_cursor.isNull(_cursorIndexOfRootMessageText)) {
                _tmpRootMessageText = null;
            } else {
                _tmpRootMessageText = _cursor.getString(_cursorIndexOfRootMessageText);
            }
            final long _tmpUpdateMessageFlag;
            _tmpUpdateMessageFlag = _cursor.getLong(_cursorIndexOfUpdateMessageFlag);
            final String _tmpAuthorType;
            _tmpAuthorType = _cursor.getString(_cursorIndexOfAuthorType);
            final boolean _tmpIsEphemeralMessage;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsEphemeralMessage);
            _tmpIsEphemeralMessage = _tmp_5 != 0;
            // Argument order must match the MessageEntity constructor exactly. Several neighbours
            // share a type (String, Long, boolean), so swapping two of them would still compile
            // while putting values in the wrong fields.
            final MessageEntity _item_1 = new MessageEntity(_tmpMessageId, _tmpWorkspaceId, _tmpChannelId, _tmpText, _tmpBlocks, _tmpAuthor, _tmpTimestamp, _tmpTimestampMilli, _tmpSavedTimestampMilli, _tmpSubtype, _tmpThreadRootId, _tmpEdited, _tmpDeleted, _tmpRetryCount, _tmpLastReplyTimestamp, _tmpThreadLastReplyTimestamp, _tmpLastMarkTimestamp, _tmpThreadLastMarkTimestamp, _tmpRepliesCount, _tmpLocalId, _tmpIsFollowing, _tmpReplySentToChannel, _tmpRootMessageText, _tmpUpdateMessageFlag, _tmpAuthorType, _tmpIsEphemeralMessage);
            final UserDetailsEntity _tmpUpdateUserId;
            final String _tmpKey = _cursor.getString(_cursorIndexOfAuthor);
            // getOrDefault with a null default gives null both when the key is missing and when
            // its stored value is null, so the resulting item cannot tell these two cases apart.
            _tmpUpdateUserId = userDetailsCollection.getOrDefault(_tmpKey, null);
            final ArrayList<ReactionEntity> _tmpBody;
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
            // List relations come back as the list objects held in the map after the setters ran;
            // because of the guard in the first pass, two rows with the same message id get the
            // same list object.
            _tmpBody = reactionsCollection.getOrDefault(_tmpKey_1, null);
            final PinnedMessageInChannelEmbedded _tmpMessageLabel;
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpMessageLabel = pinnedMessageCollection.getOrDefault(_tmpKey_2, null);
            final ArrayList<UserDetailsEntity> _tmpBetaInstallMaxCount;
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpBetaInstallMaxCount = threadMemberDetailsCollection.getOrDefault(_tmpKey_3, null);
            final ArrayList<UploadFileEntity> _tmpContent;
            final String _tmpKey_4 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpContent = uploadJobsCollection.getOrDefault(_tmpKey_4, null);
            final ArrayList<RemoteFileEntity> _tmpVideoHostUrl;
            final String _tmpKey_5 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpVideoHostUrl = remoteFilesCollection.getOrDefault(_tmpKey_5, null);
            final ArrayList<SecondaryAttachmentEntity> _tmpBody_1;
            final String _tmpKey_6 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpBody_1 = secondaryAttachmentsCollection.getOrDefault(_tmpKey_6, null);
            final SharedMessageEmbedded _tmpFromChatName;
            final String _tmpKey_7 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpFromChatName = sharedMessageCollection.getOrDefault(_tmpKey_7, null);
            final ArrayList<LinkPreviewEmbedded> _tmpTimeInSeconds;
            final String _tmpKey_8 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpTimeInSeconds = linkPreviewsCollection.getOrDefault(_tmpKey_8, null);
            final ArrayList<MessageReminderEntity> _tmpTitle;
            final String _tmpKey_9 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpTitle = messageReminderCollection.getOrDefault(_tmpKey_9, null);
            final CallWithParticipantsEmbedded _tmpBytes;
            final String _tmpKey_10 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpBytes = callWithParticipantsEmbeddedCollection.getOrDefault(_tmpKey_10, null);
            // The entity comes first, followed by the eleven related values in the order the maps
            // were declared; this order must follow the MessageWithDetails constructor.
            final MessageWithDetails _item = new MessageWithDetails(_item_1, _tmpUpdateUserId, _tmpBody, _tmpMessageLabel, _tmpBetaInstallMaxCount, _tmpContent, _tmpVideoHostUrl, _tmpBody_1, _tmpFromChatName, _tmpTimeInSeconds, _tmpTitle, _tmpBytes);
            _result.add(_item);
        }
        return _result;
    }
}
