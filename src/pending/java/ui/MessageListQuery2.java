/*
 * Builds a list of MessageEmbedded from one prepared query inside a transaction, making two passes
 * over the same cursor. The first pass gathers each row's author id and message id as keys in ten
 * relation maps. The DAO's fetch methods then each get one map, and the second pass builds every
 * MessageEntity and pairs it with what those maps now hold. The query is released only in
 * finalize, so call() can run again with the same query.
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
import app.channel.embedded.LinkPreviewEmbedded;
import app.channel.embedded.MessageEmbedded;
import app.channel.embedded.PinnedMessageInChannelEmbedded;
import app.channel.embedded.ReactionWithEmojiEmbedded;
import app.channel.embedded.UserWithCustomStatus;
import app.entities.CallWithParticipantsEmbedded;
import app.entities.MessageEntity;
import app.entities.MessageReminderEntity;
import app.entities.SecondaryAttachmentEntity;
import app.entities.UserDetailsEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MessageListQuery2 implements Callable {
    public final MessageDao dao;
    /**
     * Held for the object's whole lifetime; only finalize releases it.
     */
    public final RoomSQLiteQuery query;

    public MessageListQuery2(MessageDao messageDao, RoomSQLiteQuery query) {
        this.dao = messageDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.dao;
        // The same DAO supplies the database and the ten fetch methods, so all reads share this
        // transaction.
        RoomDatabase db = messageDao.db;
        db.beginTransaction();
        try {
            // The main query and all ten relation fetches run inside this one transaction, so the
            // related rows are read against the same database state as the messages.
            Cursor cursor = DBUtil.query(db, this.query, true);
            try {
                // Indices are looked up by name once, before any row is read, so column order in
                // the SELECT does not matter. getColumnIndexOrThrow throws
                // IllegalArgumentException if any of the 29 names is missing, so each column must
                // be selected, even those later allowed to hold NULL.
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
                int isEphemeralMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEphemeralMessage");
                int markedAsUnreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUnread");
                int authorAppIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorAppId");
                int draftIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draftId");
                // Authors are keyed by author id and the other nine maps by message id.
                // Single-value relations (author, pinned message, call) start with null
                // placeholders; list relations start with an empty list per key.
                ArrayMap<String, UserWithCustomStatus> authors = new ArrayMap<>();
                ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> reactions = new ArrayMap<>();
                ArrayMap<String, PinnedMessageInChannelEmbedded> pinnedMessages = new ArrayMap<>();
                ArrayMap<String, ArrayList<UserDetailsEntity>> userDetails = new ArrayMap<>();
                ArrayMap<String, ArrayList<AttachmentItem>> attachmentItems = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFile2>> remoteFiles = new ArrayMap<>();
                ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> secondaryAttachments = new ArrayMap<>();
                ArrayMap<String, ArrayList<LinkPreviewEmbedded>> linkPreviews = new ArrayMap<>();
                ArrayMap<String, ArrayList<MessageReminderEntity>> reminders = new ArrayMap<>();
                ArrayMap<String, CallWithParticipantsEmbedded> calls = new ArrayMap<>();
                // Collect the relation keys so related rows can be loaded in bulk
                while (cursor.moveToNext()) {
                    // Repeated authors are harmless: three rows by the same author leave one key,
                    // still mapped to null until the fetch runs.
                    authors.put(cursor.getString(authorIndex), null);
                    String reactionsKey = cursor.getString(messageIdIndex);
                    // The containsKey guard keeps the existing list when a message id appears in
                    // two rows, so a second row cannot replace a list already in place.
                    if (!reactions.containsKey(reactionsKey)) {
                        reactions.put(reactionsKey, new ArrayList<>());
                    }
                    pinnedMessages.put(cursor.getString(messageIdIndex), null);
                    String userDetailsKey = cursor.getString(messageIdIndex);
                    if (!userDetails.containsKey(userDetailsKey)) {
                        userDetails.put(userDetailsKey, new ArrayList<>());
                    }
                    String attachmentItemsKey = cursor.getString(messageIdIndex);
                    if (!attachmentItems.containsKey(attachmentItemsKey)) {
                        attachmentItems.put(attachmentItemsKey, new ArrayList<>());
                    }
                    String remoteFilesKey = cursor.getString(messageIdIndex);
                    if (!remoteFiles.containsKey(remoteFilesKey)) {
                        remoteFiles.put(remoteFilesKey, new ArrayList<>());
                    }
                    String secondaryAttachmentsKey = cursor.getString(messageIdIndex);
                    if (!secondaryAttachments.containsKey(secondaryAttachmentsKey)) {
                        secondaryAttachments.put(secondaryAttachmentsKey, new ArrayList<>());
                    }
                    String linkPreviewsKey = cursor.getString(messageIdIndex);
                    if (!linkPreviews.containsKey(linkPreviewsKey)) {
                        linkPreviews.put(linkPreviewsKey, new ArrayList<>());
                    }
                    String remindersKey = cursor.getString(messageIdIndex);
                    if (!reminders.containsKey(remindersKey)) {
                        reminders.put(remindersKey, new ArrayList<>());
                    }
                    // As with authors and pinned messages, a plain put is enough because the value
                    // is only a null placeholder.
                    calls.put(cursor.getString(messageIdIndex), null);
                }
                // Rewinds to before the first row so the next loop's moveToNext starts at row 0
                // again. Without it, the second pass would see no rows, because the first pass
                // left the cursor past the last row.
                cursor.moveToPosition(-1);
                // Each fetch receives every key at once, after the first pass, rather than being
                // called per row; the second pass reads back whatever each fetch leaves in its
                // map.
                messageDao.fetchUsersWithCustomStatus(authors);
                messageDao.fetchReactions(reactions);
                messageDao.fetchPinnedMessages(pinnedMessages);
                messageDao.fetchUserDetails(userDetails);
                messageDao.fetchAttachmentItems(attachmentItems);
                messageDao.fetchRemoteFiles(remoteFiles);
                messageDao.fetchSecondaryAttachments(secondaryAttachments);
                messageDao.fetchLinkPreviews(linkPreviews);
                messageDao.fetchMessageReminders(reminders);
                messageDao.fetchCallsWithParticipants(calls);
                // Results follow cursor order with one element per row, duplicates included; the
                // capacity comes from getCount.
                ArrayList<MessageEmbedded> messages = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String messageId = cursor.getString(messageIdIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String channelId = cursor.getString(channelIdIndex);
                    String text = cursor.getString(textIndex);
                    // Nullable columns are checked with isNull and mapped to null. For example,
                    // savedTimestampMilli NULL gives null and 42 gives Long 42. Columns read
                    // without the check, such as timestampMilli, have no path to null here.
                    String blocks = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
                    String author = cursor.getString(authorIndex);
                    String timestamp = cursor.getString(timestampIndex);
                    long timestampMilli = cursor.getLong(timestampMilliIndex);
                    Long savedTimestampMilli = cursor.isNull(savedTimestampMilliIndex) ? null : Long.valueOf(cursor.getLong(savedTimestampMilliIndex));
                    String subtype = cursor.getString(subtypeIndex);
                    String threadRootId = cursor.getString(threadRootIdIndex);
                    // Flags are stored as integers and any nonzero value counts as true: 1 or 2
                    // give true, 0 gives false.
                    boolean edited = cursor.getInt(editedIndex) != 0;
                    boolean deleted = cursor.getInt(deletedIndex) != 0;
                    Integer retryCount = cursor.isNull(retryCountIndex) ? null : Integer.valueOf(cursor.getInt(retryCountIndex));
                    String lastReplyTimestamp = cursor.isNull(lastReplyTimestampIndex) ? null : cursor.getString(lastReplyTimestampIndex);
                    Long threadLastReplyTimestamp = cursor.isNull(threadLastReplyTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastReplyTimestampIndex));
                    String lastMarkTimestamp = cursor.isNull(lastMarkTimestampIndex) ? null : cursor.getString(lastMarkTimestampIndex);
                    Long threadLastMarkTimestamp = cursor.isNull(threadLastMarkTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastMarkTimestampIndex));
                    Integer repliesCount = cursor.isNull(repliesCountIndex) ? null : Integer.valueOf(cursor.getInt(repliesCountIndex));
                    String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
                    // isFollowing has three states. Reading it through a nullable Integer first
                    // keeps NULL apart from 0: NULL stays null, 0 becomes false, and any other
                    // integer becomes true.
                    Integer isFollowingValue = cursor.isNull(isFollowingIndex) ? null : Integer.valueOf(cursor.getInt(isFollowingIndex));
                    Boolean isFollowing = isFollowingValue == null ? null : Boolean.valueOf(isFollowingValue.intValue() != 0);
                    boolean replySentToChannel = cursor.getInt(replySentToChannelIndex) != 0;
                    String rootMessageText = cursor.isNull(rootMessageTextIndex) ? null : cursor.getString(rootMessageTextIndex);
                    long updateMessageFlag = cursor.getLong(updateMessageFlagIndex);
                    String authorType = cursor.getString(authorTypeIndex);
                    boolean isEphemeralMessage = cursor.getInt(isEphemeralMessageIndex) != 0;
                    boolean markedAsUnread = cursor.getInt(markedAsUnreadIndex) != 0;
                    String authorAppId = cursor.isNull(authorAppIdIndex) ? null : cursor.getString(authorAppIdIndex);
                    String draftId = cursor.isNull(draftIdIndex) ? null : cursor.getString(draftIdIndex);
                    // Arguments are positional, so their order must match the MessageEntity
                    // constructor. Swapping two String columns, such as workspaceId and channelId,
                    // would still compile and silently mix the values.
                    MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli, savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp, lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText, updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
                    // Each lookup reuses a key added in the first pass. A single-value key the
                    // fetch left alone still gives null, and an untouched list key gives the empty
                    // list created in the first pass.
                    UserWithCustomStatus userWithCustomStatus = authors.get(cursor.getString(authorIndex));
                    ArrayList<ReactionWithEmojiEmbedded> messageReactions = reactions.get(cursor.getString(messageIdIndex));
                    PinnedMessageInChannelEmbedded pinnedMessageInChannelEmbedded = pinnedMessages.get(cursor.getString(messageIdIndex));
                    ArrayList<UserDetailsEntity> messageUserDetails = userDetails.get(cursor.getString(messageIdIndex));
                    ArrayList<AttachmentItem> messageAttachmentItems = attachmentItems.get(cursor.getString(messageIdIndex));
                    ArrayList<RemoteFile2> messageRemoteFiles = remoteFiles.get(cursor.getString(messageIdIndex));
                    ArrayList<SecondaryAttachmentEntity> messageSecondaryAttachments = secondaryAttachments.get(cursor.getString(messageIdIndex));
                    ArrayList<LinkPreviewEmbedded> messageLinkPreviews = linkPreviews.get(cursor.getString(messageIdIndex));
                    ArrayList<MessageReminderEntity> messageReminders = reminders.get(cursor.getString(messageIdIndex));
                    CallWithParticipantsEmbedded call = calls.get(cursor.getString(messageIdIndex));
                    // Rows that share a message id receive the same list objects, so changing one
                    // element's list also changes the other's.
                    messages.add(new MessageEmbedded(
                            messageEntity,
                            userWithCustomStatus,
                            messageReactions,
                            pinnedMessageInChannelEmbedded,
                            messageUserDetails,
                            messageAttachmentItems,
                            messageRemoteFiles,
                            messageSecondaryAttachments,
                            messageLinkPreviews,
                            messageReminders,
                            call
                    ));
                }
                // Only reached once both passes and all fetches finish; an exception anywhere
                // skips this mark, and endTransaction then rolls back.
                db.setTransactionSuccessful();
                return messages;
            } finally {
                // Only the cursor is closed here; the query stays held so a later call() can run
                // it again.
                cursor.close();
            }
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // The query is released when the garbage collector finalizes this object, which happens at
        // no fixed time, so it stays usable for repeated call() until then.
        this.query.release();
    }
}
