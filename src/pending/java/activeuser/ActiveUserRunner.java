/*
 * Runs the statement held in the DAO's broadcast-warning field inside a transaction and returns
 * Unit.
 */
package activeuser;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ActiveUserRunner implements Callable {
    public final ActiveUserDao dao;

    public ActiveUserRunner(ActiveUserDao activeUserDao) {
        this.dao = activeUserDao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The statement acquired here is handed back through c in the outer finally, so it is
        // returned even when the update or the transaction throws.
        SupportSQLiteStatement statement = this.dao.__preparedStmtOfBroadcastWarningReset.a();
        try {
            this.dao.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.__preparedStmtOfBroadcastWarningReset.c(statement);
        }
    }
}
