/*
 * Updates rows through FileDao2's shared statement with a sync status, an optional id and a sort
 * order, inside its own transaction, and returns Unit.INSTANCE.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.attachments.SyncStatus;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class UpdateWithTypeCallable implements Callable {
    public final String id;
    public final int sortOrder;
    public final FileDao2 database;
    public final SyncStatus type;

    public UpdateWithTypeCallable(FileDao2 database, final SyncStatus type, final String value, final int sortOrder) {
        this.database = database;
        this.type = type;
        this.id = value;
        this.sortOrder = sortOrder;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.updateWithTypeStatement.acquire();
        // The SyncStatus is converted to its stored string form by FileDao2 before binding.
        stmt.bindString(1, FileDao2.syncStatusToString(type));
        // A null id is bound as SQL NULL; the sort order int is widened to long for parameter 3.
        if (id == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, id);
        }

        stmt.bindLong(3, sortOrder);
        try {
            database.db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.db.endTransaction();
            }
        } finally {
            database.updateWithTypeStatement.release(stmt);
        }
    }
}
