/*
 * Inserts a single workspace permissions entity through the DAO's insertion adapter, wrapped in a
 * transaction, and returns Unit as a Callable.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.entity.WorkspacePermissionsEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertWorkspacePermissionsTask implements Callable<Unit> {
    public final WorkspacePermissionsDao dao;
    public final WorkspacePermissionsEntity permissions;

    public InsertWorkspacePermissionsTask(WorkspacePermissionsDao workspacePermissionsDao, WorkspacePermissionsEntity workspacePermissionsEntity) {
        this.dao = workspacePermissionsDao;
        this.permissions = workspacePermissionsEntity;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.__db;
        database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back, so no partial write remains.
            this.dao.__insertionAdapterOfWorkspacePermissionsEntity.insert(this.permissions);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
