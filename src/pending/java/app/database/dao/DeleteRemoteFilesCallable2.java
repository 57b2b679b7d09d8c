/*
 * Deletes the remote_file rows whose messageId is in the given list. It builds an IN clause with
 * one placeholder per id, binds the ids in list order and runs the statement in a single
 * transaction.
 */
package app.database.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteRemoteFilesCallable2 implements Callable {
    public final ChannelKeyDao dao;
    public final List messageIds;

    public DeleteRemoteFilesCallable2(ChannelKeyDao channelKeyDao, List list) {
        this.dao = channelKeyDao;
        this.messageIds = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringBuilder create = StringUtil.newStringBuilder().append("DELETE FROM remote_file WHERE messageId IN (");
        List list = this.messageIds;
        // Appends one '?' per id, separated by commas. For three ids the SQL becomes DELETE FROM
        // remote_file WHERE messageId IN (?,?,?). An empty list appends no placeholders.
        StringUtil.appendPlaceholders(create, list.size());
        create.append(")");
        String sb = create.toString();
        ChannelKeyDao channelKeyDao = this.dao;
        SupportSQLiteStatement compileStatement = channelKeyDao.db.compileStatement(sb);
        // SQLite bind indexes start at 1, so the first id binds to index 1 and each later id lines
        // up with its placeholder.
        int i = 1;
        for (String str : (List<String>) list) {
            compileStatement.bindString(i, str);
            i++;
        }
        RoomDatabase dBUtil = channelKeyDao.db;
        dBUtil.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            // Reached only if the delete returned normally; otherwise endTransaction discards it.
            dBUtil.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dBUtil.endTransaction();
        }
    }
}
