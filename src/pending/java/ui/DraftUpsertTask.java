/*
 * Runs the MessageDao's shared upsertStatement with six values bound in order (workspaceId, code,
 * localId, addedAt, channelId, messageText), inside one transaction, and returns Unit. On success
 * the transaction commits and then the statement returns to the shared pool. On failure the
 * transaction ends unmarked, the statement is still released, and the error is rethrown.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DraftUpsertTask implements Callable {
    public final MessageDao database;
    public final String workspaceId;
    public final String code;
    public final String localId;
    public final long addedAt;
    public final String channelId;
    public final String messageText;

    public DraftUpsertTask(MessageDao database, String workspaceId, String code, String localId, long addedAt, String channelId, String messageText) {
        this.database = database;
        this.workspaceId = workspaceId;
        this.code = code;
        this.localId = localId;
        this.addedAt = addedAt;
        this.channelId = channelId;
        this.messageText = messageText;
    }

    @Override
    public final Object call() {
        MessageDao dao = this.database;
        SharedSQLiteStatement sharedStatement = dao.upsertStatement;
        RoomDatabase db = dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Placeholder numbers must match the parameter order in the statement's SQL; swapping two
        // binds would store values in the wrong columns without any error.
        statement.bindString(1, this.workspaceId);
        statement.bindString(2, this.code);
        statement.bindString(3, this.localId);
        // addedAt is the only numeric value and is bound with bindLong; the other five go through
        // bindString.
        statement.bindLong(4, this.addedAt);
        statement.bindString(5, this.channelId);
        statement.bindString(6, this.messageText);
        try {
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
                // setTransactionSuccessful before endTransaction commits the write; the catch path
                // skips it, so the write is rolled back.
                db.endTransaction();
                sharedStatement.release(statement);
                return Unit.INSTANCE;
            } catch (Throwable error) {
                db.endTransaction();
                throw error;
            }
        } catch (Throwable error) {
            sharedStatement.release(statement);
            throw error;
        }
    }
}
