/*
 * Pairs the search DAO's database with its parameterless shared statement, acquiring the statement
 * for each call and releasing it afterwards so the DAO can hand it out again.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's shared statement, which takes no parameters, in its own transaction and returns
 * Unit.INSTANCE.
 */
public final class ExecuteStatementCall2 implements Callable {
    public final SearchDao searchDao;

    public ExecuteStatementCall2(SearchDao searchDao) {
        this.searchDao = searchDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase db = this.searchDao.db;
        SharedSQLiteStatement sharedStatement = this.searchDao.noArgStatement;
        SupportSQLiteStatement stmt = sharedStatement.acquire();
        Unit result;
        try {
            db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Success is marked only after executeUpdateDelete returns, so an exception ends
                // the transaction without committing the change.
                db.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Released in the outer finally, after the transaction has ended, whether or not the
            // update succeeded.
            sharedStatement.release(stmt);
        }
        return result;
    }
}
