/*
 * Deletes every remote_file row whose id is in the given array. The IN list gets one placeholder
 * per id, ids are bound in array order, and the delete runs in a transaction that ends unmarked
 * and rethrows on error.
 */
package ui;

import androidx.room.util.StringUtil;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;


import java.util.concurrent.Callable;

public final class RemoteFileDeleteByIdsTask implements Callable {
    public final RemoteFileDao database;
    public final String[] ids;

    public RemoteFileDeleteByIdsTask(RemoteFileDao database, String[] ids) {
        this.database = database;
        this.ids = ids;
    }

    @Override
    public final Object call() {
        // For three ids the finished SQL is DELETE FROM remote_file WHERE id IN (?,?,?); for zero
        // ids it ends with IN ().
        StringBuilder builder = StringUtil.newStringBuilder().append("DELETE FROM remote_file WHERE id IN (");
        StringUtil.appendPlaceholders(builder, this.ids.length);
        builder.append(")");
        String sql = builder.toString();
        RemoteFileDao dao = this.database;
        RoomDatabase database = dao.database;
        // A fresh statement is compiled on every call because the SQL text depends on how many ids
        // there are.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // SQLite parameter indexes start at 1, so ids[0] binds to 1, ids[1] to 2, and so on.
        int i = 1;
        for (String id : this.ids) {
            statement.bindString(i, id);
            i++;
        }
        RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            db.endTransaction();
            Unit unit = Unit.INSTANCE;
            return unit;
        } catch (Throwable error) {
            db.endTransaction();
            throw error;
        }
    }
}
