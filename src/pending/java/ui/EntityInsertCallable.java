/*
 * Inserts one permissions entity through the owner's insert adapter inside a single transaction,
 * as a Callable that returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.entities.WorkspacePermissionsEntity;

import java.util.concurrent.Callable;

public final class EntityInsertCallable implements Callable {
    public final WorkspacePermissionsEntity entity;
    public final UserDao owner;

    public EntityInsertCallable(UserDao userDao, WorkspacePermissionsEntity workspacePermissionsEntity) {
        this.owner = userDao;
        this.entity = workspacePermissionsEntity;
    }

    @Override
    public Unit call() {
        UserDao userDao = this.owner;
        final RoomDatabase database = userDao.database;
        database.beginTransaction();
        try {
            userDao.insertAdapter.f(this.entity);
            // Marking success before endTransaction commits the insert; an exception from the
            // adapter skips this line, so the finally rolls the transaction back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
