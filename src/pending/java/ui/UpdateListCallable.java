/*
 * Stores a list as JSON for one workspace through the DAO's pooled update statement, inside a
 * transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.CallParticipantsConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateListCallable implements Callable {
    public final ReadStateDao owner;
    public final List sids;
    public final String workspaceId;

    public UpdateListCallable(ReadStateDao readStateDao, ArrayList sids, String workspaceId) {
        this.owner = readStateDao;
        this.sids = sids;
        this.workspaceId = workspaceId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ReadStateDao owner = this.owner;
        SharedSQLiteStatement statementPool = owner.statementPool;
        RoomDatabase kMultiplatformDatabase = owner.database;
        SupportSQLiteStatement statement = statementPool.acquire();
        CallParticipantsConverter callParticipantsConverter = owner.converter;
        List value = this.sids;
        // Parameter 1 is the list serialized by the converter's JSON adapter, and parameter 2 is
        // the workspace id. Both are bound before the transaction begins, and the statement text
        // decides which value fills each placeholder.
        statement.bindString(1, callParticipantsConverter.adapter.toJson(value));
        statement.bindString(2, this.workspaceId);
        try {
            kMultiplatformDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                kMultiplatformDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // Commits only if setTransactionSuccessful was reached; otherwise the update is
                // rolled back, and the outer finally still returns the statement to the pool.
                kMultiplatformDatabase.endTransaction();
            }
        } finally {
            statementPool.release(statement);
        }
    }
}
