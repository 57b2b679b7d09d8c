/*
 * Runs the MessageDao's shared deleteByKeyStatement with a single string key bound to placeholder
 * one, inside one transaction, and returns Unit. The statement is handed back to the shared
 * statement pool on success and on failure.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DraftDeleteByKeyTask implements Callable {
    public final MessageDao dao;
    public final String key;

    public DraftDeleteByKeyTask(MessageDao messageDao, String key) {
        this.dao = messageDao;
        this.key = key;
    }

    @Override
    public final Object call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement sharedStatement = messageDao.deleteByKeyStatement;
        RoomDatabase db = messageDao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.key);
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marking success before endTransaction is what commits; the error path ends the
                // transaction unmarked, which rolls it back before the error is rethrown.
                db.setTransactionSuccessful();
                db.endTransaction();
                sharedStatement.release(statement);
                return Unit.INSTANCE;
            } catch (Throwable error) {
                db.endTransaction();
                throw error;
            }
        } catch (Throwable error) {
            sharedStatement.release(statement);
            throw error;
        }
    }
}
