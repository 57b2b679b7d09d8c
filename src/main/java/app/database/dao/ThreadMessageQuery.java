package app.database.dao;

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

/**
 * Builds search messages with their author, channel, secondary attachments, link previews and
 * shared message. Each related set is loaded in one bulk pass.
 */
public final class ThreadMessageQuery extends v3.d_2<SearchMessageEmbedded> {
    public final AttachmentDao owner;

    public ThreadMessageQuery(AttachmentDao owner, RoomSQLiteQuery query, RoomDatabase database, String... tableNames) {
        super(query, database, tableNames);
        this.owner = owner;
    }

    @Override
    public final ArrayList f(Cursor cursor) {
        int messageIdIndex = x3.a_2.b(cursor, "messageId");
        int channelIdIndex = x3.a_2.b(cursor, "channelId");
        int threadRootIdIndex = x3.a_2.b(cursor, "threadRootId");
        int repliesCountIndex = x3.a_2.b(cursor, "repliesCount");
        int authorIndex = x3.a_2.b(cursor, "author");
        int textIndex = x3.a_2.b(cursor, "text");
        int blocksIndex = x3.a_2.b(cursor, "blocks");
        int fileNamesIndex = x3.a_2.b(cursor, "fileNames");
        // Despite its name, this holds a column index, not a time.
        int timestampMilli = x3.a_2.b(cursor, "timestampMilli");
        v.b_2 usersMap = new v.b_2();
        v.b_2 channelsMap = new v.b_2();
        v.b_2 secondaryAttachmentsMap = new v.b_2();
        v.b_2 linkPreviewsMap = new v.b_2();
        v.b_2 sharedMessagesMap = new v.b_2();

        // First pass collects the keys so related rows can be loaded in bulk.
        while (cursor.moveToNext()) {
            usersMap.put(cursor.getString(authorIndex), null);
            channelsMap.put(cursor.getString(channelIdIndex), null);
            String messageId = cursor.getString(messageIdIndex);
            // Keys already present are left untouched, so a repeated message id keeps one entry.
            if (secondaryAttachmentsMap.containsKey(messageId) == false) {
                android.gov.nist.javax.sip.a_2.b(secondaryAttachmentsMap, messageId);
            }

            messageId = cursor.getString(messageIdIndex);
            if (linkPreviewsMap.containsKey(messageId) == false) {
                android.gov.nist.javax.sip.a_2.b(linkPreviewsMap, messageId);
            }
            sharedMessagesMap.put(cursor.getString(messageIdIndex), null);
        }

        cursor.moveToPosition(-1);
        // All five loads run after every key is collected and before the cursor is read a second
        // time.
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
            // A null blocks column reaches the converter as null.
            String blocksString = cursor.isNull(blocksIndex) ? null : cursor.getString(blocksIndex);
            List blocks = this.owner.blocksConverter.parseList(blocksString);
            String fileNamesString = cursor.isNull(fileNamesIndex) ? null : cursor.getString(fileNamesIndex);
            // A null column leaves fileNames null rather than an empty list.
            ArrayList fileNames = fileNamesString == null
                    ? null
                    : androidx.compose.ui.platform.j0_2.h(fileNamesString);
            long timestamp = cursor.getLong(timestampMilli);
            SearchMessageEntity message = new SearchMessageEntity(messageId, channelId, threadRootId, repliesCount, author, text, blocks, fileNames, timestamp);
            // The key columns are read again at the current row, so they match the keys collected
            // in the first pass.
            UserDetailsEntity user = (UserDetailsEntity) usersMap.getOrDefault(cursor.getString(authorIndex), null);
            ChannelWithUsers chnWithUsers = (ChannelWithUsers) channelsMap.getOrDefault(cursor.getString(channelIdIndex), null);
            ArrayList secondaryAttachments = (ArrayList) secondaryAttachmentsMap.getOrDefault(cursor.getString(messageIdIndex), null);
            ArrayList linkPreviews = (ArrayList) linkPreviewsMap.getOrDefault(cursor.getString(messageIdIndex), null);
            SharedMessageEmbedded sharedMessage = (SharedMessageEmbedded) sharedMessagesMap.getOrDefault(cursor.getString(messageIdIndex), null);
            SearchMessageEmbedded embObject = new SearchMessageEmbedded(message, user, chnWithUsers, secondaryAttachments, linkPreviews, sharedMessage);
            result.add(embObject);
        }
        return result;
    }
}
