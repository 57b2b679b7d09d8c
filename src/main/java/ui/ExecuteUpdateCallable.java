package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Writes one value into the row matched by id, inside its own transaction.
 */
public final class ExecuteUpdateCallable implements Callable<do_.z_2> {

    public final MessageDao dao;

    public final String value;

    public final String id;

    public ExecuteUpdateCallable(MessageDao messageDao, String str, String str2) {
        this.dao = messageDao;
        this.value = str;
        this.id = str2;
    }

    @Override
    public do_.z_2 call() {
        MessageDao messageDao = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = messageDao.updateStatement;
        RoomDatabase roomDatabase = messageDao.database;
        d5.f_2 acquire = sharedSQLiteStatement.acquire();
        do_.z_2 unit = do_.z_2.a;
        String str = this.value;
        // A null value takes its own path for placeholder 1. Placeholder 2, the id, has no null
        // branch.
        if (str == null) {
            acquire.h0(1);
        } else {
            acquire.m(1, str);
        }
        acquire.m(2, this.id);
        // The outer finally hands the statement back even if beginTransaction itself throws.
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.s();
                roomDatabase.setTransactionSuccessful();
                // The unit is returned only after the commit is marked; endTransaction still runs
                // on the way out.
                return unit;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
