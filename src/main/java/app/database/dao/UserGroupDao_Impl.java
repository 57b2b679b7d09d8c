/*
 * Room data access object for the user_group table that deletes, reads, observes and replaces a
 * workspace's user groups. Writes go through two helpers built once in the constructor, an
 * insert-or-replace adapter and a shared delete statement, both tied to the same database. Reads
 * bind parameters into pooled RoomSQLiteQuery objects, and the observe methods hand that query to
 * a callable wrapped in a Flow that re-runs whenever user_group changes. replaceForWorkspace nests
 * the delete and the upsert inside its own transaction so that both are applied together.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.UserGroupEntity;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import java.util.Arrays;

public final class UserGroupDao_Impl implements SyncDao {
    public final RoomDatabase __db;
    public final UserGroupInsertAdapter __insertAdapterOfUserGroupEntity;
    public final DeleteUserGroupsQuery __preparedStmtOfDeleteByWorkspace;

    public UserGroupDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfUserGroupEntity = new UserGroupInsertAdapter(database);
        this.__preparedStmtOfDeleteByWorkspace = new DeleteUserGroupsQuery(database);
    }

    @Override
    public void deleteByWorkspace(String workspaceId) {
        // Asserts the caller is not inside a suspending transaction. The shared statement is
        // acquired and bound before the try, and it is released in the outer finally even if the
        // delete throws.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByWorkspace.acquire();
        statement.bindString(1, workspaceId);
        try {
            this.__db.beginTransaction();
            try {
                // Rows are removed only if setTransactionSuccessful is reached; an exception
                // leaves endTransaction to roll the delete back.
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            }
            finally {
                this.__db.endTransaction();
            }
        }
        finally {
            this.__preparedStmtOfDeleteByWorkspace.release(statement);
        }
    }

    @Override
    public String findIdByKey(String workspaceId, String id) {
        // Returns the workspaceUserIds text of the first row matching workspaceId and id, or null
        // when no row matches or the value is NULL; the cursor and the pooled query are released
        // in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT workspaceUserIds FROM user_group WHERE workspaceId=? AND id = ?", 2);
        query.bindString(1, workspaceId);
        query.bindString(2, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow observeAll(String workspaceId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_group WHERE workspaceId=?", 1);
        query.bindString(1, workspaceId);
        ChannelListCallable detailsQuery = new ChannelListCallable(this, query);
        // createFlow re-runs the callable outside a transaction each time Room reports that the
        // user_group table changed.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_group"}, detailsQuery);
    }

    @Override
    public Flow observeByKey(String workspaceId, String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT workspaceUserIds FROM user_group WHERE workspaceId=? AND id = ?", 2);
        query.bindString(1, workspaceId);
        query.bindString(2, id);
        FirstStringCallable profileQuery = new FirstStringCallable(this, query);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_group"}, profileQuery);
    }

    @Override
    public Flow observeByWorkspaceAndId(String workspaceId, String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_group WHERE workspaceId=? AND id = ?", 2);
        query.bindString(1, workspaceId);
        query.bindString(2, id);
        ChannelByIdCallable channelByIdCallable = new ChannelByIdCallable(this, query);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"user_group"}, channelByIdCallable);
    }

    // Deletes the workspace's groups and inserts the given ones in one transaction.
    @Override
    public void replaceForWorkspace(String workspaceId, UserGroupEntity... userGroups) {
        // Both null checks run inside the transaction, so a null argument throws before any change
        // and endTransaction then ends without success. deleteByWorkspace and upsertAll open
        // nested transactions that join this one, so an insert failure also rolls back the delete;
        // an empty array leaves the workspace with no groups.
        this.__db.beginTransaction();
        try {
            Intrinsics.checkNotNullParameter(workspaceId, "workspaceId");
            Intrinsics.checkNotNullParameter(userGroups, "userGroups");
            deleteByWorkspace(workspaceId);
            upsertAll(Arrays.copyOf(userGroups, userGroups.length));
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void upsertAll(UserGroupEntity... userGroups) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfUserGroupEntity.insert(userGroups);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
}
