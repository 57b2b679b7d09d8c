/*
 * Fetches one workspace read status. It runs a prepared Room query in a transaction, takes the
 * first column of the first row as a string and converts it with
 * WorkspaceReadStatusConverter.fromStorageString. No row or a NULL value yields null.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.converters.WorkspaceReadStatusConverter;

import com.alrilia.feature.database.model.WorkspaceReadStatus;

import java.util.concurrent.Callable;

public final class ReadStatusQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final WorkspaceDao workspaceDao;

    public ReadStatusQuery(WorkspaceDao workspaceDao, RoomSQLiteQuery statement) {
        this.workspaceDao = workspaceDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkspaceReadStatus status;
        RoomDatabase db = this.workspaceDao.db;
        db.beginTransaction();
        RoomSQLiteQuery statement = this.statement;
        try {
            Cursor cursor = DBUtil.query(db, statement, false);
            try {
                status = null;
                if (cursor.moveToFirst()) {
                    String value = cursor.isNull(0) ? null : cursor.getString(0);
                    if (value != null) {
                        // getClass throws NullPointerException when the DAO's converter field is
                        // null, even though the conversion below is a static call.
                        this.workspaceDao.readStatusConverter.getClass();
                        status = WorkspaceReadStatusConverter.fromStorageString(value);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                cursor.close();
                // The query is released as soon as the cursor closes, on success or failure, so
                // each instance serves a single call, unlike the types here that release in
                // finalize.
                statement.release();
            }
        } finally {
            db.endTransaction();
        }
        return status;
    }
}
