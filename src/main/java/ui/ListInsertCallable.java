package ui;

import androidx.room.RoomDatabase;
import do_.z_2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts the whole list in one transaction. If the insert throws partway through, none of the
 * list is committed.
 */
public final class ListInsertCallable implements Callable<z_2> {
    public final List entities;
    public final BulkInsertDao owner;

    public ListInsertCallable(BulkInsertDao owner, List entities) {
        this.owner = owner;
        this.entities = entities;
    }

    @Override
    public z_2 call() {
        final RoomDatabase db = owner.database;
        db.beginTransaction();
        try {
            owner.insertAdapter.e(entities);
            db.setTransactionSuccessful();
            return z_2.a;
        } finally {
            db.endTransaction();
        }
    }
}
