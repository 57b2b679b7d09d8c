package app.network.api;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.UserDetailsEntity;
import app.filepreview.FilePreview;
import app.filepreview.FilePreviewEmbedded;

import java.util.ArrayList;

/**
 * Maps each cursor row to a FilePreviewEmbedded, with the owner's user details attached.
 */
public final class PreviewListLiveData extends v3.d_2<FilePreviewEmbedded> {
    public final FilePreviewDao dao;

    public PreviewListLiveData(FilePreviewDao filePreviewDao, RoomSQLiteQuery query, RoomDatabase roomDatabase, String... tableNames) {
        super(query, roomDatabase, tableNames);
        this.dao = filePreviewDao;
    }

    @Override
    public final ArrayList f(Cursor cursor) {
        String owner;
        Integer isPublicRaw;
        Long savedTimestampRaw;
        int cindexId = x3.a_2.b(cursor, "id");
        int cindexMessageId = x3.a_2.b(cursor, "messageId");
        int cindexChannelId = x3.a_2.b(cursor, "channelId");
        int cindexWorkspaceId = x3.a_2.b(cursor, "workspaceId");
        int cindexOwner = x3.a_2.b(cursor, "owner");
        int cindexPath = x3.a_2.b(cursor, "path");
        int cindexMimeType = x3.a_2.b(cursor, "mimeType");
        int cindexIsPublic = x3.a_2.b(cursor, "isPublic");
        int cindexThumbnail = x3.a_2.b(cursor, "thumbnail");
        int cindexSavedTimestampMilli = x3.a_2.b(cursor, "savedTimestampMilli");
        int cindexUploadedAtMilli = x3.a_2.b(cursor, "uploadedAtMilli");
        int cindexSharedAtMilli = x3.a_2.b(cursor, "sharedAtMilli");
        int cindexSize = x3.a_2.b(cursor, "size");
        int cindexName = x3.a_2.b(cursor, "name");
        int cindexDuration = x3.a_2.b(cursor, "duration");
        int cindexAudioRecording = x3.a_2.b(cursor, "audioRecording");
        int cindexWaveform = x3.a_2.b(cursor, "waveform");
        // Keyed by owner id, with every value null until loadUsers fills it. Rows then share one
        // lookup per owner instead of making one lookup per row.
        v.b_2<String, UserDetailsEntity> userMap = new v.b_2<>();
        while (cursor.moveToNext()) {
            if (cursor.isNull(cindexOwner)) {
                owner = null;
            } else {
                owner = cursor.getString(cindexOwner);
            }
            String _tmpKey = owner;
            // A NULL owner adds no key, so that row ends up with a null user.
            if (_tmpKey != null) {
                userMap.put(_tmpKey, null);
            }
        }
        // Rewinds to before the first row. Without this, the second loop would start past the end
        // and return an empty list.
        cursor.moveToPosition(-1);
        this.dao.loadUsers(userMap);
        ArrayList items = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String tmpId = cursor.getString(cindexId);
            String tmpMessageId = cursor.getString(cindexMessageId);
            String tmpChannelId = cursor.getString(cindexChannelId);
            String tmpWorkspaceId = cursor.getString(cindexWorkspaceId);
            String tmpOwner = cursor.isNull(cindexOwner) ? null : cursor.getString(cindexOwner);
            String tmpPath = cursor.getString(cindexPath);
            String tmpMimeType = cursor.getString(cindexMimeType);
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
            // isPublic keeps three states: NULL gives null, 0 gives false, and any other value
            // gives true (for example, 2 is true). The user comes from userMap and is null when
            // the owner is NULL or loadUsers left no entry for it.
            items.add(new FilePreviewEmbedded(new FilePreview(tmpId, tmpMessageId, tmpChannelId, tmpWorkspaceId, tmpOwner, tmpPath, tmpMimeType, tmp == null ? null : Boolean.valueOf(tmp.intValue() != 0), tmpThumbnail, tmpSavedTimestampMilli, tmpUploadedAtMilli, tmpSharedAtMilli, cursor.isNull(cindexSize) ? null : Long.valueOf(cursor.getLong(cindexSize)), cursor.getString(cindexName), cursor.getLong(cindexDuration), cursor.getInt(cindexAudioRecording) != 0, this.dao.converters.fromString(cursor.getString(cindexWaveform))), cursor.isNull(cindexOwner) ? null : userMap.getOrDefault(cursor.getString(cindexOwner), null)));
        }
        return items;
    }
}
