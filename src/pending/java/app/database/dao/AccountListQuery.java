/*
 * Turns the rows of a workspace query into a list of WorkspaceEntity objects when call() runs,
 * using the DAO's database and the statement captured at construction. Column positions are looked
 * up by name once, before any row is read. The cursor is closed in finally, and the statement is
 * released only in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.WorkspaceEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads workspaces without a transaction, unlike the scheduled-message read.
 */
public final class AccountListQuery implements Callable {
    public final AccountDao_Impl this$0;
    public final RoomSQLiteQuery val$_statement;

    public AccountListQuery(AccountDao_Impl dao, RoomSQLiteQuery statement) {
        this.this$0 = dao;
        this.val$_statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.this$0.database, this.val$_statement, false);
        try {
            // Each lookup throws if its column is missing from the result, so a mismatched query
            // fails before any row is mapped.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int notificationSettingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationSettings");
            int uniqueIdentifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueIdentifier");
            // Sized to the row count, so an empty result returns an empty list rather than null.
            ArrayList result = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                // id and name are read directly. avatar, notificationSettings and uniqueIdentifier
                // may be NULL and become null.
                result.add(new WorkspaceEntity(cursor.getString(idIndex), cursor.getString(nameIndex), (cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex)), (cursor.isNull(notificationSettingsIndex) ? null : cursor.getString(notificationSettingsIndex)), (cursor.isNull(uniqueIdentifierIndex) ? null : cursor.getString(uniqueIdentifierIndex))));
            }
            return result;
        }
        finally {
            // Runs even when a lookup or a row mapping throws, so the cursor is never left open.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The statement is not released after call(), so it stays held until this object is
        // finalized.
        this.val$_statement.release();
    }
}
