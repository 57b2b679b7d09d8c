/*
 * Turns a cursor of file_preview rows into a list of FilePreviewWithMessage, each pairing a
 * FilePreview with its owner's UserDetailsEntity. f reads the cursor twice: the first pass gathers
 * owner ids as map keys, the DAO's fetchUserDetails is called once with that map, and the second
 * pass builds each preview and looks up its owner in the same map. The converter held by the DAO
 * turns the stored waveform JSON back into a list.
 */
package app.filepreview;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entities.UserDetailsEntity;

import java.util.ArrayList;

import app.filepreview.FilePreview;
import model.FilePreviewWithMessage;

import y4.d_2;

public final class FilePreviewListQuery extends d_2<FilePreviewWithMessage> {
    public final FilePreviewDao dao;

    public FilePreviewListQuery(FilePreviewDao filePreviewDao, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... strArr) {
        super(roomSQLiteQuery, roomDatabase, strArr);
        this.dao = filePreviewDao;
    }

    @Override
    public final ArrayList<FilePreviewWithMessage> f(Cursor cursor) {
        Boolean valueOf;
        Long valueOf2;
        Long valueOf3;
        FilePreviewListQuery filePreviewListQuery = this;
        int columnIndexOrThrow = a5.a_2.b(cursor, "id");
        int columnIndexOrThrow2 = a5.a_2.b(cursor, "messageId");
        int columnIndexOrThrow3 = a5.a_2.b(cursor, "channelId");
        int columnIndexOrThrow4 = a5.a_2.b(cursor, "workspaceId");
        int columnIndexOrThrow5 = a5.a_2.b(cursor, "owner");
        int columnIndexOrThrow6 = a5.a_2.b(cursor, "path");
        int columnIndexOrThrow7 = a5.a_2.b(cursor, "mimeType");
        int columnIndexOrThrow8 = a5.a_2.b(cursor, "isPublic");
        int columnIndexOrThrow9 = a5.a_2.b(cursor, "thumbnail");
        int columnIndexOrThrow10 = a5.a_2.b(cursor, "savedTimestampMilli");
        int columnIndexOrThrow11 = a5.a_2.b(cursor, "uploadedAtMilli");
        int columnIndexOrThrow12 = a5.a_2.b(cursor, "sharedAtMilli");
        int columnIndexOrThrow13 = a5.a_2.b(cursor, "size");
        int columnIndexOrThrow14 = a5.a_2.b(cursor, "name");
        int columnIndexOrThrow15 = a5.a_2.b(cursor, "duration");
        int columnIndexOrThrow16 = a5.a_2.b(cursor, "audioRecording");
        int columnIndexOrThrow17 = a5.a_2.b(cursor, "waveform");
        // Keys are owner ids with null values; putting the same owner twice leaves one key, so
        // fetchUserDetails sees each owner once.
        w.a_2<String, UserDetailsEntity> arrayMap = new w.a_2<>();
        // Collect the owners first so their user details are loaded in one pass.
        while (cursor.moveToNext()) {
            String string = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
            if (string != null) {
                arrayMap.put(string, null);
            }
        }
        // Moves the cursor back to before the first row so the second loop starts from row one;
        // without it moveToNext would return false at once and the list would be empty.
        cursor.moveToPosition(-1);
        filePreviewListQuery.dao.fetchUserDetails(arrayMap);
        // Presized to the row count; the list keeps cursor order.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String string2 = cursor.getString(columnIndexOrThrow);
            String string3 = cursor.getString(columnIndexOrThrow2);
            ArrayList arrayList2 = arrayList;
            String string4 = cursor.getString(columnIndexOrThrow3);
            String string5 = cursor.getString(columnIndexOrThrow4);
            String string6 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
            String string7 = cursor.getString(columnIndexOrThrow6);
            String string8 = cursor.getString(columnIndexOrThrow7);
            // isPublic is read as a nullable int: null stays null, 0 becomes false and any other
            // value, such as 1, becomes true.
            Integer valueOf4 = cursor.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow8));
            if (valueOf4 == null) {
                valueOf = null;
            } else {
                valueOf = Boolean.valueOf(valueOf4.intValue() != 0);
            }
            String string9 = cursor.getString(columnIndexOrThrow9);
            // savedTimestampMilli and size are checked with isNull before getLong, so a missing
            // value gives a null Long.
            if (cursor.isNull(columnIndexOrThrow10)) {
                valueOf2 = null;
            } else {
                valueOf2 = Long.valueOf(cursor.getLong(columnIndexOrThrow10));
            }
            long j = cursor.getLong(columnIndexOrThrow11);
            long j2 = cursor.getLong(columnIndexOrThrow12);
            if (cursor.isNull(columnIndexOrThrow13)) {
                valueOf3 = null;
            } else {
                valueOf3 = Long.valueOf(cursor.getLong(columnIndexOrThrow13));
            }
            // Arguments must follow the FilePreview constructor order; audioRecording is true for
            // any nonzero int, and waveform is parsed from its JSON text.
            FilePreview filePreview = new FilePreview(string2, string3, string4, string5, string6, string7, string8, valueOf, string9, valueOf2, j, j2, valueOf3, cursor.getString(columnIndexOrThrow14), cursor.getLong(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16) != 0, filePreviewListQuery.dao.converter.fromJson(cursor.getString(columnIndexOrThrow17)));
            UserDetailsEntity userDetailsEntity = null;
            // The owner column is read again here; a row with no owner, or whose owner has no
            // value in the map after fetchUserDetails, is paired with a null user.
            String string10 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
            if (string10 != null) {
                userDetailsEntity = arrayMap.get(string10);
            }
            arrayList2.add(new FilePreviewWithMessage(filePreview, userDetailsEntity));
            filePreviewListQuery = this;
            arrayList = arrayList2;
        }
        return arrayList;
    }
}
