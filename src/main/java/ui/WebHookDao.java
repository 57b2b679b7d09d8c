/*
 * Writes web_hook rows through a shared delete statement keyed by workspace and an insertion
 * adapter, both built on the same RoomDatabase. Because replaceReactionsForMessage holds the outer
 * transaction, the begin/end pairs inside the delete and the insert nest within it. A failure in
 * either step then undoes both, so the workspace is never left with its old hooks deleted and the
 * new ones missing.
 */
package ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.WebHookEntity;
import java.util.Arrays;

/**
 * DAO for the web_hook table. Each write opens its own transaction, and replaceReactionsForMessage
 * wraps the other two in one.
 */
public final class WebHookDao implements ReactionDao {
    public final RoomDatabase database;
    public final WebHookInsertAdapter insertAdapter;
    public final WebHookDeleteQuery deleteQuery;

    public WebHookDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new WebHookInsertAdapter(database);
        deleteQuery = new WebHookDeleteQuery(database);
    }

    @Override
    public final void deleteReactionsForMessage(final String workspaceId) {
        database.assertNotSuspendingTransaction();
        // The statement is shared, so it is acquired here and handed back in the outer finally,
        // even when the update throws.
        final SupportSQLiteStatement stmt = deleteQuery.acquire();
        stmt.bindString(1, workspaceId);
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteQuery.release(stmt);
        }
    }

    @Override
    public final void replaceReactionsForMessage(final String workspaceId, final WebHookEntity... webHooks) {
        // Opened before the null checks, so a null argument still reaches the finally and ends the
        // transaction without marking it successful.
        database.beginTransaction();
        try {
            Intrinsics.checkNotNullParameter(workspaceId, "workspaceId");
            Intrinsics.checkNotNullParameter(webHooks, "webHooks");
            deleteReactionsForMessage(workspaceId);
            // insertReactions writes the entities through insertAdapter. An empty array leaves the
            // workspace with no hooks.
            insertReactions(Arrays.copyOf(webHooks, webHooks.length));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insertReactions(WebHookEntity... entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
