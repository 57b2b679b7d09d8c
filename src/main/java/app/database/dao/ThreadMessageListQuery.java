/*
 * Builds MessageWithDetails items for each page loaded through Room's LIMIT/OFFSET paging, using
 * the same two-pass pattern as MessageListQuery with its DAO held in store. A first sweep of the
 * page cursor records every author and message id as keys in eleven relation maps, which are then
 * passed to store's setters in one batch. The cursor is then rewound, and a second sweep turns
 * each row into a MessageEntity and joins it with the values found under its keys. Nothing
 * survives between calls except the store reference, which also supplies blocksConverter for the
 * blocks column.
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
 * Paging source over the query passed in; the superclass executes it once per page and hands each
 * page's cursor to convertRows.
 */
public final class ThreadMessageListQuery extends LimitOffsetPagingSource<MessageWithDetails> {

    /**
     * DAO that owns the relation setters and blocksConverter used while converting rows; it is
     * kept for the lifetime of this source and used on every page.
     */
    public final MessagesDaoImpl store;

    /**
     * query, db and tableNames go to the superclass, which watches the listed tables, so a write
     * to any of them invalidates this source.
     */
    public ThreadMessageListQuery(
            MessagesDaoImpl store,
            RoomSQLiteQuery query,
            RoomDatabase db,
            String... tableNames
    ) {
        super(query, db, tableNames);
        this.store = store;
    }

    /**
     * Produces exactly one item per row, keeping cursor order. The first loop begins at the
     * cursor's current position, so the cursor is expected to sit before the first row. With zero
     * rows the result is empty, and every setter still receives an empty map.
     */
    @Override
    public final ArrayList<MessageWithDetails> convertRows(Cursor _cursor) {
        // These lookups throw if any of the 26 named columns is absent from the result set.
        // Resolving them up front means both loops below index by number instead of by name.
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
        // One map per relation: users keyed by author, all others keyed by message id.
        // Single-valued relations get null placeholders and list relations get empty lists before
        // the setters run.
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
        // Key-gathering sweep: only the author and message id columns are read here, and the maps
        // collapse repeats, so ten rows from one author leave a single users entry.
        while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfAuthor);
            // Repeating this put for an author already present just rewrites the null placeholder,
            // leaving one entry.
            userDetailsCollection.put(_tmpKey, null);
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfMessageId);
            // A list is created only the first time a message id appears, so a repeated id maps to
            // one shared list rather than a new one per row.
            if (!reactionsCollection.containsKey(_tmpKey_1)) {
                reactionsCollection.put(_tmpKey_1, new ArrayList());
            }
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfMessageId);
            // One-value relations keep a null placeholder per message id until the setters below
            // run.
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
            // Last of the eleven registrations; each row contributes its author once and its
            // message id to ten maps.
            callWithParticipantsEmbeddedCollection.put(_tmpKey_10, null);
        }
        // Moves the cursor back before the first row. If this were removed, the second loop would
        // start past the end and the method would return an empty list even for a full page.
        _cursor.moveToPosition(-1);
        // The eleven setters run after every key is known and before any item is built; what the
        // second sweep reads from the maps is whatever these calls leave there.
        store.setUsers(userDetailsCollection);
        store.setReactions(reactionsCollection);
        store.setPinned(pinnedMessageCollection);
        store.setThreadMembers(threadMemberDetailsCollection);
        store.setUploadJobs(uploadJobsCollection);
        store.setRemoteFiles(remoteFilesCollection);
        store.setSecondaryAttachments(secondaryAttachmentsCollection);
        store.setSharedMessages(sharedMessageCollection);
        store.setLinkPreviews(linkPreviewsCollection);
        store.setReminders(messageReminderCollection);
        store.setCalls(callWithParticipantsEmbeddedCollection);
        // Sized from getCount, which matches the number of items added below.
        final ArrayList<MessageWithDetails> _result = new ArrayList<MessageWithDetails>(_cursor.getCount());
        // Row-building sweep: decodes this row into a MessageEntity, then fetches its related
        // values with the same keys that were registered earlier.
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
            if (_cursor.isNull(_cursorIndexOfBlocks)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfBlocks);
            }
            // When blocks is NULL, toBlocks receives null and decides the resulting list;
            // otherwise it receives the stored string.
            _tmpBlocks = store.blocksConverter.toBlocks(_tmp);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            final String _tmpTimestamp;
            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            final long _tmpTimestampMilli;
            _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
            final Long _tmpSavedTimestampMilli;
            // isNull is checked first because getLong cannot express NULL; without the check a
            // missing savedTimestampMilli would become a number instead of null.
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
            // edited is stored as an integer; 0 means false and every other value means true.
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
            // Tri-state flag: NULL gives null, 0 gives false, and any other value, for example 1,
            // gives true.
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
            // replySentToChannel has no null check, so it is always read as a plain boolean.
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
            // Positional arguments must line up with the MessageEntity constructor. Adjacent
            // parameters share types, so a misordering would compile unnoticed.
            final MessageEntity _item_1 = new MessageEntity(_tmpMessageId, _tmpWorkspaceId, _tmpChannelId, _tmpText, _tmpBlocks, _tmpAuthor, _tmpTimestamp, _tmpTimestampMilli, _tmpSavedTimestampMilli, _tmpSubtype, _tmpThreadRootId, _tmpEdited, _tmpDeleted, _tmpRetryCount, _tmpLastReplyTimestamp, _tmpThreadLastReplyTimestamp, _tmpLastMarkTimestamp, _tmpThreadLastMarkTimestamp, _tmpRepliesCount, _tmpLocalId, _tmpIsFollowing, _tmpReplySentToChannel, _tmpRootMessageText, _tmpUpdateMessageFlag, _tmpAuthorType, _tmpIsEphemeralMessage);
            final UserDetailsEntity _tmpUpdateUserId;
            final String _tmpKey_11 = _cursor.getString(_cursorIndexOfAuthor);
            // getOrDefault with null as the default cannot distinguish a missing key from a stored
            // null; either way the item gets null for that relation.
            _tmpUpdateUserId = userDetailsCollection.getOrDefault(_tmpKey_11, null);
            final ArrayList<ReactionEntity> _tmpBody;
            final String _tmpKey_12 = _cursor.getString(_cursorIndexOfMessageId);
            // List relations hand back the exact list objects in the maps, so rows repeating a
            // message id see the same instance.
            _tmpBody = reactionsCollection.getOrDefault(_tmpKey_12, null);
            final PinnedMessageInChannelEmbedded _tmpMessageLabel;
            final String _tmpKey_13 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpMessageLabel = pinnedMessageCollection.getOrDefault(_tmpKey_13, null);
            final ArrayList<UserDetailsEntity> _tmpBetaInstallMaxCount;
            final String _tmpKey_14 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpBetaInstallMaxCount = threadMemberDetailsCollection.getOrDefault(_tmpKey_14, null);
            final ArrayList<UploadFileEntity> _tmpContent;
            final String _tmpKey_15 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpContent = uploadJobsCollection.getOrDefault(_tmpKey_15, null);
            final ArrayList<RemoteFileEntity> _tmpVideoHostUrl;
            final String _tmpKey_16 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpVideoHostUrl = remoteFilesCollection.getOrDefault(_tmpKey_16, null);
            final ArrayList<SecondaryAttachmentEntity> _tmpBody_1;
            final String _tmpKey_17 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpBody_1 = secondaryAttachmentsCollection.getOrDefault(_tmpKey_17, null);
            final SharedMessageEmbedded _tmpFromChatName;
            final String _tmpKey_18 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpFromChatName = sharedMessageCollection.getOrDefault(_tmpKey_18, null);
            final ArrayList<LinkPreviewEmbedded> _tmpTimeInSeconds;
            final String _tmpKey_19 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpTimeInSeconds = linkPreviewsCollection.getOrDefault(_tmpKey_19, null);
            final ArrayList<MessageReminderEntity> _tmpTitle;
            final String _tmpKey_20 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpTitle = messageReminderCollection.getOrDefault(_tmpKey_20, null);
            final CallWithParticipantsEmbedded _tmpBytes;
            final String _tmpKey_21 = _cursor.getString(_cursorIndexOfMessageId);
            _tmpBytes = callWithParticipantsEmbeddedCollection.getOrDefault(_tmpKey_21, null);
            // Constructor order is the entity, then the eleven relation values in the order their
            // maps were declared.
            final MessageWithDetails _item = new MessageWithDetails(_item_1, _tmpUpdateUserId, _tmpBody, _tmpMessageLabel, _tmpBetaInstallMaxCount, _tmpContent, _tmpVideoHostUrl, _tmpBody_1, _tmpFromChatName, _tmpTimeInSeconds, _tmpTitle, _tmpBytes);
            _result.add(_item);
        }
        return _result;
    }
}
