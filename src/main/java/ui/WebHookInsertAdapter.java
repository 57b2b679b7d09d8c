package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.WebHookEntity;

/**
 * Binds a WebHookEntity to the 14 placeholders. Each bind index equals the column's position in
 * createQuery.
 */
public final class WebHookInsertAdapter extends EntityInsertionAdapter {
    protected WebHookInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row with a conflicting key is overwritten instead of rejected.
        return "INSERT OR REPLACE INTO `web_hook` (`id`,`workspaceId`,`name`,`hidden`,`timestamp`,`description`,`url`,`workspaceUserId`,`channelId`,`disabled`,`deleted`,`avatar`,`avatarFullSize`,`timestampMilli`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        WebHookEntity webHookEntity = (WebHookEntity) o;
        statement.bindString(1, webHookEntity.id);
        statement.bindString(2, webHookEntity.workspaceId);
        statement.bindString(3, webHookEntity.name);
        // hidden, disabled and deleted are stored as 1 or 0.
        statement.bindLong(4, webHookEntity.hidden ? 1L : 0);
        // timestamp, description, url and channelId may be null and become SQL NULL. Every other
        // string goes through bindString and must be non-null.
        String timestamp = webHookEntity.timestamp;
        if (timestamp == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, timestamp);
        }
        String description = webHookEntity.description;
        if (description == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, description);
        }
        String url = webHookEntity.url;
        if (url == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, url);
        }
        statement.bindString(8, webHookEntity.workspaceUserId);
        String channelId = webHookEntity.channelId;
        if (channelId == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, channelId);
        }
        statement.bindLong(10, webHookEntity.disabled ? 1L : 0);
        statement.bindLong(11, webHookEntity.deleted ? 1L : 0);
        statement.bindString(12, webHookEntity.avatar);
        statement.bindString(13, webHookEntity.avatarFullSize);
        statement.bindLong(14, webHookEntity.timestampMilli);
    }
}
