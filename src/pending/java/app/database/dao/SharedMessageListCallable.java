/*
 * Runs a prepared message query inside a transaction and turns each row into a MessageWithAuthor.
 * A first pass over the cursor gathers message ids and author ids into two maps that
 * loadSharedMessages and loadUsers receive. After a rewind, a second pass builds each result from
 * the row's columns plus the shared message and user that the maps hold for it. The query and both
 * loads share the one transaction.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.alrilia.feature.database.embedded.SharedMessageEmbedded;

import app.chat.embedded.MessageWithAuthor;
import app.entity.UserDetailsEntity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SharedMessageListCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final MessageDao dao;

    public SharedMessageListCallable(MessageDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        MessageDao dao = this.dao;
        RoomDatabase database = this.dao.database;

        database.beginTransaction();
        Cursor c;
        ArrayList result;
        try {
            c = DBUtil.query(database, this.query, true);
            // Columns are read by position, so the query must return message id, channel id, text,
            // blocks, author and timestamp in exactly this order.
            int messageIndex = 0;
            int channelIndex = 1;
            int textIndex = 2;
            int blocksIndex = 3;
            int authorIndex = 4;
            int timestampIndex = 5;
            try {
                ArrayMap<String, SharedMessageEmbedded> sharedMessageMap = new ArrayMap<>();
                ArrayMap<String, UserDetailsEntity> authorMap = new ArrayMap<>();

                // First pass collects the keys so related rows can be loaded in bulk.
                while (c.moveToNext()) {
                    String id = c.getString(messageIndex);
                    sharedMessageMap.put(id, null);
                    String author = c.getString(authorIndex);
                    // Messages by the same author add only one authorMap entry, so each author
                    // appears once in the map handed to loadUsers.
                    authorMap.put(author, null);
                }

                c.moveToPosition(-1);
                dao.loadSharedMessages(sharedMessageMap);
                dao.loadUsers(authorMap);
                result = new ArrayList<>(c.getCount());

                while (c.moveToNext()) {
                    String id = c.getString(messageIndex);
                    String channelId = c.getString(channelIndex);
                    String text = c.getString(textIndex);
                    // A NULL blocks column reaches parseList as null instead of being read as
                    // text.
                    String blocksString = c.isNull(blocksIndex) ? null : c.getString(blocksIndex);
                    List blocks = this.dao.blocksConverter.parseList(blocksString);
                    String author = c.getString(authorIndex);
                    String timestamp = c.getString(timestampIndex);

                    SharedMessageEmbedded sharedMessage = sharedMessageMap.getOrDefault(c.getString(messageIndex), null);
                    // Entries that the loads left null give a MessageWithAuthor with a null shared
                    // message or user.
                    UserDetailsEntity userDetails = authorMap.getOrDefault(c.getString(authorIndex), null);

                    MessageWithAuthor authorMessage = new MessageWithAuthor(id, channelId, text, blocks, author, timestamp, sharedMessage, userDetails);
                    result.add(authorMessage);
                }
                // This runs only after every row has converted, so endTransaction commits. A
                // failure above skips it, and the cursor is still closed and the transaction ended
                // by the finally blocks.
                database.setTransactionSuccessful();
            }
            finally {
                c.close();
            }
        }
        finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Returns the query to Room's pool only when this object is finalized, so call() may run the
     * same query again until then.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
