package app.database.dao;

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
        // The statement text depends on how many ids are given. It is therefore built and compiled
        // on every call instead of taken from a shared pool.
        StringBuilder create = android.gov.nist.javax.sdp.b_2.a("DELETE FROM remote_file WHERE messageId IN (");
        List list = this.messageIds;
        com.google.android.gms.internal.measurement.j1_2.a(list.size(), create);
        create.append(")");
        String sb = create.toString();
        ChannelKeyDao channelKeyDao = this.dao;
        a4.f_2 compileStatement = channelKeyDao.db.compileStatement(sb);
        int i = 1;
        // Ids are bound in list order starting at position 1, so the text must hold exactly
        // list.size() parameters. For example, three ids fill positions 1, 2 and 3.
        for (String str : (List<String>) list) {
            compileStatement.n(i, str);
            i++;
        }
        RoomDatabase dBUtil = channelKeyDao.db;
        dBUtil.beginTransaction();
        try {
            compileStatement.r();
            dBUtil.setTransactionSuccessful();
            return oo.b0_2.a;
        } finally {
            dBUtil.endTransaction();
        }
    }
}
