/*
 * Maps a WebHookEntity onto the fourteen placeholders of an INSERT OR REPLACE into web_hook, so
 * inserting an entity whose key already exists overwrites the stored row instead of failing. bind
 * must set parameters in the same order as the column list in createQuery.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.WebHookEntity;

public final class WebHookInsertAdapter extends EntityInsertionAdapter {
    protected WebHookInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `web_hook` (`id`,`workspaceId`,`name`,`hidden`,`timestamp`,`description`,`url`,`workspaceUserId`,`channelId`,`disabled`,`deleted`,`avatar`,`avatarFullSize`,`timestampMilli`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // The cast throws ClassCastException if the adapter is given anything but a WebHookEntity.
        WebHookEntity webHookEntity = (WebHookEntity) o;
        statement.bindString(1, webHookEntity.getId());
        statement.bindString(2, webHookEntity.getWorkspaceId());
        statement.bindString(3, webHookEntity.getName());
        // Booleans are stored as integers: true becomes 1 and false 0, as also for disabled and
        // deleted below.
        statement.bindLong(4, webHookEntity.getHidden() ? 1L : 0);
        String timestamp = webHookEntity.getTimestamp();
        // timestamp, description, url and channelId may be null and are stored as SQL NULL; the
        // other string fields go straight to bindString.
        if (timestamp == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, timestamp);
        }
        String description = webHookEntity.getDescription();
        if (description == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, description);
        }
        String url = webHookEntity.getUrl();
        if (url == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, url);
        }
        statement.bindString(8, webHookEntity.getWorkspaceUserId());
        String channelId = webHookEntity.getChannelId();
        if (channelId == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, channelId);
        }
        statement.bindLong(10, webHookEntity.getDisabled() ? 1L : 0);
        statement.bindLong(11, webHookEntity.getDeleted() ? 1L : 0);
        statement.bindString(12, webHookEntity.getAvatar());
        statement.bindString(13, webHookEntity.getAvatarFullSize());
        // timestampMilli is a primitive, so it is bound as a number and never as NULL.
        statement.bindLong(14, webHookEntity.getTimestampMilli());
    }
}
