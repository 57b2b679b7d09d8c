/*
 * Executes the owner's pooled update or delete statement with three strings bound, inside a
 * transaction, and returns Unit. The statement goes back to the pool after endTransaction, whether
 * or not execution succeeds.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class TripleStringUpdate implements Callable<Unit> {
    public final String value1;
    public final String value2;
    public final String value3;
    public final MessageDao owner;

    public TripleStringUpdate(MessageDao owner, String value1, String value2, String value3) {
        this.owner=owner;
        this.value1=value1;
        this.value2=value2;
        this.value3=value3;

    }
    @Override
    public Unit call() {

        var qx=this.owner;
        var builder = qx.statementPool;
        var recv = qx.database;
        final SupportSQLiteStatement get = builder.acquire();
        // index takes the values 1, 2 and 3 in turn, so value1 fills the first placeholder and
        // value3 the third, in constructor order.
        var index = 1;
        get.bindString(index, this.value1);
        index=2;
        get.bindString(index, this.value2);
        index=3;
        get.bindString(index, this.value3);
        try {
            recv.beginTransaction();
            try {
                get.executeUpdateDelete();
                recv.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                recv.endTransaction();
            }
        } finally {
            // The release comes after the transaction has ended, including when the update throws.
            builder.release(get);
        }
    }
}
