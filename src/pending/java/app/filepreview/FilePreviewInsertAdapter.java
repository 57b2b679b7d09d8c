/*
 * Writes FilePreview objects into file_preview: createQuery gives the 17-column INSERT OR IGNORE
 * text, and bind maps each field to its position in that column list, turning booleans into 0 or 1
 * and the waveform into JSON through the DAO's converter. A row that hits a constraint conflict is
 * skipped by SQLite instead of failing the insert.
 */
package app.filepreview;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import d5.f_2;

import app.converters.IntegersConverter;

import java.util.List;

import app.filepreview.FilePreview;

public final class FilePreviewInsertAdapter extends EntityInsertionAdapter<FilePreview> {
    public final FilePreviewDao filePreviewDao;

    public FilePreviewInsertAdapter(FilePreviewDao filePreviewDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.filePreviewDao = filePreviewDao;
    }

    @Override
    // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // The column order here fixes the parameter positions used in bind; adding or moving a
        // column means shifting every later index there.
        return "INSERT OR IGNORE INTO `file_preview` (`id`,`messageId`,`channelId`,`workspaceId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`uploadedAtMilli`,`sharedAtMilli`,`size`,`name`,`duration`,`audioRecording`,`waveform`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    // androidx.room.EntityInsertionAdapter
    public final void bind(f_2 supportStatement, FilePreview filePreview) {
        Integer valueOf;
        FilePreview filePreview2 = filePreview;
        supportStatement.m(1, filePreview2.id);
        supportStatement.m(2, filePreview2.messageId);
        supportStatement.m(3, filePreview2.channelId);
        supportStatement.m(4, filePreview2.workspaceId);
        String str = filePreview2.owner;
        // owner, isPublic, savedTimestampMilli and size are the nullable fields, so each gets a
        // null branch; the other fields are passed straight through.
        if (str == null) {
            supportStatement.h0(5);
        } else {
            supportStatement.m(5, str);
        }
        supportStatement.m(6, filePreview2.path);
        supportStatement.m(7, filePreview2.mimeType);
        Boolean bool = filePreview2.isPublic;
        if (bool == null) {
            valueOf = null;
        } else {
            // isPublic becomes 1 for true and 0 for false, so Boolean.FALSE is stored as 0, while
            // null stays null.
            valueOf = bool.booleanValue() ? 1 : 0;
        }
        if (valueOf == null) {
            supportStatement.h0(8);
        } else {
            supportStatement.K(8, valueOf.intValue());
        }
        supportStatement.m(9, filePreview2.thumbnail);
        Long l = filePreview2.savedTimestampMilli;
        if (l == null) {
            supportStatement.h0(10);
        } else {
            supportStatement.K(10, l.longValue());
        }
        supportStatement.K(11, filePreview2.uploadedAtMilli);
        supportStatement.K(12, filePreview2.sharedAtMilli);
        Long l2 = filePreview2.size;
        if (l2 == null) {
            supportStatement.h0(13);
        } else {
            supportStatement.K(13, l2.longValue());
        }
        supportStatement.m(14, filePreview2.name);
        supportStatement.K(15, filePreview2.duration);
        supportStatement.K(16, filePreview2.audioRecording ? 1L : 0L);
        // The waveform list is turned into a JSON string by the DAO's converter adapter and stored
        // as text at position 17.
        IntegersConverter integersConverter = this.filePreviewDao.converter;
        List<Integer> list = filePreview2.waveform;
        String json = integersConverter.adapter.toJson(list);
        supportStatement.m(17, json);
    }
}
