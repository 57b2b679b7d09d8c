package ui;

import android.database.Cursor;

import app.converters.WorkspaceReadStatusConverter;

import com.alrilia.feature.database.model.WorkspaceReadStatus;

import java.util.concurrent.Callable;

/**
 * Reads one nullable string from the first row and converts it to a WorkspaceReadStatus. No rows,
 * or SQL NULL, gives null.
 */
public final class ReadStatusQuery implements Callable {
    public final androidx.room.z_2 statement;
    public final WorkspaceDao workspaceDao;

    public ReadStatusQuery(WorkspaceDao workspaceDao, androidx.room.z_2 statement) {
        this.workspaceDao = workspaceDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkspaceReadStatus status;
        androidx.room.v_2 db = this.workspaceDao.db;
        db.beginTransaction();
        androidx.room.z_2 statement = this.statement;
        try {
            Cursor cursor = a5.b_2.b(db, statement, false);
            try {
                status = null;
                if (cursor.moveToFirst()) {
                    String value = cursor.isNull(0) ? null : cursor.getString(0);
                    if (value != null) {
                        // getClass() throws if the converter field is null. The conversion itself
                        // is a static call.
                        this.workspaceDao.readStatusConverter.getClass();
                        status = WorkspaceReadStatusConverter.fromStorageString(value);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                cursor.close();
                // i() runs here right after the cursor closes, instead of from finalize as in the
                // other queries.
                statement.i();
            }
        } finally {
            db.endTransaction();
        }
        return status;
    }
}
