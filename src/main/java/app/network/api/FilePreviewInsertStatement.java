package app.network.api;

import androidx.room.a0_2;

import androidx.room.k_2;

import app.filepreview.FilePreview;

import app.json.adapters.IntegerListAdapter;

import java.util.List;

public final class FilePreviewInsertStatement extends k_2 {
    public final FilePreviewDao dao;

    public FilePreviewInsertStatement(FilePreviewDao dao, a0_2 database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // INSERT OR IGNORE: a row that conflicts with an existing key is dropped silently and the
        // stored row stays unchanged.
        return "INSERT OR IGNORE INTO `file_preview` (`id`,`messageId`,`channelId`,`workspaceId`,`owner`,`path`,`mimeType`,`isPublic`,`thumbnail`,`savedTimestampMilli`,`uploadedAtMilli`,`sharedAtMilli`,`size`,`name`,`duration`,`audioRecording`,`waveform`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(a4.f_2 statement, Object item) {
        FilePreview entity = (FilePreview) item;
        statement.n(1, entity.id);

        statement.n(2, entity.messageId);

        statement.n(3, entity.channelId);

        statement.n(4, entity.workspaceId);

        if (entity.owner == null) {
            statement.m0(5);
        } else {
            statement.n(5, entity.owner);
        }

        statement.n(6, entity.path);

        statement.n(7, entity.mimeType);

        // isPublic is stored as 1, 0 or NULL, e.g. TRUE binds 1 and a missing value binds NULL.
        Boolean isPublic = entity.isPublic;
        Integer isPublicValue = null;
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
            statement.m0(8);
        } else {
            statement.M(8, isPublicValue.intValue());
        }

        statement.n(9, entity.thumbnail);

        Long savedTimestamp = entity.savedTimestampMilli;
        if (savedTimestamp == null) {
            statement.m0(10);
        } else {
            statement.M(10, savedTimestamp.longValue());
        }

        statement.M(11, entity.uploadedAtMilli);
        statement.M(12, entity.sharedAtMilli);
        Long size = entity.size;
        if (size == null) {
            statement.m0(13);
        } else {
            statement.M(13, size.longValue());
        }

        statement.n(14, entity.name);
        statement.M(15, entity.duration);
        // audioRecording is never NULL; it binds 1 or 0.
        statement.M(16, (long) (entity.audioRecording ? 1 : 0));
        IntegerListAdapter adapter = dao.integerListAdapter;
        List<Integer> waveform = entity.waveform;
        // The waveform list is stored as a string produced by the integer list adapter.
        statement.n(17, adapter.adapter.e(waveform));
    }
}
