/*
 * Executes the ReadStateDao's shared update statement inside a transaction with a status string
 * and a key, and returns Unit.INSTANCE. Both arguments are bound before the transaction begins.
 * The statement is passed back to updateStatement in the outer finally, after the transaction has
 * ended, whether or not the update succeeded.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.calls.model.CallStatus;

import java.util.concurrent.Callable;

public final class UpdateCallable implements Callable {
    public final ReadStateDao owner;
    public final CallStatus filter;
    public final String key;

    public UpdateCallable(ReadStateDao readStateDao, CallStatus callStatus, String key) {
        this.owner = readStateDao;
        this.filter = callStatus;
        this.key = key;
    }

    @Override
    public final Object call() {
        ReadStateDao readStateDao = this.owner;
        SharedSQLiteStatement updateStatement = readStateDao.updateStatement;
        RoomDatabase db = readStateDao.db;
        SupportSQLiteStatement statement = updateStatement.a();
        // Placeholder 1 gets the CallStatus turned into text by ReadStateDao.statusToString, and
        // placeholder 2 gets the key.
        statement.bindString(1, ReadStateDao.statusToString(readStateDao, this.filter));
        statement.bindString(2, this.key);
        try {
            db.beginTransaction();
            try {
                // The count of changed rows is ignored, so a key that matches no rows still
                // commits and returns Unit.INSTANCE.
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Hand the statement back so it can be reused.
            updateStatement.c(statement);
        }
    }
}
