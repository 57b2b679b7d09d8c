/*
 * Extends v3.d_2 with a row mapper, f, that turns every cursor row into a FilePreviewEmbedded and
 * returns them as a list in cursor order. The constructor hands the query, database and table
 * names to the superclass and keeps the DAO for loadUsers and the waveform converter. f reads the
 * cursor twice: first to gather owner keys for dao.loadUsers, then to build each item with its
 * owner entry attached.
 */
package app.network.api;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.UserDetailsEntity;
import app.filepreview.FilePreview;
import app.filepreview.FilePreviewEmbedded;

import java.util.ArrayList;

public final class PreviewListLiveData extends v3.d_2<FilePreviewEmbedded> {
    public final FilePreviewDao dao;

    /**
     * tableNames is passed straight to the superclass constructor.
     */
    public PreviewListLiveData(FilePreviewDao filePreviewDao, RoomSQLiteQuery query, RoomDatabase roomDatabase, String... tableNames) {
        super(query, roomDatabase, tableNames);
        this.dao = filePreviewDao;
    }

    @Override
    public final ArrayList f(Cursor cursor) {
        String owner;
        Integer isPublicRaw;
        Long savedTimestampRaw;
        int cindexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int cindexMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int cindexChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        int cindexWorkspaceId = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
        int cindexOwner = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
        int cindexPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
        int cindexMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
        int cindexIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
        int cindexThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
        int cindexSavedTimestampMilli = CursorUtil.getColumnIndexOrThrow(cursor, "savedTimestampMilli");
        int cindexUploadedAtMilli = CursorUtil.getColumnIndexOrThrow(cursor, "uploadedAtMilli");
        int cindexSharedAtMilli = CursorUtil.getColumnIndexOrThrow(cursor, "sharedAtMilli");
        int cindexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
        int cindexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int cindexDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int cindexAudioRecording = CursorUtil.getColumnIndexOrThrow(cursor, "audioRecording");
        int cindexWaveform = CursorUtil.getColumnIndexOrThrow(cursor, "waveform");
        v.b_2<String, UserDetailsEntity> userMap = new v.b_2<>();
        // Collects owner keys from every row, with a null value each. NULL owners are skipped.
        while (cursor.moveToNext()) {
            if (cursor.isNull(cindexOwner)) {
                owner = null;
            } else {
                owner = cursor.getString(cindexOwner);
            }
            String _tmpKey = owner;
            if (_tmpKey != null) {
                userMap.put(_tmpKey, null);
            }
        }
        // Without this rewind, the mapping loop would start past the last row and return an empty
        // list.
        cursor.moveToPosition(-1);
        // Owner entries are loaded once for all rows before any item is built.
        this.dao.loadUsers(userMap);
        // Sized to the row count, since exactly one item is added per row.
        ArrayList items = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String tmpId = cursor.getString(cindexId);
            String tmpMessageId = cursor.getString(cindexMessageId);
            String tmpChannelId = cursor.getString(cindexChannelId);
            String tmpWorkspaceId = cursor.getString(cindexWorkspaceId);
            String tmpOwner = cursor.isNull(cindexOwner) ? null : cursor.getString(cindexOwner);
            String tmpPath = cursor.getString(cindexPath);
            String tmpMimeType = cursor.getString(cindexMimeType);
            // isPublic keeps NULL as null, and the non-null integer is turned into a Boolean
            // below, where 0 gives false and any other value gives true.
            if (cursor.isNull(cindexIsPublic)) {
                isPublicRaw = null;
            } else {
                isPublicRaw = Integer.valueOf(cursor.getInt(cindexIsPublic));
            }
            Integer tmp = isPublicRaw;
            String tmpThumbnail = cursor.getString(cindexThumbnail);
            if (cursor.isNull(cindexSavedTimestampMilli)) {
                savedTimestampRaw = null;
            } else {
                savedTimestampRaw = Long.valueOf(cursor.getLong(cindexSavedTimestampMilli));
            }
            Long tmpSavedTimestampMilli = savedTimestampRaw;
            long tmpUploadedAtMilli = cursor.getLong(cindexUploadedAtMilli);
            long tmpSharedAtMilli = cursor.getLong(cindexSharedAtMilli);
            // audioRecording is true for any nonzero value, size keeps NULL as null and the
            // waveform goes through converters.fromString. The owner entry is null when the owner
            // column is NULL or the lookup has nothing stored.
            items.add(new FilePreviewEmbedded(new FilePreview(tmpId, tmpMessageId, tmpChannelId, tmpWorkspaceId, tmpOwner, tmpPath, tmpMimeType, tmp == null ? null : Boolean.valueOf(tmp.intValue() != 0), tmpThumbnail, tmpSavedTimestampMilli, tmpUploadedAtMilli, tmpSharedAtMilli, cursor.isNull(cindexSize) ? null : Long.valueOf(cursor.getLong(cindexSize)), cursor.getString(cindexName), cursor.getLong(cindexDuration), cursor.getInt(cindexAudioRecording) != 0, this.dao.converters.fromString(cursor.getString(cindexWaveform))), cursor.isNull(cindexOwner) ? null : userMap.getOrDefault(cursor.getString(cindexOwner), null)));
        }
        // An empty cursor yields an empty list, not null.
        return items;
    }
}
