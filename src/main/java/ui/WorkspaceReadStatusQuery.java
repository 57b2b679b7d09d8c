package ui;

import android.database.Cursor;

import com.alrilia.feature.database.model.WorkspaceEntity;
import com.alrilia.feature.database.model.WorkspaceReadStatus;

import app.converters.WorkspaceReadStatusConverter;
import emoji.EmojiConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row of the given query as a WorkspaceEntity inside a transaction. With no rows it
 * returns an empty list, never null.
 */
public final class WorkspaceReadStatusQuery implements Callable {
    public final WorkspaceDao database;
    public final androidx.room.z_2 statement;

    public WorkspaceReadStatusQuery(WorkspaceDao database, androidx.room.z_2 statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        androidx.room.z_2 query = this.statement;
        WorkspaceDao dao = this.database;
        androidx.room.v_2 database = dao.database;
        database.beginTransaction();
        try {
            Cursor cursor = a5.b_2.b(database, query, false);
            try {
                int idIndex = a5.a_2.b(cursor, "id");
                int nameIndex = a5.a_2.b(cursor, "name");
                int avatarIndex = a5.a_2.b(cursor, "avatar");
                int notificationSettingsIndex = a5.a_2.b(cursor, "notificationSettings");
                int uniqueIdentifierIndex = a5.a_2.b(cursor, "uniqueIdentifier");
                int insertionOrderIndex = a5.a_2.b(cursor, "insertionOrder");
                int readStatusIndex = a5.a_2.b(cursor, "readStatus");
                int featuresIndex = a5.a_2.b(cursor, "features");
                int organizationIdIndex = a5.a_2.b(cursor, "organizationId");
                int organizationNameIndex = a5.a_2.b(cursor, "organizationName");
                int refreshTokenExpiredIndex = a5.a_2.b(cursor, "isRefreshTokenExpired");
                // Capacity is set to the row count, so the list does not grow while it is filled.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String name = cursor.getString(nameIndex);
                    // Reset for every row and only assigned when the column holds a value, so a
                    // value from the previous row never carries over.
                    String organizationName = null;
                    String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                    String notificationSettings = cursor.isNull(notificationSettingsIndex) ? null : cursor.getString(notificationSettingsIndex);
                    String uniqueIdentifier = cursor.isNull(uniqueIdentifierIndex) ? null : cursor.getString(uniqueIdentifierIndex);
                    // Boxed so that a NULL insertion order stays null instead of becoming 0.
                    Integer insertionOrder = cursor.isNull(insertionOrderIndex) ? null : Integer.valueOf(cursor.getInt(insertionOrderIndex));
                    String readStatusValue = cursor.getString(readStatusIndex);
                    // getClass only checks the converter for null. The conversion itself is a
                    // static call.
                    dao.readStatusConverter.getClass();
                    WorkspaceReadStatus readStatus = WorkspaceReadStatusConverter.fromStorageString(readStatusValue);
                    String featuresValue = cursor.getString(featuresIndex);
                    dao.emojiConverter.getClass();
                    ArrayList features = EmojiConverter.toList(featuresValue);
                    String organizationId = cursor.isNull(organizationIdIndex) ? null : cursor.getString(organizationIdIndex);
                    if (!cursor.isNull(organizationNameIndex)) {
                        organizationName = cursor.getString(organizationNameIndex);
                    }
                    // isRefreshTokenExpired is stored as an integer, and any non-zero value is
                    // true.
                    arrayList.add(new WorkspaceEntity(id, name, avatar, notificationSettings, uniqueIdentifier, insertionOrder, readStatus, features, organizationId, organizationName, cursor.getInt(refreshTokenExpiredIndex) != 0));
                }
                database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // The cursor is closed and the query's i() is called before the outer finally ends
                // the transaction.
                cursor.close();
                query.i();
            }
        } finally {
            database.endTransaction();
        }
    }
}
