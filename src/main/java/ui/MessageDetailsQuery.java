package ui;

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

/**
 * Turns a message query cursor into MessageEmbedded rows. Each relation is fetched once for all
 * rows together, not once per row.
 */
public final class MessageDetailsQuery extends y4.d_2<MessageEmbedded> {
    public final MessageDao messageCache;

    public MessageDetailsQuery(final MessageDao messageDao, final RoomSQLiteQuery query, final RoomDatabase database, final String... array) {
        super(query, database, array);
        this.messageCache = messageDao;
    }

    /**
     * Reads the cursor twice: the first pass only gathers keys, and the second builds one
     * MessageEmbedded per row in cursor order. An empty cursor yields an empty list, and every
     * fetch still runs, with no keys.
     */
    @Override
    public final ArrayList f(final Cursor cursor) {
        final int messageIdIndex = a5.a_2.b(cursor, "messageId");
        final int workspaceIdIndex = a5.a_2.b(cursor, "workspaceId");
        final int channelIdIndex = a5.a_2.b(cursor, "channelId");
        final int textIndex = a5.a_2.b(cursor, "text");
        final int blocksIndex = a5.a_2.b(cursor, "blocks");
        final int authorIndex = a5.a_2.b(cursor, "author");
        final int timestampIndex = a5.a_2.b(cursor, "timestamp");
        final int timestampMilliIndex = a5.a_2.b(cursor, "timestampMilli");
        final int savedTimestampMilliIndex = a5.a_2.b(cursor, "savedTimestampMilli");
        final int subtypeIndex = a5.a_2.b(cursor, "subtype");
        final int threadRootIdIndex = a5.a_2.b(cursor, "threadRootId");
        final int editedIndex = a5.a_2.b(cursor, "edited");
        final int deletedIndex = a5.a_2.b(cursor, "deleted");
        final int retryCountIndex = a5.a_2.b(cursor, "retryCount");
        final int lastReplyTimestampIndex = a5.a_2.b(cursor, "lastReplyTimestamp");
        final int threadLastReplyTimestampIndex = a5.a_2.b(cursor, "threadLastReplyTimestamp");
        final int lastMarkTimestampIndex = a5.a_2.b(cursor, "lastMarkTimestamp");
        final int threadLastMarkTimestampIndex = a5.a_2.b(cursor, "threadLastMarkTimestamp");
        final int repliesCountIndex = a5.a_2.b(cursor, "repliesCount");
        final int localIdIndex = a5.a_2.b(cursor, "localId");
        final int isFollowingIndex = a5.a_2.b(cursor, "isFollowing");
        final int replySentToChannelIndex = a5.a_2.b(cursor, "replySentToChannel");
        final int rootMessageTextIndex = a5.a_2.b(cursor, "rootMessageText");
        final int updateMessageFlagIndex = a5.a_2.b(cursor, "updateMessageFlag");
        final int authorTypeIndex = a5.a_2.b(cursor, "authorType");
        final int isEphemeralMessageIndex = a5.a_2.b(cursor, "isEphemeralMessage");
        final int markedAsUnreadIndex = a5.a_2.b(cursor, "markedAsUnread");
        final int authorAppIdIndex = a5.a_2.b(cursor, "authorAppId");
        final int draftIdIndex = a5.a_2.b(cursor, "draftId");
        // Keyed by author id, not message id, so messages from the same author share one entry and
        // that author is fetched once.
        final w.a_2<String, UserWithCustomStatus> userWithStatusMap = new w.a_2<>();
        final w.a_2<String, ArrayList<ReactionWithEmojiEmbedded>> reactionsWithEmojiMap = new w.a_2<>();
        final w.a_2<String, PinnedMessageInChannelEmbedded> pinnedMessageMap = new w.a_2<>();
        final w.a_2<String, ArrayList<UserDetailsEntity>> threadMembersMap = new w.a_2<>();
        final w.a_2<String, ArrayList<UploadJob>> uploadJobsMap = new w.a_2<>();
        final w.a_2<String, ArrayList<RemoteFile>> remoteFilesMap = new w.a_2<>();
        final w.a_2<String, ArrayList<SecondaryAttachmentEntity>> secondaryAttachmentsMap = new w.a_2<>();
        final w.a_2<String, ArrayList<LinkPreviewEmbedded>> linkPreviewsMap = new w.a_2<>();
        final w.a_2<String, ArrayList<MessageReminderEntity>> remindersMap = new w.a_2<>();
        final w.a_2<String, CallWithParticipantsEmbedded> callsMap = new w.a_2<>();
        // Seeds every relation with the keys of every row, so each fetch below sees the whole
        // result at once.
        while (cursor.moveToNext()) {
            // Single-valued relations are seeded with null. A repeated id only overwrites null
            // with null.
            userWithStatusMap.put(cursor.getString(authorIndex), null);
            final String messageKey = cursor.getString(messageIdIndex);
            // List-valued relations are seeded only when the key is new, so a message id that
            // repeats in the cursor keeps a single entry.
            if (!reactionsWithEmojiMap.containsKey(messageKey)) {
                android.gov.nist.javax.sip.c_2.i(reactionsWithEmojiMap, messageKey);
            }
            pinnedMessageMap.put(cursor.getString(messageIdIndex), null);
            if (!threadMembersMap.containsKey(messageKey)) {
                android.gov.nist.javax.sip.c_2.i(threadMembersMap, messageKey);
            }
            if (!uploadJobsMap.containsKey(messageKey)) {
                android.gov.nist.javax.sip.c_2.i(uploadJobsMap, messageKey);
            }
            if (!remoteFilesMap.containsKey(messageKey)) {
                android.gov.nist.javax.sip.c_2.i(remoteFilesMap, messageKey);
            }
            if (!secondaryAttachmentsMap.containsKey(messageKey)) {
                android.gov.nist.javax.sip.c_2.i(secondaryAttachmentsMap, messageKey);
            }
            if (!linkPreviewsMap.containsKey(messageKey)) {
                android.gov.nist.javax.sip.c_2.i(linkPreviewsMap, messageKey);
            }
            if (!remindersMap.containsKey(messageKey)) {
                android.gov.nist.javax.sip.c_2.i(remindersMap, messageKey);
            }
            callsMap.put(cursor.getString(messageIdIndex), null);
        }
        // Rewinds to before the first row. Without this the second loop would start past the end
        // and return an empty list.
        cursor.moveToPosition(-1);
        final MessageDao messageCache = this.messageCache;
        // Runs after the first pass, so each fetch gets the full key set of the result.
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
        // Presized to the row count, since the second pass adds exactly one element per row.
        final ArrayList<MessageEmbedded> list = new ArrayList<MessageEmbedded>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String messageId = cursor.getString(messageIdIndex);
            final String workspaceId = cursor.getString(workspaceIdIndex);
            final String channelId = cursor.getString(channelIdIndex);
            final String text = cursor.getString(textIndex);
            String blocks;
            // Nullable columns are checked with isNull first, because getInt and getLong return
            // primitives and cannot carry a missing value.
            if (cursor.isNull(blocksIndex)) {
                blocks = null;
            }
            else {
                blocks = cursor.getString(blocksIndex);
            }
            final String author = cursor.getString(authorIndex);
            final String timestamp = cursor.getString(timestampIndex);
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
            // Booleans are stored as integers: 0 is false and any other value is true.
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
            // isFollowing has three states. A null column stays null, 0 becomes false, and any
            // other number becomes true, so 2 gives true.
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
            // Argument order must match the MessageEntity constructor exactly. Many neighbouring
            // arguments share a type (String, Long, boolean), so a swap would still compile.
            final MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli, savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp, lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText, updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
            // The author id is read again from the row, so it matches the key used when seeding
            // userWithStatusMap.
            final UserWithCustomStatus userWithCustomStatus = userWithStatusMap.get(cursor.getString(authorIndex));
            // Each lookup yields whatever the fetch left under this id. pinnedMessageMap and
            // callsMap were seeded with null, so those can come back null.
            final ArrayList<ReactionWithEmojiEmbedded> reactions = reactionsWithEmojiMap.get(messageId);
            final PinnedMessageInChannelEmbedded pinnedMessageInChannelEmbedded = pinnedMessageMap.get(messageId);
            final ArrayList<UserDetailsEntity> threadMembers = threadMembersMap.get(messageId);
            final ArrayList<UploadJob> uploadJobs = uploadJobsMap.get(messageId);
            final ArrayList<RemoteFile> remoteFiles = remoteFilesMap.get(messageId);
            final ArrayList<SecondaryAttachmentEntity> secondaryAttachments = secondaryAttachmentsMap.get(messageId);
            final ArrayList<LinkPreviewEmbedded> linkPreviews = linkPreviewsMap.get(messageId);
            final ArrayList<MessageReminderEntity> reminders = remindersMap.get(messageId);
            final CallWithParticipantsEmbedded callWithParticipantsEmbedded = callsMap.get(messageId);
            list.add(new MessageEmbedded(messageEntity, userWithCustomStatus, reactions, pinnedMessageInChannelEmbedded, threadMembers, uploadJobs, remoteFiles, secondaryAttachments, linkPreviews, reminders, callWithParticipantsEmbedded));
        }
        return list;
    }
}
