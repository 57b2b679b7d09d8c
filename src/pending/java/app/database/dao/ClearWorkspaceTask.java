/*
 * Executes the DAO's shared clearWorkspaceSync statement for one workspace id inside its own
 * transaction and returns Unit. Each call acquires the statement, binds the id at position 1, runs
 * it, and then hands it back to the DAO.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearWorkspaceTask implements Callable<Unit> {
    public final ChannelSectionDao2 dao;
    public final String workspaceId;

    public ClearWorkspaceTask(ChannelSectionDao2 channelSectionDao2, String str) {
        this.dao = channelSectionDao2;
        this.workspaceId = str;
    }

    @Override
    public final Unit call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.clearWorkspaceSync;
        RoomDatabase database = this.dao.__db;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindString(1, this.workspaceId);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marked successful only after the update returns; an exception skips this, and
                // endTransaction then rolls the change back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The release is in the outer finally, so the shared statement is returned even when
            // the update or the transaction fails.
            sharedSQLiteStatement.release(acquire);
        }
        return Unit.INSTANCE;
    }
}
