/*
 * Deletes the remote_file rows whose id is in the given array. It builds an IN list sized to the
 * array, binds each id in order, and executes the statement in a transaction.
 */
package app.database.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class DeleteRemoteFilesCallable implements Callable {
    public final String[] ids;
    public final ChannelKeyDao dao;

    public DeleteRemoteFilesCallable(ChannelKeyDao dao, String[] ids) {
        this.dao = dao;
        this.ids = ids;
    }

    @Override
    public final Object call() {
        StringBuilder sb = StringUtil.newStringBuilder().append("DELETE FROM remote_file WHERE id IN (");
        String[] ids = this.ids;
        int length = ids.length;
        // Appends one placeholder per id.
        StringUtil.appendPlaceholders(sb, length);
        sb.append(")");
        // For three ids the text is DELETE FROM remote_file WHERE id IN (?,?,?).
        String query = sb.toString();
        SupportSQLiteStatement stmt = this.dao.database.compileStatement(query);
        int idx = 1;
        for (String str : ids) {
            // Bind indexes start at 1, so the id at array position i fills placeholder i+1.
            // SQLite's host-parameter limit caps how many ids one call can take.
            stmt.bindString(idx, str);
            ++idx;
        }
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            database.endTransaction();
        }
    }
}
