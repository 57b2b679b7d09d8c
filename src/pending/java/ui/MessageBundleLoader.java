/*
 * Runs a prepared Room query in a transaction and turns the first result row, if there is one,
 * into a MessageEntity bundled with its related rows, returning null when the query yields
 * nothing. It reads the cursor twice. The first pass records each row's author id and message id
 * as keys in one map per relation, and the DAO's load methods then receive those maps. The second
 * pass reads only the first row and joins it with the values found in the same maps under the same
 * keys. The query object is held for the life of this instance and released in finalize, not after
 * each call.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.attachment2.AttachmentItem;
import attachments.RemoteFile;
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

/**
 * Raw Callable, so call returns Object; the value is either a MessageEmbedded or null.
 */
public final class MessageBundleLoader implements Callable {
    /**
     * Used for its database field and for the ten load methods called between the two cursor
     * passes.
     */
    public final MessageDao dao;
    /**
     * Prepared query whose arguments are set by the caller; call never releases it, so the same
     * instance can be run again.
     */
    public final RoomSQLiteQuery query;

    public MessageBundleLoader(MessageDao messageDao, RoomSQLiteQuery query) {
        this.dao = messageDao;
        this.query = query;
    }

    /**
     * Both the main query and every relation load run inside one transaction. The cursor is closed
     * in the inner finally before the outer finally ends the transaction, so no cursor outlives
     * it.
     */
    @Override
    public final Object call() {
        RoomDatabase db = this.dao.db;
        // If anything throws before setTransactionSuccessful, for example a missing column,
        // endTransaction in the outer finally ends the transaction without marking it successful.
        db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(db, this.query, true);
            MessageEmbedded messageEmbedded;
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so
                // the query's result must contain all 29 columns looked up here, whatever their
                // order.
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
                // Single-valued relations (author, pinned message, call) start each key with a
                // null value, and list relations start with an empty list. The values read in the
                // second pass come from these same map instances after the load calls.
                ArrayMap<String, UserWithCustomStatus> authors = new ArrayMap<>();
                ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> reactions = new ArrayMap<>();
                ArrayMap<String, PinnedMessageInChannelEmbedded> pinnedMessages = new ArrayMap<>();
                ArrayMap<String, ArrayList<UserDetailsEntity>> users = new ArrayMap<>();
                ArrayMap<String, ArrayList<RemoteFile>> remoteFiles = new ArrayMap<>();
                ArrayMap<String, ArrayList<AttachmentItem>> attachmentItems = new ArrayMap<>();
                ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> secondaryAttachments = new ArrayMap<>();
                ArrayMap<String, ArrayList<LinkPreviewEmbedded>> linkPreviews = new ArrayMap<>();
                ArrayMap<String, ArrayList<MessageReminderEntity>> reminders = new ArrayMap<>();
                ArrayMap<String, CallWithParticipantsEmbedded> calls = new ArrayMap<>();
                // Collect the relation keys first so the DAO can fill in the related rows in bulk.
                while (cursor.moveToNext()) {
                    // put with null collapses duplicates, so two rows by the same author leave a
                    // single entry.
                    authors.put(cursor.getString(authorIndex), null);
                    String reactionsKey = cursor.getString(messageIdIndex);
                    // The containsKey guard keeps an existing list rather than replacing it, so
                    // rows that repeat a message id share one list instead of overwriting it.
                    if (!reactions.containsKey(reactionsKey)) {
                        reactions.put(reactionsKey, new ArrayList<>());
                    }
                    // Repeated message ids simply overwrite the null placeholder, leaving one key
                    // per id.
                    pinnedMessages.put(cursor.getString(messageIdIndex), null);
                    String usersKey = cursor.getString(messageIdIndex);
                    if (!users.containsKey(usersKey)) {
                        users.put(usersKey, new ArrayList<>());
                    }
                    String remoteFilesKey = cursor.getString(messageIdIndex);
                    if (!remoteFiles.containsKey(remoteFilesKey)) {
                        remoteFiles.put(remoteFilesKey, new ArrayList<>());
                    }
                    String attachmentItemsKey = cursor.getString(messageIdIndex);
                    if (!attachmentItems.containsKey(attachmentItemsKey)) {
                        attachmentItems.put(attachmentItemsKey, new ArrayList<>());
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
                    calls.put(cursor.getString(messageIdIndex), null);
                }
                // Rewinds to before the first row after the key pass; moveToFirst below would
                // reposition anyway, so this only resets the cursor state.
                cursor.moveToPosition(-1);
                // Each load method gets the whole key map for its relation. They run while the
                // cursor is still open and the transaction is still active.
                this.dao.loadAuthors(authors);
                this.dao.loadReactions(reactions);
                this.dao.loadPinnedMessages(pinnedMessages);
                this.dao.loadUsers(users);
                this.dao.loadRemoteFiles(remoteFiles);
                this.dao.loadAttachmentItems(attachmentItems);
                this.dao.loadSecondaryAttachments(secondaryAttachments);
                this.dao.loadLinkPreviews(linkPreviews);
                this.dao.loadReminders(reminders);
                this.dao.loadCalls(calls);
                // Only the first row becomes a result, even when the query returns several. Keys
                // from later rows were still collected and passed to the loaders above.
                if (cursor.moveToFirst()) {
                    String messageId = cursor.getString(messageIdIndex);
                    String workspaceId = cursor.getString(workspaceIdIndex);
                    String channelId = cursor.getString(channelIdIndex);
                    String text = cursor.getString(textIndex);
                    // Columns that may be SQL NULL are checked with isNull first. The others are
                    // read directly; for getString a NULL gives null, while getLong and getInt on
                    // NULL are implementation-defined by the Cursor contract.
                    String blocks = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
                    String author = cursor.getString(authorIndex);
                    String timestamp = cursor.getString(timestampIndex);
                    long timestampMilli = cursor.getLong(timestampMilliIndex);
                    // Boxed so a NULL column stays null instead of becoming 0.
                    Long savedTimestampMilli = cursor.isNull(savedTimestampMilliIndex) ? null : Long.valueOf(cursor.getLong(savedTimestampMilliIndex));
                    String subtype = cursor.getString(subtypeIndex);
                    String threadRootId = cursor.getString(threadRootIdIndex);
                    // Booleans are stored as integers, and any nonzero value counts as true, so a
                    // stored 2 reads as true and 0 as false.
                    boolean edited = cursor.getInt(editedIndex) != 0;
                    boolean deleted = cursor.getInt(deletedIndex) != 0;
                    Integer retryCount = cursor.isNull(retryCountIndex) ? null : Integer.valueOf(cursor.getInt(retryCountIndex));
                    String lastReplyTimestamp = cursor.isNull(lastReplyTimestampIndex) ? null : cursor.getString(lastReplyTimestampIndex);
                    Long threadLastReplyTimestamp = cursor.isNull(threadLastReplyTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastReplyTimestampIndex));
                    String lastMarkTimestamp = cursor.isNull(lastMarkTimestampIndex) ? null : cursor.getString(lastMarkTimestampIndex);
                    Long threadLastMarkTimestamp = cursor.isNull(threadLastMarkTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastMarkTimestampIndex));
                    Integer repliesCount = cursor.isNull(repliesCountIndex) ? null : Integer.valueOf(cursor.getInt(repliesCountIndex));
                    String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
                    // Tri-state flag: NULL stays null, 0 becomes false, and any other integer
                    // becomes true.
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
                    // Arguments follow the constructor's parameter order exactly; reordering the
                    // columns above does not matter, but reordering these arguments would.
                    MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli, savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp, lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText, updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
                    // Lookups use the same column values that served as keys in the first pass, so
                    // each finds the entry put there. Single-valued relations give null if nothing
                    // replaced the placeholder.
                    UserWithCustomStatus userWithCustomStatus = authors.get(cursor.getString(authorIndex));
                    // List relations give the list created in the first pass, which is empty when
                    // nothing was added for this message.
                    ArrayList<ReactionWithEmojiEmbedded> reactionList = reactions.get(cursor.getString(messageIdIndex));
                    PinnedMessageInChannelEmbedded pinnedMessageInChannelEmbedded = pinnedMessages.get(cursor.getString(messageIdIndex));
                    ArrayList<UserDetailsEntity> userList = users.get(cursor.getString(messageIdIndex));
                    ArrayList<RemoteFile> remoteFileList = remoteFiles.get(cursor.getString(messageIdIndex));
                    ArrayList<AttachmentItem> attachmentItemList = attachmentItems.get(cursor.getString(messageIdIndex));
                    ArrayList<SecondaryAttachmentEntity> secondaryAttachmentList = secondaryAttachments.get(cursor.getString(messageIdIndex));
                    ArrayList<LinkPreviewEmbedded> linkPreviewList = linkPreviews.get(cursor.getString(messageIdIndex));
                    ArrayList<MessageReminderEntity> reminderList = reminders.get(cursor.getString(messageIdIndex));
                    // The call relation is looked up inline by message id, like the other
                    // message-keyed maps.
                    messageEmbedded = new MessageEmbedded(messageEntity, userWithCustomStatus, reactionList, pinnedMessageInChannelEmbedded, userList, remoteFileList, attachmentItemList, secondaryAttachmentList, linkPreviewList, reminderList, calls.get(cursor.getString(messageIdIndex)));
                } else {
                    // An empty result returns null, but the transaction is still marked successful
                    // below.
                    messageEmbedded = null;
                }
                // Reached only after the result is built, so an exception in either pass or in any
                // loader skips it.
                db.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
            return messageEmbedded;
        } finally {
            // Commits if marked successful; otherwise the work done inside the transaction is not
            // committed.
            db.endTransaction();
        }
    }

    /**
     * Releases the query only when the garbage collector finalizes this object, so the query stays
     * held until then and remains usable by repeated calls.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
