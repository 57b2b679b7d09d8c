package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.entities.UserGroupEntity;

/**
 * Writes user groups and replaces any existing row that conflicts on a key. This is what makes
 * replaceAll's insert an upsert.
 */
public final class UserGroupInsertAdapter extends EntityInsertionAdapter<UserGroupEntity> {
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `user_group` (`id`,`name`,`handle`,`description`,`workspaceId`,`deactivated`,`workspaceUserIds`,`channelIds`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(d5.f_2 supportSQLiteStatement, UserGroupEntity userGroupEntity) {
        UserGroupEntity userGroupEntity2 = userGroupEntity;
        // Positions 1 to 8 follow the column list in createQuery. Reordering either side writes
        // values into the wrong columns.
        supportSQLiteStatement.m(1, userGroupEntity2.id);
        supportSQLiteStatement.m(2, userGroupEntity2.name);
        supportSQLiteStatement.m(3, userGroupEntity2.handle);
        supportSQLiteStatement.m(4, userGroupEntity2.description);
        supportSQLiteStatement.m(5, userGroupEntity2.workspaceId);
        // deactivated is stored as 1 or 0.
        supportSQLiteStatement.K(6, (long) (userGroupEntity2.deactivated ? 1 : 0));
        supportSQLiteStatement.m(7, userGroupEntity2.workspaceUserIds);
        supportSQLiteStatement.m(8, userGroupEntity2.channelIds);
    }

    protected UserGroupInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
