/*
 * Wraps a batch of WorkspaceInsertionOrderUpdate entries as a Callable: call passes the stored
 * array to the WorkspaceDao's insertionOrderAdapter f inside one transaction on the DAO's
 * database, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import app.entities.WorkspaceInsertionOrderUpdate;

import java.util.concurrent.Callable;

/**
 * Applies all insertion order updates through insertionOrderAdapter in one transaction. If f
 * throws, the transaction ends unmarked and the error propagates.
 */
public final class WorkspaceReadStatusInsertTask implements Callable {
    public final WorkspaceDao database;
    public final WorkspaceInsertionOrderUpdate[] entities;

    public WorkspaceReadStatusInsertTask(WorkspaceDao workspaceDao, WorkspaceInsertionOrderUpdate[] updates) {
        this.database = workspaceDao;
        this.entities = updates;
    }

    @Override
    public final Object call() {
        WorkspaceDao workspaceDao = this.database;
        RoomDatabase db = workspaceDao.database;
        db.beginTransaction();
        try {
            workspaceDao.insertionOrderAdapter.f(this.entities);
            // Reached only when f returns normally. Otherwise control jumps to the catch without
            // marking success.
            db.setTransactionSuccessful();
            db.endTransaction();
            Unit unit = Unit.INSTANCE;
            return unit;
        } catch (Throwable error) {
            // The caught Throwable is rethrown as is, after the transaction has been ended.
            db.endTransaction();
            throw error;
        }
    }
}
