/*
 * Binds a UserProfileUpdate to an update of user_details keyed by userId. Room's update adapter
 * uses createQuery for the SQL and bind for each object. Role and status arrive as plain strings
 * and are bound as given, unlike the insert adapter, which converts them from enums.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.entity.UserProfileUpdate;
import com.alrilia.feature.custom_status.api.CustomStatus;

/**
 * Updates an existing user_details row from a UserProfileUpdate. Columns outside the SET list,
 * such as invitedBy, activeUntil, isAlriliaBot and snooze, keep their stored values.
 */
public final class UserDetailsUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final StringUpdateDao outer;

    public UserDetailsUpdateAdapter(StringUpdateDao dao, RoomDatabase database) {
        super(database);
        this.outer = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `user_details` SET `userId` = ?,`avatar` = ?,`avatarFullSize` = ?,`workspaceId` = ?,`email` = ?,`name` = ?,`role` = ?,`status` = ?,`customStatus` = ?,`timeZone` = ?,`title` = ?,`phone` = ?,`isAddonBot` = ? WHERE `userId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        UserProfileUpdate userProfileUpdate = (UserProfileUpdate) obj;
        // userId is bound twice: at 1 for the SET list and at 14 for the WHERE clause. The key
        // column is therefore rewritten with the same value, and an update whose userId matches no
        // row changes nothing.
        sqliteStatement.bindString(1, userProfileUpdate.getUserId());
        sqliteStatement.bindString(2, userProfileUpdate.getAvatar());
        sqliteStatement.bindString(3, userProfileUpdate.getAvatarFullSize());
        sqliteStatement.bindString(4, userProfileUpdate.getWorkspaceId());
        sqliteStatement.bindString(5, userProfileUpdate.getEmail());
        sqliteStatement.bindString(6, userProfileUpdate.getName());
        sqliteStatement.bindString(7, userProfileUpdate.getRole());
        sqliteStatement.bindString(8, userProfileUpdate.getStatus());
        StringUpdateDao stringUpdateDao = this.outer;
        CustomStatus customStatus = userProfileUpdate.getCustomStatus();
        stringUpdateDao.customStatusAdapter.getClass();
        // The custom status JSON comes from the DAO's adapter. When there is none, an empty string
        // is bound, so this path never writes SQL NULL to customStatus.
        String json = "";
        if (customStatus != null) {
            json = stringUpdateDao.customStatusAdapter.adapter.toJson(customStatus);
        }
        sqliteStatement.bindString(9, json);
        sqliteStatement.bindString(10, userProfileUpdate.getTimeZone());
        sqliteStatement.bindString(11, userProfileUpdate.getTitle());
        sqliteStatement.bindString(12, userProfileUpdate.getPhone());
        // isAddonBot is written as 1 or 0, the same encoding the insert adapter uses.
        sqliteStatement.bindLong(13, (long) (userProfileUpdate.isAddonBot() ? 1 : 0));
        sqliteStatement.bindString(14, userProfileUpdate.getUserId());
    }
}
