/*
 * A LimitOffsetPagingSource that turns each page's cursor rows into SearchMessageEmbedded values:
 * the message entity with its author details, its channel with users, its secondary attachments,
 * its link previews and its shared message. convertRows makes two passes. The first gathers
 * author, channel and message ids as map keys. Then the owner's five loaders fill the maps. The
 * second pass builds each entity and attaches the related values by the same keys.
 */
package app.database.dao;

import app.entity.StringListTypeConverter;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.chat.embedded.ChannelWithUsers;
import app.chat.embedded.SearchMessageEmbedded;
import app.entity.SearchMessageEntity;
import app.entity.UserDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public final class ThreadMessageQuery extends LimitOffsetPagingSource<SearchMessageEmbedded> {
    /**
     * Supplies the blocks converter and the five bulk loaders.
     */
    public final AttachmentDao owner;

    public ThreadMessageQuery(AttachmentDao owner, RoomSQLiteQuery query, RoomDatabase database, String... tableNames) {
        // Room's LimitOffsetPagingSource invalidates the source when any of the given tables
        // changes, so tableNames must include every table this page depends on.
        super(query, database, tableNames);
        this.owner = owner;
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // Each lookup throws if the paged query does not select a column with this exact name.
        int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        int threadRootIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threadRootId");
        int repliesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repliesCount");
        int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        int blocksIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blocks");
        int fileNamesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileNames");
        int timestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "timestampMilli");
        // Users and channels are keyed by author and channelId, with null values for the loaders
        // to fill. Attachments, link previews and shared messages are keyed by messageId.
        ArrayMap usersMap = new ArrayMap();
        ArrayMap channelsMap = new ArrayMap();
        ArrayMap secondaryAttachmentsMap = new ArrayMap();
        ArrayMap linkPreviewsMap = new ArrayMap();
        ArrayMap sharedMessagesMap = new ArrayMap();

        // First pass collects the keys so related rows can be loaded in bulk.
        while (cursor.moveToNext()) {
            // put with a null value means repeated authors or channels collapse to one key and are
            // loaded once.
            usersMap.put(cursor.getString(authorIndex), null);
            channelsMap.put(cursor.getString(channelIdIndex), null);
            String messageId = cursor.getString(messageIdIndex);
            // Each message id gets one empty list that loadSecondaryAttachments can fill; the link
            // preview map below uses the same pattern.
            if (secondaryAttachmentsMap.containsKey(messageId) == false) {
                secondaryAttachmentsMap.put(messageId, new ArrayList());
            }

            messageId = cursor.getString(messageIdIndex);
            if (linkPreviewsMap.containsKey(messageId) == false) {
                linkPreviewsMap.put(messageId, new ArrayList());
            }
            sharedMessagesMap.put(cursor.getString(messageIdIndex), null);
        }

        // Rewinds to before the first row so the building loop sees every row of the page again.
        cursor.moveToPosition(-1);
        this.owner.loadUsers(usersMap);
        this.owner.loadChannels(channelsMap);
        this.owner.loadSecondaryAttachments(secondaryAttachmentsMap);
        this.owner.loadLinkPreviews(linkPreviewsMap);
        this.owner.loadSharedMessages(sharedMessagesMap);

        ArrayList result = new ArrayList(cursor.getCount());

        while (cursor.moveToNext()) {
            String messageId = cursor.getString(messageIdIndex);
            String channelId = cursor.getString(channelIdIndex);
            String threadRootId = cursor.getString(threadRootIdIndex);
            int repliesCount = cursor.getInt(repliesCountIndex);
            String author = cursor.getString(authorIndex);
            String text = cursor.getString(textIndex);
            // A NULL blocks column passes null to parseList.
            String blocksString = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
            List blocks = this.owner.blocksConverter.parseList(blocksString);
            String fileNamesString = cursor.isNull(fileNamesIndex) ? null : cursor.getString(fileNamesIndex);
            // fileNames is null when the column is NULL; otherwise the stored string is converted
            // by StringListTypeConverter.
            ArrayList fileNames = fileNamesString == null
                    ? null
                    : StringListTypeConverter.fromString(fileNamesString);
            long timestamp = cursor.getLong(timestampMilli);
            SearchMessageEntity message = new SearchMessageEntity(messageId, channelId, threadRootId, repliesCount, author, text, blocks, fileNames, timestamp);
            // These casts assume the loaders stored values of these exact types; any other type
            // throws ClassCastException here. A key the loaders never filled yields null.
            UserDetailsEntity user = (UserDetailsEntity) usersMap.getOrDefault(cursor.getString(authorIndex), null);
            ChannelWithUsers chnWithUsers = (ChannelWithUsers) channelsMap.getOrDefault(cursor.getString(channelIdIndex), null);
            ArrayList secondaryAttachments = (ArrayList) secondaryAttachmentsMap.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList linkPreviews = (ArrayList) linkPreviewsMap.getOrDefault(cursor.getString(messageIdIndex), null);
            SharedMessageEmbedded sharedMessage = (SharedMessageEmbedded) sharedMessagesMap.getOrDefault(cursor.getString(messageIdIndex), null);
            SearchMessageEmbedded embObject = new SearchMessageEmbedded(message, user, chnWithUsers, secondaryAttachments, linkPreviews, sharedMessage);
            result.add(embObject);
        }
        // One SearchMessageEmbedded per cursor row, in cursor order.
        return result;
    }
}
