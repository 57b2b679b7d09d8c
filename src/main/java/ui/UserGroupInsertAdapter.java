/*
 * Writes UserGroupEntity objects into the user_group table by binding each entity's eight fields,
 * in column order, to one insert statement. Any existing row with a conflicting key is replaced.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.entities.UserGroupEntity;

public final class UserGroupInsertAdapter extends EntityInsertionAdapter<UserGroupEntity> {
    @Override
    public String createQuery() {
        // Because of INSERT OR REPLACE, inserting a group whose key already exists overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `user_group` (`id`,`name`,`handle`,`description`,`workspaceId`,`deactivated`,`workspaceUserIds`,`channelIds`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, UserGroupEntity userGroupEntity) {
        UserGroupEntity userGroupEntity2 = userGroupEntity;
        supportSQLiteStatement.bindString(1, userGroupEntity2.getId());
        supportSQLiteStatement.bindString(2, userGroupEntity2.getName());
        supportSQLiteStatement.bindString(3, userGroupEntity2.getHandle());
        supportSQLiteStatement.bindString(4, userGroupEntity2.getDescription());
        supportSQLiteStatement.bindString(5, userGroupEntity2.getWorkspaceId());
        // The boolean deactivated flag is stored as an integer: true binds 1 and false binds 0.
        supportSQLiteStatement.bindLong(6, (long) (userGroupEntity2.getDeactivated() ? 1 : 0));
        // The member id and channel id fields are each bound as a single string column.
        supportSQLiteStatement.bindString(7, userGroupEntity2.getWorkspaceUserIds());
        supportSQLiteStatement.bindString(8, userGroupEntity2.getChannelIds());
    }

    protected UserGroupInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
