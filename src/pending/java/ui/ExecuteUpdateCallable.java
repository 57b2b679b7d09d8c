/*
 * Runs the message DAO's shared update statement once, inside its own transaction, with a nullable
 * value as the first parameter and an id as the second, and returns Unit.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class ExecuteUpdateCallable implements Callable<Unit> {

    public final MessageDao dao;

    public final String value;

    public final String id;

    public ExecuteUpdateCallable(MessageDao messageDao, String str, String str2) {
        this.dao = messageDao;
        this.value = str;
        this.id = str2;
    }

    @Override
    public Unit call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = messageDao.updateStatement;
        RoomDatabase roomDatabase = messageDao.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        // A null value is bound as SQL NULL instead of being passed to bindString.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindString(2, this.id);
        // Parameters are bound before the transaction opens, and the outer finally hands the
        // statement back for reuse even if the update or a transaction call throws.
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marking success before endTransaction commits the update; if executeUpdateDelete
                // throws, this step is skipped and the transaction rolls back.
                roomDatabase.setTransactionSuccessful();
                return unit;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
