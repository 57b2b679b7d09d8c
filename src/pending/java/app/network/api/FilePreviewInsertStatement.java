/*
 * Binds one FilePreview at a time into the seventeen placeholders of the INSERT returned by
 * createQuery, for Room's EntityInsertionAdapter, which compiles that SQL and calls bind once for
 * each entity it inserts. Boxed fields such as owner, isPublic, savedTimestampMilli and size bind
 * SQL NULL when absent, while the other fields are bound directly. The DAO passed in supplies the
 * integer list adapter that turns the waveform list into text.
 */
package app.network.api;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;

import app.filepreview.FilePreview;

import app.json.adapters.IntegerListAdapter;

import java.util.List;

public final class FilePreviewInsertStatement extends EntityInsertionAdapter {
    /**
     * Held only to reach its integer list adapter for column 17.
     */
    public final FilePreviewDao dao;

    public FilePreviewInsertStatement(FilePreviewDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // INSERT OR IGNORE: a row that conflicts with an existing key is dropped silently and the
        // stored row stays unchanged.
        return "INSERT OR IGNORE INTO `file_preview` (`id`,`messageId`,`channelId`,`workspaceId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`uploadedAtMilli`,`sharedAtMilli`,`size`,`name`,`duration`,`audioRecording`,`waveform`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder numbers follow the column order in createQuery, so a column added or moved there
     * needs the same change here.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Any item that is not a FilePreview throws ClassCastException here.
        FilePreview entity = (FilePreview) item;
        statement.bindString(1, entity.id);

        statement.bindString(2, entity.messageId);

        statement.bindString(3, entity.channelId);

        statement.bindString(4, entity.workspaceId);

        if (entity.owner == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.owner);
        }

        statement.bindString(6, entity.path);

        statement.bindString(7, entity.mimeType);

        // isPublic is stored as 1, 0 or NULL, e.g. TRUE binds 1 and a missing value binds NULL.
        Boolean isPublic = entity.isPublic;
        Integer isPublicValue = null;
        // flag starts at 0, so FALSE leaves it unchanged and binds 0; only TRUE sets it to 1.
        int flag = 0;
        if (isPublic == null) {
            isPublicValue = null;
        } else {
            byte bit = isPublic.booleanValue() ? (byte) 1 : (byte) 0;
            if (bit != 0) {
                flag = 1;
            }
            isPublicValue = Integer.valueOf(flag);
        }
        if (isPublicValue == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, isPublicValue.intValue());
        }

        statement.bindString(9, entity.thumbnail);

        // savedTimestampMilli and size may be null and then bind NULL, e.g. a null size binds NULL
        // at index 13 rather than 0.
        Long savedTimestamp = entity.savedTimestampMilli;
        if (savedTimestamp == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, savedTimestamp.longValue());
        }

        // These two times and duration have no null branch and are bound as they are.
        statement.bindLong(11, entity.uploadedAtMilli);
        statement.bindLong(12, entity.sharedAtMilli);
        Long size = entity.size;
        if (size == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, size.longValue());
        }

        statement.bindString(14, entity.name);
        statement.bindLong(15, entity.duration);
        // audioRecording is never NULL; it binds 1 or 0.
        statement.bindLong(16, (long) (entity.audioRecording ? 1 : 0));
        IntegerListAdapter adapter = dao.integerListAdapter;
        List<Integer> waveform = entity.waveform;
        // The waveform list is stored as a string produced by the integer list adapter.
        statement.bindString(17, adapter.adapter.e(waveform));
    }
}
