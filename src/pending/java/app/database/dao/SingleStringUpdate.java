/*
 * Executes the owner's pooled update or delete statement with one string bound, inside a
 * transaction, and returns Unit.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class SingleStringUpdate implements Callable<Unit> {
    public final String value;
    public final StringUpdateDao owner;

    public SingleStringUpdate(StringUpdateDao owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement stmt = this.owner.statementPool.acquire();
        // The value fills the statement's first placeholder. The statement is returned to the pool
        // only after endTransaction has run, whether or not the update succeeded.
        stmt.bindString(1, this.value);
        try {
            this.owner.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.owner.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.owner.database.endTransaction();
            }
        } finally {
            this.owner.statementPool.release(stmt);
        }
    }

}
