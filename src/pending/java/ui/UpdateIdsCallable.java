package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.StringListTypeConverter;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores a whole list of channel ids as one string parameter and runs the update in a transaction.
 * The result is always Unit.INSTANCE.
 */
public final class UpdateIdsCallable implements Callable {
    public final String workspaceId;
    public final List<String> channelIds;
    public final MessageDao2 database;

    public UpdateIdsCallable(MessageDao2 database, final ArrayList<String> channelIds, final String workspaceId) {
        this.database = database;
        this.channelIds = channelIds;
        this.workspaceId = workspaceId;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.updateIdsStatement.acquire();
        // null check on the converter instance
        database.converters.getClass();
        // EmojiConverter.listToString turns the list into a single text value before binding, so
        // it becomes one SQL parameter.
        String expression = StringListTypeConverter.toString(channelIds);
        stmt.bindString(1, expression);
        // Parameter 2 is workspaceId and must be non-null, because bindString is used.
        stmt.bindString(2, this.workspaceId);
        try {
            database.db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.db.endTransaction();
            }
        } finally {
            database.updateIdsStatement.release(stmt);
        }
    }
}
