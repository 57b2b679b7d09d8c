/*
 * Maps every row of the DAO's prepared workspace query into a WorkspaceEntity and returns them as
 * an ArrayList in cursor order, empty when there are no rows. Reading runs in a transaction that
 * is marked successful after the loop, and the cursor is closed and the query released before the
 * transaction ends. Read-status text is parsed by WorkspaceReadStatusConverter and the features
 * text by StringListTypeConverter, both through static calls.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.alrilia.feature.database.model.WorkspaceEntity;
import com.alrilia.feature.database.model.WorkspaceReadStatus;

import app.converters.WorkspaceReadStatusConverter;
import app.entity.StringListTypeConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkspaceReadStatusQuery implements Callable {
    public final WorkspaceDao database;
    public final RoomSQLiteQuery statement;

    public WorkspaceReadStatusQuery(WorkspaceDao database, RoomSQLiteQuery statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        RoomSQLiteQuery query = this.statement;
        WorkspaceDao dao = this.database;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false);
            try {
                // Column positions are looked up by name once; a missing column throws before any
                // row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                int notificationSettingsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationSettings");
                int uniqueIdentifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueIdentifier");
                int insertionOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                int readStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "readStatus");
                int featuresIndex = CursorUtil.getColumnIndexOrThrow(cursor, "features");
                int organizationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organizationId");
                int organizationNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organizationName");
                int refreshTokenExpiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRefreshTokenExpired");
                // Presized to the row count so the list never has to grow while rows are added.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String name = cursor.getString(nameIndex);
                    // Declared inside the loop, so each row starts with null and keeps it when its
                    // organizationName column is NULL.
                    String organizationName = null;
                    // avatar, notificationSettings, uniqueIdentifier and insertionOrder are
                    // nullable; insertionOrder is boxed so NULL stays distinct from 0.
                    String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                    String notificationSettings = cursor.isNull(notificationSettingsIndex) ? null : cursor.getString(notificationSettingsIndex);
                    String uniqueIdentifier = cursor.isNull(uniqueIdentifierIndex) ? null : cursor.getString(uniqueIdentifierIndex);
                    Integer insertionOrder = cursor.isNull(insertionOrderIndex) ? null : Integer.valueOf(cursor.getInt(insertionOrderIndex));
                    String readStatusValue = cursor.getString(readStatusIndex);
                    // Dereferences the converter field as a null check; the parsing itself is a
                    // static method.
                    dao.readStatusConverter.getClass();
                    WorkspaceReadStatus readStatus = WorkspaceReadStatusConverter.fromStorageString(readStatusValue);
                    String featuresValue = cursor.getString(featuresIndex);
                    // The same null check on dao.emojiConverter, followed by a static parse of the
                    // features text into a list.
                    dao.emojiConverter.getClass();
                    ArrayList features = StringListTypeConverter.fromString(featuresValue);
                    String organizationId = cursor.isNull(organizationIdIndex) ? null : cursor.getString(organizationIdIndex);
                    if (!cursor.isNull(organizationNameIndex)) {
                        organizationName = cursor.getString(organizationNameIndex);
                    }
                    // isRefreshTokenExpired is stored as an integer: a nonzero value such as 1
                    // gives true, and 0 gives false.
                    arrayList.add(new WorkspaceEntity(id, name, avatar, notificationSettings, uniqueIdentifier, insertionOrder, readStatus, features, organizationId, organizationName, cursor.getInt(refreshTokenExpiredIndex) != 0));
                }
                // Marked only after all rows are mapped; an exception leaves the transaction
                // unmarked, so endTransaction rolls it back.
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
