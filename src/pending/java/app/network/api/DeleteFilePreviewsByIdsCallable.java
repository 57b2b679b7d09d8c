/*
 * Deletes the file_preview_cache rows whose id is in a given list. The SQL is built on each call
 * because the number of placeholders follows the list size; the ids are then bound and the delete
 * runs in one transaction.
 */
package app.network.api;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


public final class DeleteFilePreviewsByIdsCallable implements Callable<Unit> {
        public final FilePreviewCacheDatabase database;

        public final List ids;

        public DeleteFilePreviewsByIdsCallable(FilePreviewCacheDatabase database, ArrayList ids) {
            this.database = database;
            this.ids = ids;
        }

        @Override
        public Unit call() {
            StringBuilder _stringBuilder = android.gov.nist.javax.sdp.b_2.a("DELETE FROM file_preview_cache WHERE id IN (");
            final int _inputSize = ids.size();
            // one "?" placeholder per id
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            // With three ids the finished SQL ends in "IN (?,?,?)" and takes bind indexes 1 to 3.
            final String _sql = _stringBuilder.toString();
            final SupportSQLiteStatement _stmt = database.__db.compileStatement(_sql);
            int _argIndex = 1;
            // Ids bind in list order starting at index 1. Because of the cast, a non-String
            // element fails with ClassCastException before the transaction begins.
            for (final String _item : (List<String>) ids) {
                _stmt.bindString(_argIndex, _item);
                _argIndex++;
            }
            database.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.__db.setTransactionSuccessful();
                return Unit.a;
            } finally {
                database.__db.endTransaction();
            }
        }
    }
