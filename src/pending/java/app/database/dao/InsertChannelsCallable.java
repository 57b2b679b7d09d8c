/*
 * Upserts an array of WorkspaceEntity rows through the workspace DAO's insert adapter inside one
 * transaction, then returns Kotlin's Unit.
 */
package app.database.dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import app.entity.WorkspaceEntity;

import java.util.concurrent.Callable;

public final class InsertChannelsCallable implements Callable {
    public final WorkspaceDao dao;
    public final WorkspaceEntity[] channels;

    public InsertChannelsCallable(WorkspaceDao workspaceDao, WorkspaceEntity[] workspaceEntities) {
        this.dao = workspaceDao;
        this.channels = workspaceEntities;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkspaceDao workspaceDao = this.dao;
        RoomDatabase database = workspaceDao.database;
        database.beginTransaction();
        try {
            workspaceDao.insertAdapter.upsertAll(this.channels);
            // Success is marked only after upsertAll returns; if any row fails, endTransaction
            // rolls back the whole array, so earlier rows are not left half-written.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
