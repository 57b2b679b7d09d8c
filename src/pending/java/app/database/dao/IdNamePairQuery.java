/*
 * Callable that runs a prebound query for CredentialDao_Impl inside a transaction and turns each
 * row into a WorkspaceAndUser built from its first two columns.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.credentials.WorkspaceAndUser;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IdNamePairQuery implements Callable {
    public final CredentialDao_Impl this$0;
    public final RoomSQLiteQuery val$_statement;

    public IdNamePairQuery(CredentialDao_Impl dao, RoomSQLiteQuery statement) {
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.this$0.database;
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, this.val$_statement, false);
            try {
                // The list is presized to the row count; column 0 is read as it is, while a NULL
                // in column 1 becomes a null second field.
                ArrayList result = new ArrayList(cursor.getCount());
                while(cursor.moveToNext()) {
                    result.add(new WorkspaceAndUser(cursor.getString(0), (cursor.isNull(1) ? null : cursor.getString(1))));
                }
                database.setTransactionSuccessful();
                return result;
            }
            finally {
                cursor.close();
            }
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // The pooled query is released when this callable is garbage-collected, not after call, so
        // call can run more than once on the same bound query.
        this.val$_statement.release();
    }
}
