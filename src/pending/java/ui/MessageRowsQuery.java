/*
 * Turns one page of message rows from a Room cursor into DirectMessageEmbedded objects for a
 * limit/offset paging source. The cursor is read twice: the first pass gathers the page's distinct
 * channel ids and message ids into two maps, which are then given to the owning MessageDao. The
 * second pass builds a MessageEntity for each row, wraps it in a MessageView, and pairs it with
 * the channel and link-preview list that the same two maps hold for that row's ids. The two maps
 * are shared with the owner, and they must be handed over before the second pass reads from them.
 */
package ui;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.entities.MessageEntity;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.DirectMessageEmbedded;
import app.channel.embedded.LinkPreviewEmbedded;
import app.channel.embedded.MessageView;

import java.util.ArrayList;

/**
 * Pages message rows and attaches each row's channel and link previews from lookup maps built for
 * the current page.
 */
public final class MessageRowsQuery extends LimitOffsetPagingSource<DirectMessageEmbedded> {
    /**
     * The DAO that receives this page's lookup maps in convertRows. The constructor sets it once
     * and it is never reassigned.
     */
    public final MessageDao owner;

    /**
     * The query, database and table names go straight to LimitOffsetPagingSource, which runs the
     * query for each page and watches those tables so the source is invalidated when they change.
     */
    public MessageRowsQuery(MessageDao messageDao, RoomSQLiteQuery query, RoomDatabase database, String... tables) {
        super(query, database, tables);
        this.owner = messageDao;
    }

    /**
     * Both loops advance with moveToNext, so the cursor must start before the first row of the
     * page; the rewind between the loops restores that position for the second pass.
     */
    @Override // androidx.room.paging.LimitOffsetPagingSource
    public final ArrayList<DirectMessageEmbedded> convertRows(Cursor cursor) {
        // Each column index is looked up by name once, before the loops. getColumnIndexOrThrow
        // fails if a name is absent, so the query must select all 29 columns named here.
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
        // Pass one only collects keys: each channel id maps to null and each message id gets one
        // link-preview entry, so duplicates collapse to a single key.
        ArrayMap<String, ChannelWithUsers> channels = new ArrayMap<>();
        // Keyed by message id, where the pass above keys channels by channel id. A page whose rows
        // share one channel gives a channels map with a single entry.
        ArrayMap<String, ArrayList<LinkPreviewEmbedded>> linkPreviews = new ArrayMap<>();
        while (cursor.moveToNext()) {
            channels.put(cursor.getString(channelIdIndex), null);
            String messageId = cursor.getString(messageIdIndex);
            // Only the first row with a given message id creates a list, so a repeated id keeps
            // one list rather than replacing it with a new empty one.
            if (!linkPreviews.containsKey(messageId)) {
                // adds an entry for this message id
                linkPreviews.put(messageId, new ArrayList());
            }
        }
        // Rewinds to before the first row so the second loop reads the page again from the start.
        cursor.moveToPosition(-1);
        // The owner is read once into a local and used for both setter calls, which receive the
        // same map objects that the second loop reads.
        MessageDao messageDao = this.owner;
        // The maps are handed to the owner before any row is built, so the second pass reads them
        // in whatever state the owner leaves them.
        messageDao.setChannels(channels);
        messageDao.setLinkPreviews(linkPreviews);
        // One result per cursor row, in cursor order; an empty page gives an empty list.
        ArrayList<DirectMessageEmbedded> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String messageId = cursor.getString(messageIdIndex);
            String workspaceId = cursor.getString(workspaceIdIndex);
            String channelId = cursor.getString(channelIdIndex);
            String text = cursor.getString(textIndex);
            // Only nullable columns are guarded with isNull and mapped to null; the other columns
            // are read straight into their fields.
            String blocks = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
            String author = cursor.getString(authorIndex);
            String timestamp = cursor.getString(timestampIndex);
            long timestampMilli = cursor.getLong(timestampMilliIndex);
            Long savedTimestampMilli = cursor.isNull(savedTimestampMilliIndex) ? null : Long.valueOf(cursor.getLong(savedTimestampMilliIndex));
            String subtype = cursor.getString(subtypeIndex);
            String threadRootId = cursor.getString(threadRootIdIndex);
            // Boolean flags are stored as integers: 0 reads as false and any non-zero value, such
            // as 1, reads as true.
            boolean edited = cursor.getInt(editedIndex) != 0;
            boolean deleted = cursor.getInt(deletedIndex) != 0;
            // Numeric nullable columns are boxed, so SQL NULL stays distinct from 0; for example,
            // a NULL retryCount gives null, not 0.
            Integer retryCount = cursor.isNull(retryCountIndex) ? null : Integer.valueOf(cursor.getInt(retryCountIndex));
            String lastReplyTimestamp = cursor.isNull(lastReplyTimestampIndex) ? null : cursor.getString(lastReplyTimestampIndex);
            Long threadLastReplyTimestamp = cursor.isNull(threadLastReplyTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastReplyTimestampIndex));
            String lastMarkTimestamp = cursor.isNull(lastMarkTimestampIndex) ? null : cursor.getString(lastMarkTimestampIndex);
            Long threadLastMarkTimestamp = cursor.isNull(threadLastMarkTimestampIndex) ? null : Long.valueOf(cursor.getLong(threadLastMarkTimestampIndex));
            Integer repliesCount = cursor.isNull(repliesCountIndex) ? null : Integer.valueOf(cursor.getInt(repliesCountIndex));
            String localId = cursor.isNull(localIdIndex) ? null : cursor.getString(localIdIndex);
            // isFollowing is first read as a boxed Integer so NULL can be told apart from 0 before
            // it is turned into a Boolean.
            Integer isFollowingValue;
            if (cursor.isNull(isFollowingIndex)) {
                isFollowingValue = null;
            } else {
                isFollowingValue = cursor.getInt(isFollowingIndex);
            }
            // Kept tri-state: SQL NULL stays null, 0 is false and any other value is true.
            Boolean isFollowing = isFollowingValue == null ? null : Boolean.valueOf(isFollowingValue.intValue() != 0);
            boolean replySentToChannel = cursor.getInt(replySentToChannelIndex) != 0;
            String rootMessageText = cursor.isNull(rootMessageTextIndex) ? null : cursor.getString(rootMessageTextIndex);
            // Read as a long with no isNull check, like the other non-optional columns.
            long updateMessageFlag = cursor.getLong(updateMessageFlagIndex);
            String authorType = cursor.getString(authorTypeIndex);
            boolean isEphemeralMessage = cursor.getInt(isEphemeralMessageIndex) != 0;
            boolean markedAsUnread = cursor.getInt(markedAsUnreadIndex) != 0;
            String authorAppId = cursor.isNull(authorAppIdIndex) ? null : cursor.getString(authorAppIdIndex);
            String draftId = cursor.isNull(draftIdIndex) ? null : cursor.getString(draftIdIndex);
            // Every argument is positional and many are Strings, so the order must match the
            // MessageEntity constructor exactly; swapping two String arguments still compiles but
            // stores the values in the wrong fields.
            MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli, savedTimestampMilli, subtype, threadRootId, edited,
                    deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp, lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText, updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
            // The entity is wrapped as-is; only the channel and link previews come from the
            // per-page maps.
            MessageView messageView = new MessageView(messageEntity);
            // A channel id that the owner does not fill in stays mapped to null, so the embedded
            // row then gets a null channel.
            ChannelWithUsers channel = channels.get(cursor.getString(channelIdIndex));
            // Gets whatever list the map holds for this message id. Rows with the same id get the
            // same list object, and an id the owner leaves untouched gives the empty list created
            // in pass one.
            ArrayList<LinkPreviewEmbedded> messageLinkPreviews = linkPreviews.get(cursor.getString(messageIdIndex));
            // Each row is added in cursor order, so the list order is the page order the query
            // produced.
            arrayList.add(new DirectMessageEmbedded(messageView, channel, messageLinkPreviews));
        }
        // The list is returned to the paging source as the data for this page.
        return arrayList;
    }
}
