package ui;

import android.database.Cursor;

import app.entities.ChannelSectionEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps every row to a ChannelSectionEntity in cursor order, and an empty result gives an empty
 * list. This query runs without a transaction.
 */
public final class SectionListQuery implements Callable {
    public final androidx.room.z_2 statement;
    public final MessageEditingAudience messageEditingAudience;

    public SectionListQuery(MessageEditingAudience messageEditingAudience, androidx.room.z_2 statement) {
        this.messageEditingAudience = messageEditingAudience;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = a5.b_2.b(this.messageEditingAudience.db, this.statement, false);
        try {
            int idIndex = a5.a_2.b(cursor, "id");
            int typeIndex = a5.a_2.b(cursor, "type");
            int labelIndex = a5.a_2.b(cursor, "label");
            int iconIndex = a5.a_2.b(cursor, "icon");
            int iconCodeIndex = a5.a_2.b(cursor, "iconCode");
            int orderIndex = a5.a_2.b(cursor, "order");
            int workspaceIdIndex = a5.a_2.b(cursor, "workspaceId");
            int isExpandedIndex = a5.a_2.b(cursor, "isExpanded");
            // Sized to the row count up front, so the list does not grow while it fills.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String type = cursor.getString(typeIndex);
                String label = cursor.getString(labelIndex);
                String icon = cursor.getString(iconIndex);
                String iconCode = cursor.getString(iconCodeIndex);
                // isExpanded is stored as an integer, and any non-zero value is true. order and
                // workspaceId are read inline, in constructor argument order.
                arrayList.add(new ChannelSectionEntity(id, type, label, icon, iconCode, cursor.getInt(orderIndex), cursor.getString(workspaceIdIndex), cursor.getInt(isExpandedIndex) != 0));
            }
            return arrayList;
        } finally {
            // Closed in finally, so a throwing constructor or read still closes the cursor.
            cursor.close();
        }
    }

    // Releases the query once this callable is collected
    @Override
    public final void finalize() {
        this.statement.i();
    }
}
