/*
 * Runs a prepared reaction query and maps each result row into a ReactionEntity, returning them as
 * a list in cursor order. Unlike the loaders that attach related rows, it opens no transaction of
 * its own.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.entity.ReactionEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReactionsByMessageQuery implements Callable<List<ReactionEntity>> {
    public final ReactionDao dao;
    /**
     * call releases this query when it finishes, so each instance is used for one run.
     */
    public final RoomSQLiteQuery sql;

    public ReactionsByMessageQuery(ReactionDao reactionDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = reactionDao;
        this.sql = roomSQLiteQuery;
    }

    @Override
    public final List<ReactionEntity> call() {
        RoomDatabase database = this.dao.__db;
        RoomSQLiteQuery queryStr = this.sql;
        Cursor queryCursor = DBUtil.query(database, queryStr, false);

        try {
            // All six indexes are resolved before the loop, so a result missing any of these
            // columns throws before any entity is made.
            int localIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "localId");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "workspaceId");
            int messageIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "messageId");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "userId");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "code");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "channelId");
            // Capacity is the row count, so the list does not grow during the loop; an empty
            // result gives an empty list, never null.
            ArrayList<ReactionEntity> reactions = new ArrayList<>(queryCursor.getCount());

            while (queryCursor.moveToNext()) {
                int localId = queryCursor.getInt(localIdIndex);
                String workspaceId = queryCursor.getString(workspaceIdIndex);
                String messageId = queryCursor.getString(messageIdIndex);
                String userId = queryCursor.getString(userIdIndex);
                String code = queryCursor.getString(codeIndex);
                String channelId = queryCursor.getString(channelIdIndex);
                // Values go to the constructor in the order localId, workspaceId, messageId,
                // userId, code, channelId, which must match the ReactionEntity constructor.
                reactions.add(new ReactionEntity(localId, workspaceId, messageId, userId, code, channelId));
            }

            return reactions;
        } finally {
            // The cursor is closed and the query released whether the loop completes or throws.
            queryCursor.close();
            queryStr.release();
        }
    }
}
