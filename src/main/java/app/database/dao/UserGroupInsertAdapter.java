/*
 * Room insertion adapter that writes UserGroupEntity objects into user_group with INSERT OR
 * REPLACE, so a row that clashes on a key is replaced rather than rejected.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.UserGroupEntity;

public final class UserGroupInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        UserGroupEntity entity = (UserGroupEntity) value;
        // Bind positions follow the column list in createQuery; deactivated is stored as 1 for
        // true and 0 for false, and the id lists are bound as the strings the entity holds.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getHandle());
        statement.bindString(4, entity.getDescription());
        statement.bindString(5, entity.getWorkspaceId());
        statement.bindLong(6, (long) (entity.getDeactivated() ? 1 : 0));
        statement.bindString(7, entity.getWorkspaceUserIds());
        statement.bindString(8, entity.getChannelIds());
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `user_group` (`id`,`name`,`handle`,`description`,`workspaceId`,`deactivated`,`workspaceUserIds`,`channelIds`) VALUES (?,?,?,?,?,?,?,?)";
    }

    protected UserGroupInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
