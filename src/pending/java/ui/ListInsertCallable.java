/*
 * Writes a list of entities through the owner's insert adapter in one transaction, so an exception
 * rolls back every row written so far.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListInsertCallable implements Callable<Unit> {
    public final List entities;
    public final BulkInsertDao owner;

    public ListInsertCallable(BulkInsertDao owner, List entities) {
        this.owner = owner;
        this.entities = entities;
    }

    @Override
    public Unit call() {
        final RoomDatabase db = owner.database;
        db.beginTransaction();
        try {
            owner.insertAdapter.e(entities);
            db.setTransactionSuccessful();
            // The finally runs endTransaction before this value reaches the caller, so the commit
            // is complete by then.
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
