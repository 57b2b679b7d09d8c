/*
 * Runs the WorkspaceDao's shared updateStatement with two bound strings inside a transaction and
 * returns Unit.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class PairUpdateCallable implements Callable {
    public final String slashSuggestions;
    public final String username;
    public final WorkspaceDao dao;

    public PairUpdateCallable(WorkspaceDao workspaceDao, String str, String str2) {
        this.dao = workspaceDao;
        this.username = str;
        this.slashSuggestions = str2;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement stmt = this.dao.updateStatement.acquire();
        // username fills placeholder 1 and slashSuggestions fills placeholder 2; swapping them
        // would write each value into the other's slot.
        stmt.bindString(1, this.username);
        stmt.bindString(2, this.slashSuggestions);
        try {
            this.dao.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // The outer finally returns the pooled statement even when the update or the commit
            // throws.
            this.dao.updateStatement.release(stmt);
        }
    }
}
