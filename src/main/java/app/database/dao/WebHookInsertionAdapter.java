/*
 * Maps a WebHookEntity onto the fourteen placeholders of an INSERT OR REPLACE into web_hook, so
 * inserting a hook whose key already exists overwrites the stored row instead of failing. Room
 * calls bind once per entity with the statement it compiled from createQuery.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.WebHookEntity;

public final class WebHookInsertionAdapter extends EntityInsertionAdapter {
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `web_hook` (`id`,`workspaceId`,`name`,`hidden`,`timestamp`,`description`,`url`,`workspaceUserId`,`channelId`,`disabled`,`deleted`,`avatar`,`avatarFullSize`,`timestampMilli`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    // Positions 1 to 14 follow the column list in createQuery, so adding or reordering a column
    // needs both changed together.
    WebHookEntity webHookEntity = (WebHookEntity) obj;
    statement.bindString(1, webHookEntity.getId());
    statement.bindString(2, webHookEntity.getWorkspaceId());
    statement.bindString(3 , webHookEntity.getName());
    // Booleans are stored as integers, true as 1 and false as 0.
    statement.bindLong(4, webHookEntity.getHidden() ? 1 : 0);

    // Only timestamp, description, url and channelId have a null branch; the other string getters
    // are bound directly, so they are expected to return values.
    if (webHookEntity.getTimestamp() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5 , webHookEntity.getTimestamp());
    }

    if (webHookEntity.getDescription() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6 , webHookEntity.getDescription());
    }

    if (webHookEntity.getUrl() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7 , webHookEntity.getUrl());
    }

    statement.bindString(8 , webHookEntity.getWorkspaceUserId());

    if (webHookEntity.getChannelId() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9 , webHookEntity.getChannelId());
    }

    statement.bindLong(10, webHookEntity.getDisabled() ? 1 : 0);
    statement.bindLong(11, webHookEntity.getDeleted() ? 1 : 0);
    statement.bindString(12 , webHookEntity.getAvatar());
    statement.bindString(13 , webHookEntity.getAvatarFullSize());
    // The millisecond timestamp is bound as a long, separate from the string timestamp in position
    // 5.
    statement.bindLong(14, webHookEntity.getTimestampMilli());
  }

  protected WebHookInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
