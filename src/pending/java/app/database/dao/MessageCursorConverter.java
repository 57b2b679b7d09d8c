/*
 * Turns one page of message rows into MessageWithDetails objects, each pairing a MessageEntity
 * with eleven related records. mapRows first resolves every column index by name, then walks the
 * cursor once to seed eleven ArrayMaps with keys: the author for user details and the messageId
 * for the rest. The dao's fetch methods then receive those maps once each, the cursor is rewound,
 * and a second walk builds each entity and pairs it with the entries looked up from the maps. The
 * fetches must finish before the second walk, since that walk only reads the maps.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;

import java.util.ArrayList;
import java.util.List;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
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
import paging.CursorListQuery;

/**
 * Maps one page of message rows to MessageWithDetails. It collects keys in a first pass, then
 * fetches each of the eleven relations once for all keys. A second pass builds the objects, so the
 * number of queries does not grow with the number of rows.
 */
public final class MessageCursorConverter extends CursorListQuery<MessageWithDetails> {
    /**
     * Shared source of the relation fetch methods and of the blocks converter used when building
     * each MessageEntity.
     */
    public final MessageDao dao;

    /**
     * Query, database and table names go to CursorListQuery unchanged; only the dao is kept here.
     */
    public MessageCursorConverter(MessageDao messageDao, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... tables) {
        super(roomSQLiteQuery, roomDatabase, tables);
        this.dao = messageDao;
    }

    @Override // paging.CursorListQuery
    public final ArrayList mapRows(Cursor cursor) {
        // Every index is resolved before any row is read, so a query missing one of these 26
        // columns throws from getColumnIndexOrThrow before any relation is fetched.
        int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
        int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
        int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        int timestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
        int savedTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
        int subtypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtype");
        int threadRootIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadRootId");
        int editedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "edited");
        int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
        int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
        int lastReplyTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastReplyTimestamp");
        int threadLastReplyTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastReplyTimestamp");
        int lastMarkTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
        int threadLastMarkTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastMarkTimestamp");
        int repliesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repliesCount");
        int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
        int isFollowingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
        int replySentToChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replySentToChannel");
        int rootMessageTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rootMessageText");
        int updateMessageFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateMessageFlag");
        int authorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorType");
        // This is the last column index; the same indexes serve both passes.
        int isEphemeralMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEphemeralMessage");
        // Every map except userDetails is keyed by messageId. userDetails is keyed by author, so
        // messages from the same author share one entry.
        ArrayMap<String, UserDetailsEntity> userDetails = new ArrayMap<>();
        // List relations start each key with an empty ArrayList, while the four single-value
        // relations (user details, pinned message, shared message, call) start with null.
        ArrayMap<String, ArrayList<ReactionEntity>> reactions = new ArrayMap<>();
        ArrayMap<String, PinnedMessageInChannelEmbedded> pinnedMessages = new ArrayMap<>();
        ArrayMap<String, ArrayList<UserDetailsEntity>> userDetailsLists = new ArrayMap<>();
        ArrayMap<String, ArrayList<UploadFileEntity>> uploadFiles = new ArrayMap<>();
        ArrayMap<String, ArrayList<RemoteFileEntity>> remoteFiles = new ArrayMap<>();
        ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> secondaryAttachments = new ArrayMap<>();
        ArrayMap<String, SharedMessageEmbedded> sharedMessages = new ArrayMap<>();
        ArrayMap<String, ArrayList<LinkPreviewEmbedded>> linkPreviews = new ArrayMap<>();
        ArrayMap<String, ArrayList<MessageReminderEntity>> messageReminders = new ArrayMap<>();
        ArrayMap<String, CallWithParticipantsEmbedded> calls = new ArrayMap<>();
        // The first pass reads only the key columns. Single-value relations get a null placeholder
        // through put. List relations call a_2.b only when the key is not yet present, so a
        // repeated messageId adds nothing new.
        while (cursor.moveToNext()) {
            // Author keys collapse duplicates: a page of five rows from two authors leaves two
            // entries, so each author's details are requested once.
            userDetails.put(cursor.getString(authorIndex), null);
            // getString is called again for each map, reading the same messageId each time within
            // one row.
            String reactionKey = cursor.getString(messageIdIndex);
            // The containsKey check keeps one list per messageId; if the id repeats, the list made
            // for its first row stays in the map.
            if (!reactions.containsKey(reactionKey)) {
                reactions.put(reactionKey, new ArrayList());
            }
            // put on an existing key only replaces null with null, so repeats are harmless for
            // single-value maps.
            pinnedMessages.put(cursor.getString(messageIdIndex), null);
            String userDetailsKey = cursor.getString(messageIdIndex);
            if (!userDetailsLists.containsKey(userDetailsKey)) {
                userDetailsLists.put(userDetailsKey, new ArrayList());
            }
            String uploadFileKey = cursor.getString(messageIdIndex);
            if (!uploadFiles.containsKey(uploadFileKey)) {
                uploadFiles.put(uploadFileKey, new ArrayList());
            }
            String remoteFileKey = cursor.getString(messageIdIndex);
            if (!remoteFiles.containsKey(remoteFileKey)) {
                remoteFiles.put(remoteFileKey, new ArrayList());
            }
            String attachmentKey = cursor.getString(messageIdIndex);
            if (!secondaryAttachments.containsKey(attachmentKey)) {
                secondaryAttachments.put(attachmentKey, new ArrayList());
            }
            sharedMessages.put(cursor.getString(messageIdIndex), null);
            String linkPreviewKey = cursor.getString(messageIdIndex);
            if (!linkPreviews.containsKey(linkPreviewKey)) {
                linkPreviews.put(linkPreviewKey, new ArrayList());
            }
            String reminderKey = cursor.getString(messageIdIndex);
            if (!messageReminders.containsKey(reminderKey)) {
                messageReminders.put(reminderKey, new ArrayList());
            }
            calls.put(cursor.getString(messageIdIndex), null);
        }
        // Required: the first loop ends past the last row, and the second loop starts with
        // moveToNext.
        cursor.moveToPosition(-1);
        // Each fetch runs once per page with the full key set, e.g. a 20-row page makes 11 fetch
        // calls instead of 220. The second pass reads whatever these calls leave in the maps.
        this.dao.fetchUserDetails(userDetails);
        this.dao.fetchReactions(reactions);
        this.dao.fetchPinnedMessageInChannel(pinnedMessages);
        this.dao.fetchUserDetailsLists(userDetailsLists);
        this.dao.fetchUploadFiles(uploadFiles);
        this.dao.fetchRemoteFiles(remoteFiles);
        this.dao.fetchSecondaryAttachments(secondaryAttachments);
        this.dao.fetchSharedMessages(sharedMessages);
        this.dao.fetchLinkPreviews(linkPreviews);
        this.dao.fetchMessageReminders(messageReminders);
        this.dao.fetchCallsWithParticipants(calls);
        // Capacity equals the row count. An empty page returns an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // moveToNext from position -1 lands on row 0, so every row is visited once in this pass.
        while (cursor.moveToNext()) {
            // The second pass reads the same rows in the same order, so the output list keeps the
            // cursor's row order.
            String messageId = cursor.getString(messageIdIndex);
            String workspaceId = cursor.getString(workspaceIdIndex);
            String channelId = cursor.getString(channelIdIndex);
            String text = cursor.getString(textIndex);
            // A NULL blocks column is passed to the converter as null.
            String blocksJson = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
            // blocks is decoded by the dao's converter for every row, including rows whose blocks
            // column is NULL.
            List blocks = this.dao.blocksConverter.toBlocks(blocksJson);
            String author = cursor.getString(authorIndex);
            String timestamp = cursor.getString(timestampIndex);
            // Primitive columns such as timestampMilli are read without an isNull check; nullable
            // columns go through isNull first and become boxed values or null.
            long timestampMilli = cursor.getLong(timestampMilliIndex);
            // For example, a stored 42 gives Long 42, and NULL gives null rather than 0.
            Long savedTimestampMilli = cursor.isNull(savedTimestampMilliIndex) ? null : Long.valueOf(cursor.getLong(savedTimestampMilliIndex));
            String subtype = cursor.getString(subtypeIndex);
            String threadRootId = cursor.getString(threadRootIdIndex);
            // SQLite has no boolean type, so flags come back as integers; any nonzero value, e.g.
            // 2, reads as true.
            boolean edited = cursor.getInt(editedIndex) != 0;
            boolean deleted = cursor.getInt(deletedIndex) != 0;
            // retryCount and repliesCount come back as boxed Integer values, so a NULL column
            // stays distinguishable from 0.
            Integer retryCount = cursor.isNull(retryCountIndex) ? null : Integer.valueOf(cursor.getInt(retryCountIndex));
            String lastReplyTimestamp = cursor.isNull(lastReplyTimestampIndex) ? null : cursor.getString(lastReplyTimestampIndex);
            Long threadLastReplyTimestamp = cursor.isNull(threadLastReplyTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastReplyTimestampIndex));
            String lastMarkTimestamp = cursor.isNull(lastMarkTimestampIndex) ? null : cursor.getString(lastMarkTimestampIndex);
            Long threadLastMarkTimestamp = cursor.isNull(threadLastMarkTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastMarkTimestampIndex));
            Integer repliesCount = cursor.isNull(repliesCountIndex) ? null : Integer.valueOf(cursor.getInt(repliesCountIndex));
            // localId is nullable text; a NULL column becomes null rather than an empty string.
            String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
            // isFollowing has three states: NULL gives null, 0 gives false, and anything else
            // gives true.
            Integer isFollowingValue = cursor.isNull(isFollowingIndex) ? null : Integer.valueOf(cursor.getInt(isFollowingIndex));
            Boolean isFollowing = isFollowingValue == null ? null : Boolean.valueOf(isFollowingValue.intValue() != 0);
            // replySentToChannel, unlike isFollowing, has no null state and is read directly with
            // getInt.
            boolean replySentToChannel = cursor.getInt(replySentToChannelIndex) != 0;
            String rootMessageText = cursor.isNull(rootMessageTextIndex) ? null : cursor.getString(rootMessageTextIndex);
            // updateMessageFlag is read as a full long, not an int, so large values keep all 64
            // bits.
            long updateMessageFlag = cursor.getLong(updateMessageFlagIndex);
            String authorType = cursor.getString(authorTypeIndex);
            boolean isEphemeralMessage = cursor.getInt(isEphemeralMessageIndex) != 0;
            // Arguments must follow MessageEntity's constructor order. Runs of same-typed
            // neighbours, such as messageId, workspaceId, channelId and text (all String), would
            // still compile if swapped.
            MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli, savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp, lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText, updateMessageFlag, authorType, isEphemeralMessage);
            // authorDetails is looked up by author, and every other relation by messageId. A key
            // missing from its map yields null for that relation, not an exception.
            UserDetailsEntity authorDetails = userDetails.getOrDefault(cursor.getString(authorIndex), null);
            // Keys are re-read from the cursor rather than taken from messageId above; both give
            // the same string for the current row.
            ArrayList<ReactionEntity> reactionList = reactions.getOrDefault(cursor.getString(messageIdIndex), null);
            // For single-value relations the lookup can return the null placeholder from the first
            // pass, which reads the same as a missing key.
            PinnedMessageInChannelEmbedded pinnedMessage = pinnedMessages.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList<UserDetailsEntity> userDetailsList = userDetailsLists.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList<UploadFileEntity> uploadFileList = uploadFiles.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList<RemoteFileEntity> remoteFileList = remoteFiles.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList<SecondaryAttachmentEntity> attachmentList = secondaryAttachments.getOrDefault(cursor.getString(messageIdIndex), null);
            SharedMessageEmbedded sharedMessage = sharedMessages.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList<LinkPreviewEmbedded> linkPreviewList = linkPreviews.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList<MessageReminderEntity> reminderList = messageReminders.getOrDefault(cursor.getString(messageIdIndex), null);
            CallWithParticipantsEmbedded call = calls.getOrDefault(cursor.getString(messageIdIndex), null);
            // Arguments follow the map declaration order, one row in, one MessageWithDetails out.
            arrayList.add(new MessageWithDetails(messageEntity, authorDetails, reactionList, pinnedMessage, userDetailsList, uploadFileList, remoteFileList, attachmentList, sharedMessage, linkPreviewList, reminderList, call));
        }
        // An empty cursor skips both loops, every fetch still runs with empty maps, and an empty
        // list is returned.
        return arrayList;
    }
}
