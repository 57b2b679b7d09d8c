/*
 * Runs the handler's shared update-or-delete statement for one key inside a transaction and
 * returns Unit, so a Kotlin caller can treat the work as having no result.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByKeyTask implements Callable<Object> {
    public final String key;
    public final EventHandler handler;

    public DeleteByKeyTask(EventHandler eventHandler, String str) {
        this.handler = eventHandler;
        this.key = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The statement is taken before the outer try, so the finally block only releases a
        // statement that was actually acquired.
        SupportSQLiteStatement acquire = this.handler.sharedStatement.acquire();
        acquire.bindString(1, this.key);
        try {
            this.handler.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back instead of committing it.
                this.handler.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.handler.database.endTransaction();
            }
        } finally {
            this.handler.sharedStatement.release(acquire);
        }
    }
}
