/*
 * Room insertion adapter that writes UploadFileEntity objects into upload_job, replacing any
 * existing row that conflicts with the new one. The query fixes sixteen placeholders. bind fills
 * them in column order from the entity's fields, turning nullable fields into SQL NULL, booleans
 * into 1 or 0 and the upload type into its name string.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.attachment.UploadType;
import app.files.UploadFileEntity;

public final class InsertUploadJobStatement extends EntityInsertionAdapter<UploadFileEntity> {
    public final ConversationDao dao;

    public InsertUploadJobStatement(ConversationDao conversationDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = conversationDao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL when the bound id is 0. For example, an entity with id 0 gets a
        // NULL id, which lets SQLite choose the key if id is an integer primary key; any other id,
        // such as 42, is written as given.
        return "INSERT OR REPLACE INTO `upload_job` (`id`,`channelId`,`timestamp`,`path`,`name`,`fileType`,`status`,`draftMessageId`,`pendingMessageId`,`retryCount`,`size`,`compressedPath`,`audioRecording`,`uploadType`,`scheduledMessageId`,`isScheduledMessageDraft`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, UploadFileEntity uploadFileEntity) {
        // Indexes are 1-based and must match the column order in createQuery; adding a column
        // means adding a placeholder and shifting every later index.
        sqliteStatement.bindLong(1, uploadFileEntity.id);
        sqliteStatement.bindString(2, uploadFileEntity.channelId);
        sqliteStatement.bindLong(3, uploadFileEntity.timestamp);
        sqliteStatement.bindString(4, uploadFileEntity.path);
        sqliteStatement.bindString(5, uploadFileEntity.name);
        sqliteStatement.bindString(6, uploadFileEntity.fileType);
        sqliteStatement.bindString(7, uploadFileEntity.status);
        // Each nullable field is checked before binding; the non-null fields bound with bindString
        // must not be null.
        if (uploadFileEntity.draftMessageId == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindLong(8, uploadFileEntity.draftMessageId.longValue());
        }
        if (uploadFileEntity.pendingMessageId == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindString(9, uploadFileEntity.pendingMessageId);
        }
        if (uploadFileEntity.retryCount == null) {
            sqliteStatement.bindNull(10);
        } else {
            sqliteStatement.bindLong(10, uploadFileEntity.retryCount.intValue());
        }
        sqliteStatement.bindLong(11, uploadFileEntity.size);
        if (uploadFileEntity.compressedPath == null) {
            sqliteStatement.bindNull(12);
        } else {
            sqliteStatement.bindString(12, uploadFileEntity.compressedPath);
        }
        // audioRecording is stored as 1 for true and 0 for false, and isScheduledMessageDraft at
        // index 16 the same way.
        sqliteStatement.bindLong(13, uploadFileEntity.audioRecording ? 1L : 0L);
        UploadType uploadType = uploadFileEntity.uploadType;
        String uploadTypeName;
        // Only AVATAR and FILES map to strings, and a null uploadType throws NullPointerException
        // at the switch. Any other constant reaches default, so the insert fails with
        // IllegalArgumentException until a case is added here.
        switch (uploadType) {
            case AVATAR:
                uploadTypeName = "AVATAR";
                break;
            case FILES:
                uploadTypeName = "FILES";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + uploadType);
        }
        sqliteStatement.bindString(14, uploadTypeName);
        if (uploadFileEntity.scheduledMessageId == null) {
            sqliteStatement.bindNull(15);
        } else {
            sqliteStatement.bindString(15, uploadFileEntity.scheduledMessageId);
        }
        sqliteStatement.bindLong(16, uploadFileEntity.isScheduledMessageDraft ? 1L : 0L);
    }
}
