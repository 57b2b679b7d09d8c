/*
 * Deletes every file_preview row whose id is in the ids array as one transaction, and returns
 * Unit.a once the delete commits. The SQL text gets one placeholder per id, and each id is then
 * bound to the compiled statement.
 */
package app.network.api;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import androidx.room.util.StringUtil;

import java.util.concurrent.Callable;


public final class DeletePreviewsByIdsCallable implements Callable {
    public final FilePreviewDao dao;
    public final String[] ids;

    public DeletePreviewsByIdsCallable(FilePreviewDao filePreviewDao, String[] ids) {
        this.dao = filePreviewDao;
        this.ids = ids;
    }

    @Override
    public final Object call() {
        StringBuilder _stringBuilder = android.gov.nist.javax.sdp.b_2.a("DELETE FROM file_preview WHERE id in (");
        // The number of placeholders always equals ids.length, so each bound index below has a
        // matching "?".
        StringUtil.appendPlaceholders(_stringBuilder, this.ids.length);
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.dao.roomDatabase.compileStatement(_stringBuilder.toString());
        // Statement parameters start at 1, so for ids {"a","b"} the SQL ends "(?,?)", "a" binds to
        // 1 and "b" binds to 2.
        int _argIndex = 1;
        String[] idValues = this.ids;
        for (String _item : idValues) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Binding happens before the transaction opens; only the delete itself runs inside it.
        this.dao.roomDatabase.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.dao.roomDatabase.setTransactionSuccessful();
            return Unit.a;
        } finally {
            this.dao.roomDatabase.endTransaction();
        }
    }
}
