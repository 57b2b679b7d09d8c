/*
 * Runs FileDao's pooled two-parameter update/delete statement in a transaction, with firstKey
 * bound to parameter 1 and secondKey to parameter 2, and returns Unit.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateTwoKeysCallable implements Callable {
    public final FileDao dao;
    public final String firstKey;
    public final String secondKey;

    public UpdateTwoKeysCallable(FileDao fileDao, String str, String str2) {
        this.dao = fileDao;
        this.firstKey = str;
        this.secondKey = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FileDao fileDao = this.dao;
        SharedSQLiteStatement statementPool = fileDao.statementPool;
        RoomDatabase dBUtil = fileDao.db;
        // The steps run in this order: acquire, bind both keys, execute inside the transaction,
        // then release in the outer finally. Releasing there returns the pooled statement even
        // when executing it throws.
        SupportSQLiteStatement acquire = statementPool.acquire();
        acquire.bindString(1, this.firstKey);
        acquire.bindString(2, this.secondKey);
        try {
            dBUtil.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Skipped on an exception, in which case endTransaction rolls the change back.
                dBUtil.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dBUtil.endTransaction();
            }
        } finally {
            statementPool.release(acquire);
        }
    }
}
