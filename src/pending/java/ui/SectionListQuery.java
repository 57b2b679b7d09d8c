/*
 * Lists channel sections by running a prepared Room query on messageEditingAudience's database,
 * outside any transaction, and turning each row into a ChannelSectionEntity. The query stays alive
 * between calls and is released when the object is finalized.
 */
package ui;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.entities.ChannelSectionEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SectionListQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final MessageEditingAudience messageEditingAudience;

    public SectionListQuery(MessageEditingAudience messageEditingAudience, RoomSQLiteQuery statement) {
        this.messageEditingAudience = messageEditingAudience;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.messageEditingAudience.db, this.statement, false);
        try {
            // All eight column indexes are found by name before reading; a result missing any of
            // them makes getColumnIndexOrThrow throw.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int iconCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconCode");
            // The column is named order, an SQL keyword, so SQL naming it as a column has to quote
            // it.
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int isExpandedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isExpanded");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String type = cursor.getString(typeIndex);
                String label = cursor.getString(labelIndex);
                String icon = cursor.getString(iconIndex);
                String iconCode = cursor.getString(iconCodeIndex);
                // order is read as an int, and isExpanded as an int compared with 0, so a stored 1
                // gives true and 0 gives false; text columns go to the constructor without null
                // checks.
                arrayList.add(new ChannelSectionEntity(id, type, label, icon, iconCode, cursor.getInt(orderIndex), cursor.getString(workspaceIdIndex), cursor.getInt(isExpandedIndex) != 0));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a column read or the constructor
            // throws.
            cursor.close();
        }
    }

    // Releases the query once this callable is collected
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
