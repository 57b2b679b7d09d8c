/*
 * Deletes remote_file rows that belong to any of the given message ids unless their own id is in
 * the excluded list. The SQL gets one placeholder per message id and one per excluded id, both
 * lists are bound in list order, and the delete runs in a transaction that ends unmarked and
 * rethrows on error.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RemoteFileDeleteExceptTask implements Callable {
    public final List<String> messageIds;
    public final List<String> excludedIds;
    public final RemoteFileDao database;

    public RemoteFileDeleteExceptTask(RemoteFileDao database, List messageIds, ArrayList excludedIds) {
        this.database = database;
        this.messageIds = messageIds;
        this.excludedIds = excludedIds;
    }

    @Override
    public final Object call() {
        StringBuilder builder = StringUtil.newStringBuilder().append("DELETE FROM remote_file WHERE messageId IN (");
        List<String> messageIds = this.messageIds;
        // The message-id count is kept because it fixes where the excluded-id placeholders start.
        int size = messageIds.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") AND id NOT IN (");
        List<String> excludedIds = this.excludedIds;
        StringUtil.appendPlaceholders(builder, excludedIds.size());
        builder.append(")");
        // With two message ids and three excluded ids the SQL reads DELETE FROM remote_file WHERE
        // messageId IN (?,?) AND id NOT IN (?,?,?); an empty excluded list leaves NOT IN ().
        String sql = builder.toString();
        RemoteFileDao dao = this.database;
        RoomDatabase database = dao.database;
        // Compiled per call, since the placeholder counts change the SQL text.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        int i = 1;
        for (String messageId : messageIds) {
            statement.bindString(i, messageId);
            i++;
        }
        // Excluded ids are bound after the message id placeholders
        int i2 = size + 1;
        for (String excludedId : excludedIds) {
            statement.bindString(i2, excludedId);
            i2++;
        }
        RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Marking success before endTransaction commits the delete; the catch path ends the
            // transaction without it, so nothing is removed.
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
