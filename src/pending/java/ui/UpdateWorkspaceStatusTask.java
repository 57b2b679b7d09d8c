/*
 * Runs the DAO's shared status update statement for one workspace id inside a transaction and
 * returns Unit, releasing the statement afterwards whether or not the update succeeded.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateWorkspaceStatusTask implements Callable<Object> {
    public final String workspaceId;
    public final BotQueryDao dao;

    public UpdateWorkspaceStatusTask(BotQueryDao dao, String str) {
        this.dao = dao;
        this.workspaceId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement acquire = this.dao.updateStatusStatement.acquire();
        // Index 1 is the statement's first placeholder, since SQLite numbers bind parameters from
        // one.
        acquire.bindString(1, this.workspaceId);
        try {
            this.dao.__db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Skipped when the update throws, so endTransaction then rolls back instead of
                // committing.
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.updateStatusStatement.release(acquire);
        }
    }
}
