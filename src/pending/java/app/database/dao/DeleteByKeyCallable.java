/*
 * Deletes by one string id through FileDao's shared deleteStatement inside a transaction and
 * returns Kotlin's Unit; the SQL text lives in that statement, not here.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByKeyCallable implements Callable {
    public final String id;
    public final FileDao dao;

    public DeleteByKeyCallable(FileDao dao, String id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement deleteQuery = dao.deleteStatement;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement stmt = deleteQuery.acquire();
        stmt.bindString(1, this.id);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                // The transaction is marked successful only when executeUpdateDelete returns
                // normally, so endTransaction commits the delete only then.
                return Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            deleteQuery.release(stmt);
        }
    }
}
