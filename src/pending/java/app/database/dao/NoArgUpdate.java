/*
 * Runs one pooled update or delete statement, with nothing bound, inside a transaction and returns
 * Unit. The transaction is marked successful only if execution returns normally. The statement
 * goes back to the pool in the outer finally, after endTransaction, even when execution throws.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class NoArgUpdate implements Callable<Unit> {
    public final AttachmentDao owner;

    public NoArgUpdate(AttachmentDao owner) {
        this.owner = owner;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement stmt = this.owner.statementPool.acquire();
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
