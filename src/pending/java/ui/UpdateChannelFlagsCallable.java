/*
 * Binds two optional ids, a flag and a required string to MessageDao2's shared channel-flags
 * statement and runs it in its own transaction, returning Unit.INSTANCE rather than the
 * changed-row count.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class UpdateChannelFlagsCallable implements Callable {
    public final String value;
    public final String channelId;
    public final String workspaceId;
    public final boolean enabled;
    public final MessageDao2 database;

    public UpdateChannelFlagsCallable(MessageDao2 database, final String channelId, final String workspaceId, final boolean enabled, final String value) {
        this.database = database;
        this.channelId = channelId;
        this.workspaceId = workspaceId;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement stmt = database.updateChannelFlagsStatement.acquire();
        // channelId and workspaceId may be null and are then bound as SQL NULL.
        if (channelId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, channelId);
        }

        if (workspaceId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, workspaceId);
        }

        // The flag is stored as an integer, 1 for true and 0 for false.
        stmt.bindLong(3, enabled ? 1 : 0);
        // value has no null branch and goes through bindString, so it must not be null.
        stmt.bindString(4, this.value);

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
            database.updateChannelFlagsStatement.release(stmt);
        }
    }
}
