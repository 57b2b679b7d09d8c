/*
 * Turns a query cursor into a list of MessageEmbedded, each pairing a MessageEntity with its
 * author, reactions, pin, thread members, upload jobs, remote files, secondary attachments, link
 * previews, reminders and call. f reads the cursor twice. The first pass gathers every author id
 * and message id as keys of one map per relation, and the maps are then handed to ten fetch
 * methods on messageCache. The second pass builds each entity from its columns and attaches
 * whatever those calls left under its keys. The maps are local to each call, so no state carries
 * over between calls.
 */
package ui;

import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import attachment.RemoteFile;
import attachment.UploadJob;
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

public final class MessageDetailsQuery extends y4.d_2<MessageEmbedded> {
    /**
     * The DAO whose fetch methods receive the keyed maps built in f. It is set once, in the
     * constructor.
     */
    public final MessageDao messageCache;

    /**
     * The query, database and string array go straight to the base class; only the DAO is kept
     * here.
     */
    public MessageDetailsQuery(final MessageDao messageDao, final RoomSQLiteQuery query, final RoomDatabase database, final String... array) {
        super(query, database, array);
        this.messageCache = messageDao;
    }

    /**
     * Leaves the cursor positioned after its last row and does not close it.
     */
    @Override
    public final ArrayList f(final Cursor cursor) {
        // Each of the 29 columns is located by name once, before any row is read.
        // getColumnIndexOrThrow throws if a name is absent, so a query that lacks one of these
        // columns fails here rather than reading the wrong index.
        final int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        final int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
        final int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        final int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
        final int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int timestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
        final int savedTimestampMilliIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
        final int subtypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtype");
        final int threadRootIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadRootId");
        final int editedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "edited");
        final int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
        final int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retryCount");
        final int lastReplyTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastReplyTimestamp");
        final int threadLastReplyTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastReplyTimestamp");
        final int lastMarkTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMarkTimestamp");
        final int threadLastMarkTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadLastMarkTimestamp");
        final int repliesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repliesCount");
        final int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
        final int isFollowingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFollowing");
        final int replySentToChannelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "replySentToChannel");
        final int rootMessageTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rootMessageText");
        final int updateMessageFlagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateMessageFlag");
        final int authorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorType");
        final int isEphemeralMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEphemeralMessage");
        final int markedAsUnreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markedAsUnread");
        final int authorAppIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorAppId");
        final int draftIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draftId");
        // There is one map per relation. The user map is keyed by author id and the rest by
        // message id. Maps for single objects start with null values, and maps for collections
        // start with an empty list per key.
        final ArrayMap<String, UserWithCustomStatus> userWithStatusMap = new ArrayMap<>();
        final ArrayMap<String, ArrayList<ReactionWithEmojiEmbedded>> reactionsWithEmojiMap = new ArrayMap<>();
        final ArrayMap<String, PinnedMessageInChannelEmbedded> pinnedMessageMap = new ArrayMap<>();
        final ArrayMap<String, ArrayList<UserDetailsEntity>> threadMembersMap = new ArrayMap<>();
        final ArrayMap<String, ArrayList<UploadJob>> uploadJobsMap = new ArrayMap<>();
        final ArrayMap<String, ArrayList<RemoteFile>> remoteFilesMap = new ArrayMap<>();
        final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> secondaryAttachmentsMap = new ArrayMap<>();
        final ArrayMap<String, ArrayList<LinkPreviewEmbedded>> linkPreviewsMap = new ArrayMap<>();
        final ArrayMap<String, ArrayList<MessageReminderEntity>> remindersMap = new ArrayMap<>();
        final ArrayMap<String, CallWithParticipantsEmbedded> callsMap = new ArrayMap<>();
        // The first pass only gathers keys. ArrayMap keys are unique, so a message id that appears
        // on two rows gives one entry and reaches the fetch calls once.
        while (cursor.moveToNext()) {
            userWithStatusMap.put(cursor.getString(authorIndex), null);
            final String messageKey = cursor.getString(messageIdIndex);
            // The containsKey check keeps an existing list when a message id repeats instead of
            // replacing it. Creating the empty list here also means that, in the second pass, a
            // message with nothing related gets an empty list rather than null, unless the fetch
            // call changes that entry.
            if (!reactionsWithEmojiMap.containsKey(messageKey)) {
                reactionsWithEmojiMap.put(messageKey, new ArrayList());
            }
            // Single-valued relations only register the key with null; putting null again for a
            // repeated id changes nothing.
            pinnedMessageMap.put(cursor.getString(messageIdIndex), null);
            if (!threadMembersMap.containsKey(messageKey)) {
                threadMembersMap.put(messageKey, new ArrayList());
            }
            if (!uploadJobsMap.containsKey(messageKey)) {
                uploadJobsMap.put(messageKey, new ArrayList());
            }
            if (!remoteFilesMap.containsKey(messageKey)) {
                remoteFilesMap.put(messageKey, new ArrayList());
            }
            if (!secondaryAttachmentsMap.containsKey(messageKey)) {
                secondaryAttachmentsMap.put(messageKey, new ArrayList());
            }
            if (!linkPreviewsMap.containsKey(messageKey)) {
                linkPreviewsMap.put(messageKey, new ArrayList());
            }
            if (!remindersMap.containsKey(messageKey)) {
                remindersMap.put(messageKey, new ArrayList());
            }
            callsMap.put(cursor.getString(messageIdIndex), null);
        }
        // Rewinds to before the first row so that the second loop's moveToNext starts at row 0.
        // Without this the cursor would still be past the last row, and the returned list would be
        // empty.
        cursor.moveToPosition(-1);
        final MessageDao messageCache = this.messageCache;
        // The fetch calls run only after every key is known, so each call receives the keys for
        // the whole batch at once rather than one row at a time.
        messageCache.fetchUsersWithCustomStatus(userWithStatusMap);
        messageCache.fetchReactionsWithEmoji(reactionsWithEmojiMap);
        messageCache.fetchPinnedMessages(pinnedMessageMap);
        messageCache.fetchThreadMembers(threadMembersMap);
        messageCache.fetchUploadJobs(uploadJobsMap);
        messageCache.fetchRemoteFiles(remoteFilesMap);
        messageCache.fetchSecondaryAttachments(secondaryAttachmentsMap);
        messageCache.fetchLinkPreviews(linkPreviewsMap);
        messageCache.fetchReminders(remindersMap);
        messageCache.fetchCalls(callsMap);
        // The list is sized to the row count because the second pass adds exactly one element per
        // row.
        final ArrayList<MessageEmbedded> list = new ArrayList<MessageEmbedded>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String messageId = cursor.getString(messageIdIndex);
            final String workspaceId = cursor.getString(workspaceIdIndex);
            final String channelId = cursor.getString(channelIdIndex);
            final String text = cursor.getString(textIndex);
            String blocks;
            // Nullable columns are checked with isNull first so that SQL NULL becomes a Java null.
            // Reading them directly with getString, getLong or getInt would not reliably yield
            // null.
            if (cursor.isNull(blocksIndex)) {
                blocks = null;
            }
            else {
                blocks = cursor.getString(blocksIndex);
            }
            final String author = cursor.getString(authorIndex);
            final String timestamp = cursor.getString(timestampIndex);
            // timestampMilli has no null check and is read as a primitive long.
            final long timestampMilli = cursor.getLong(timestampMilliIndex);
            Long savedTimestampMilli;
            if (cursor.isNull(savedTimestampMilliIndex)) {
                savedTimestampMilli = null;
            }
            else {
                savedTimestampMilli = cursor.getLong(savedTimestampMilliIndex);
            }
            final String subtype = cursor.getString(subtypeIndex);
            final String threadRootId = cursor.getString(threadRootIdIndex);
            // Booleans are stored as integers: 0 reads as false and any other value, such as 1 or
            // 2, reads as true.
            final boolean edited = cursor.getInt(editedIndex) != 0;
            final boolean deleted = cursor.getInt(deletedIndex) != 0;
            Integer retryCount;
            if (cursor.isNull(retryCountIndex)) {
                retryCount = null;
            }
            else {
                retryCount = cursor.getInt(retryCountIndex);
            }
            String lastReplyTimestamp;
            if (cursor.isNull(lastReplyTimestampIndex)) {
                lastReplyTimestamp = null;
            }
            else {
                lastReplyTimestamp = cursor.getString(lastReplyTimestampIndex);
            }
            Long threadLastReplyTimestamp;
            if (cursor.isNull(threadLastReplyTimestampIndex)) {
                threadLastReplyTimestamp = null;
            }
            else {
                threadLastReplyTimestamp = cursor.getLong(threadLastReplyTimestampIndex);
            }
            String lastMarkTimestamp;
            if (cursor.isNull(lastMarkTimestampIndex)) {
                lastMarkTimestamp = null;
            }
            else {
                lastMarkTimestamp = cursor.getString(lastMarkTimestampIndex);
            }
            Long threadLastMarkTimestamp;
            if (cursor.isNull(threadLastMarkTimestampIndex)) {
                threadLastMarkTimestamp = null;
            }
            else {
                threadLastMarkTimestamp = cursor.getLong(threadLastMarkTimestampIndex);
            }
            Integer repliesCount;
            if (cursor.isNull(repliesCountIndex)) {
                repliesCount = null;
            }
            else {
                repliesCount = cursor.getInt(repliesCountIndex);
            }
            String localId;
            if (cursor.isNull(localIdIndex)) {
                localId = null;
            }
            else {
                localId = cursor.getString(localIdIndex);
            }
            // isFollowing has three states: NULL stays null, 0 becomes false, and any other
            // integer, such as 1, becomes true. It is read as an Integer first so that the null
            // case survives the conversion.
            Integer isFollowingValue;
            if (cursor.isNull(isFollowingIndex)) {
                isFollowingValue = null;
            }
            else {
                isFollowingValue = cursor.getInt(isFollowingIndex);
            }
            Boolean isFollowing;
            if (isFollowingValue == null) {
                isFollowing = null;
            }
            else {
                isFollowing = (isFollowingValue != 0);
            }
            final boolean replySentToChannel = cursor.getInt(replySentToChannelIndex) != 0;
            String rootMessageText;
            if (cursor.isNull(rootMessageTextIndex)) {
                rootMessageText = null;
            }
            else {
                rootMessageText = cursor.getString(rootMessageTextIndex);
            }
            final long updateMessageFlag = cursor.getLong(updateMessageFlagIndex);
            final String authorType = cursor.getString(authorTypeIndex);
            final boolean isEphemeralMessage = cursor.getInt(isEphemeralMessageIndex) != 0;
            final boolean markedAsUnread = cursor.getInt(markedAsUnreadIndex) != 0;
            String authorAppId;
            if (cursor.isNull(authorAppIdIndex)) {
                authorAppId = null;
            }
            else {
                authorAppId = cursor.getString(authorAppIdIndex);
            }
            String draftId;
            if (cursor.isNull(draftIdIndex)) {
                draftId = null;
            }
            else {
                draftId = cursor.getString(draftIdIndex);
            }
            // Arguments must follow MessageEntity's constructor order exactly. Many neighbouring
            // arguments share a type, such as several Strings or Longs in a row, so a swap would
            // still compile but would put values in the wrong fields.
            final MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli, savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp, lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText, updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
            // The lookup uses the author column value, the same key registered in the first pass,
            // so messages by the same author share one entry in the map.
            final UserWithCustomStatus userWithCustomStatus = userWithStatusMap.get(cursor.getString(authorIndex));
            // The other relations are looked up by message id. For the collection maps, the value
            // is either the list created in the first pass or whatever the fetch call stored under
            // that key.
            final ArrayList<ReactionWithEmojiEmbedded> reactions = reactionsWithEmojiMap.get(messageId);
            final PinnedMessageInChannelEmbedded pinnedMessageInChannelEmbedded = pinnedMessageMap.get(messageId);
            final ArrayList<UserDetailsEntity> threadMembers = threadMembersMap.get(messageId);
            final ArrayList<UploadJob> uploadJobs = uploadJobsMap.get(messageId);
            final ArrayList<RemoteFile> remoteFiles = remoteFilesMap.get(messageId);
            final ArrayList<SecondaryAttachmentEntity> secondaryAttachments = secondaryAttachmentsMap.get(messageId);
            final ArrayList<LinkPreviewEmbedded> linkPreviews = linkPreviewsMap.get(messageId);
            final ArrayList<MessageReminderEntity> reminders = remindersMap.get(messageId);
            final CallWithParticipantsEmbedded callWithParticipantsEmbedded = callsMap.get(messageId);
            // Each row becomes exactly one MessageEmbedded, in cursor order.
            list.add(new MessageEmbedded(messageEntity, userWithCustomStatus, reactions, pinnedMessageInChannelEmbedded, threadMembers, uploadJobs, remoteFiles, secondaryAttachments, linkPreviews, reminders, callWithParticipantsEmbedded));
        }
        // With an empty cursor, both loops are skipped and an empty list is returned; the fetch
        // calls still run, with empty maps.
        return list;
    }
}
