/*
 * Runs the file DAO's shared delete statement inside a transaction and returns Unit.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeletePinnedCallable implements Callable {
    public final FileDao dao;

    public DeletePinnedCallable(FileDao fileDao) {
        this.dao = fileDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FileDao fileDao = this.dao;
        SupportSQLiteStatement statement = fileDao.deleteStatement.a();
        RoomDatabase database = fileDao.database;
        try {
            database.beginTransaction();
            try {
                // The statement runs as obtained, with no arguments bound here; if this throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // This outer finally runs after the transaction has ended, whether the delete
            // succeeded or threw.
            fileDao.deleteStatement.c(statement);
        }
    }
}
