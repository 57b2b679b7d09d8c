/*
 * Reads at most one workspace from a prepared Room query inside a transaction. It returns the
 * entity built from the first row, or null when there are no rows. Converters decode the read
 * status and feature list from stored strings, and the other nullable columns are checked before
 * they are read. The query goes back to Room's pool only when the task is finalized, so call can
 * be repeated on the same instance.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import com.alrilia.feature.database.model.WorkspaceEntity;
import com.alrilia.feature.database.model.WorkspaceReadStatus;
import app.entity.StringListTypeConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.converters.WorkspaceReadStatusConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkspaceQuery implements Callable<Object> {
    public final RoomSQLiteQuery statement;
    public final WorkspaceDao dao;

    public WorkspaceQuery(WorkspaceDao workspaceDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = workspaceDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkspaceEntity workspaceEntity;
        this.dao.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
            // Holds the refresh-token-expired flag as 0 or 1 until it becomes the boolean
            // constructor argument.
            int i = 0;
            try {
                int columnIndex = CursorUtil.getColumnIndex(query, "id");
                int columnIndex2 = CursorUtil.getColumnIndex(query, "name");
                int columnIndex3 = CursorUtil.getColumnIndex(query, "avatar");
                int columnIndex4 = CursorUtil.getColumnIndex(query, "notificationSettings");
                int columnIndex5 = CursorUtil.getColumnIndex(query, "uniqueIdentifier");
                int columnIndex6 = CursorUtil.getColumnIndex(query, "insertionOrder");
                int columnIndex7 = CursorUtil.getColumnIndex(query, "readStatus");
                int columnIndex8 = CursorUtil.getColumnIndex(query, "features");
                int columnIndex9 = CursorUtil.getColumnIndex(query, "organizationId");
                int columnIndex10 = CursorUtil.getColumnIndex(query, "organizationName");
                int columnIndex11 = CursorUtil.getColumnIndex(query, "isRefreshTokenExpired");
                // Only the first row is read; extra rows are ignored.
                if (query.moveToFirst()) {
                    String string = query.getString(columnIndex);
                    String string2 = query.getString(columnIndex2);
                    String string3 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                    String string4 = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                    String string5 = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                    // insertionOrder is boxed, so a missing value stays null rather than becoming
                    // 0.
                    Integer valueOf = query.isNull(columnIndex6) ? null : Integer.valueOf(query.getInt(columnIndex6));
                    // readStatus and features have no null check, so their converters receive the
                    // raw column value.
                    WorkspaceReadStatus readStatus = WorkspaceReadStatusConverter.toReadStatus(query.getString(columnIndex7));
                    ArrayList list = StringListTypeConverter.fromString(query.getString(columnIndex8));
                    String string6 = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                    String string7 = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                    // Any nonzero stored value sets the flag, so 1 or 5 both give true, while 0
                    // leaves it false.
                    if (query.getInt(columnIndex11) != 0) {
                        i = 1;
                    }
                    workspaceEntity = new WorkspaceEntity(string, string2, string3, string4, string5, valueOf, readStatus, list, string6, string7, i != 0);
                } else {
                    workspaceEntity = null;
                }
                // Success is marked even for a null result, so an empty read still ends in a
                // commit rather than a rollback.
                this.dao.__db.setTransactionSuccessful();
                return workspaceEntity;
            } finally {
                // Closing inside the transaction's try ensures the cursor is closed before
                // endTransaction runs.
                query.close();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
