/*
 * Room data access for user_group rows scoped by workspace. Clear, insert and replaceAll write
 * inside transactions, and one blocking lookup returns a group's workspaceUserIds string. Three
 * observers return Flows that re-run their query whenever the user_group table changes. The insert
 * adapter and the delete statement are created once per DAO and shared by all calls. replaceAll
 * wraps clear and insert in one outer transaction, so other connections never see a workspace that
 * is emptied but not yet refilled.
 */
package ui;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entities.UserGroupEntity;

import java.util.Arrays;

public final class UserGroupDao implements FileRepository {

    public final RoomDatabase database;

    public final UserGroupInsertAdapter insertAdapter;

    public final UserGroupDeleteStatement deleteStatement;

    public UserGroupDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new UserGroupInsertAdapter(__db);
        this.deleteStatement = new UserGroupDeleteStatement(__db);
    }

    @Override
    public void clear(String workspaceId) {
        // Room guard that stops this blocking write from running while a suspending transaction is
        // active.
        this.database.assertNotSuspendingTransaction();
        // The acquired statement must be released in the outer finally so the shared delete
        // statement can be used again.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        acquire.bindString(1, workspaceId);
        try {
            this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public void insert(UserGroupEntity... userGroupEntityArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.g(userGroupEntityArr);
            // Success is marked only after the adapter call returns; if that call throws, the
            // insert transaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void replaceAll(String workspaceId, UserGroupEntity... userGroups) {
        // The transactions opened by clear and insert nest inside this one, so the delete and the
        // reinsert commit together or not at all; for example, a failure while inserting the new
        // groups keeps the workspace's old groups.
        this.database.beginTransaction();
        try {
            Intrinsics.checkNotNullParameter(workspaceId, "workspaceId");
            Intrinsics.checkNotNullParameter(userGroups, "userGroups");
            clear(workspaceId);
            // The array is copied before it is passed on, so insert gets its own array rather than
            // the caller's.
            insert(Arrays.copyOf(userGroups, userGroups.length));
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public String getFileId(String workspaceId, String fileId) {
        String str;
        // The second argument is matched against the group id column, so the result is that one
        // group's workspaceUserIds.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT workspaceUserIds FROM user_group WHERE workspaceId=? AND id = ?", 2);
        acquire.bindString(1, workspaceId);
        acquire.bindString(2, fileId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false);
        try {
            // Only the first row is read, and null is returned both when no row matches and when
            // the matching column is NULL.
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    str = query.getString(0);
                    return str;
                }
            }
            str = null;
            return str;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public Flow observeByMessage(String workspaceId, String messageId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT workspaceUserIds FROM user_group WHERE workspaceId=? AND id = ?", 2);
        acquire.bindString(1, workspaceId);
        acquire.bindString(2, messageId);
        // Each time user_group is invalidated, the flow re-runs FirstStringCallable; false means
        // the query does not run inside a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_group"}, new FirstStringCallable(this, acquire));
    }

    @Override
    public Flow observeFile(String workspaceId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_group WHERE workspaceId=?", 1);
        acquire.bindString(1, workspaceId);
        // Re-runs WorkspaceListQuery over every group in the workspace after each change to
        // user_group.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_group"}, new WorkspaceListQuery(this, acquire));
    }

    @Override
    public Flow observeFiles(String workspaceId, String messageId) {
        // Uses the same workspace-and-id filter as getFileId but selects whole rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user_group WHERE workspaceId=? AND id = ?", 2);
        acquire.bindString(1, workspaceId);
        acquire.bindString(2, messageId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_group"}, new WorkspaceLoader(this, acquire));
    }
}
