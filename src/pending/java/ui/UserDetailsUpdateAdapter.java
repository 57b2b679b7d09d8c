/*
 * Binds a UserProfileUpdate into an UPDATE OR ABORT on user_details that matches the row by userId
 * and sets 14 columns. invitedBy, activeUntil, isAlriliaBot, snooze and
 * nameWithoutDiacriticsAndChannelSeparator are not in the SET list, so an update leaves their
 * stored values unchanged. The custom status is written with the same empty-string rule as the
 * insert adapter.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import app.converters.CustomStatusConverter;
import app.entities.UserProfileUpdate;
import com.alrilia.feature.custom_status.api.CustomStatus;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDetailsUpdateAdapter extends EntityDeletionOrUpdateAdapter<UserProfileUpdate> {
    public final UserDao userDao;

    public UserDetailsUpdateAdapter(UserDao userDao, RoomDatabase database) {
        super(database);
        this.userDao = userDao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `user_details` SET `userId` = ?,`avatar` = ?,`avatarFullSize` = ?,`workspaceId` = ?,`email` = ?,`name` = ?,`role` = ?,`status` = ?,`customStatus` = ?,`customStatusCode` = ?,`timeZone` = ?,`title` = ?,`phone` = ?,`isAddonBot` = ? WHERE `userId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, UserProfileUpdate entity) {
        // userId is bound here as the new value and again at index 15 as the WHERE key. Both come
        // from the same getter, so the key column keeps its value.
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getAvatar());
        statement.bindString(3, entity.getAvatarFullSize());
        statement.bindString(4, entity.getWorkspaceId());
        statement.bindString(5, entity.getEmail());
        statement.bindString(6, entity.getName());
        // Role and status arrive as strings from the getters and are bound as they are, whereas
        // the insert adapter stores the enum names.
        statement.bindString(7, entity.getRole());
        statement.bindString(8, entity.getStatus());

        CustomStatusConverter customStatusConverter = this.userDao.customStatusConverter;
        CustomStatus status = entity.getCustomStatus();
        // A missing custom status is written as "" rather than NULL, matching the insert adapter.
        String customStatusJson = "";
        if (status != null) {
            customStatusJson = customStatusConverter.getAdapter().toJson(status);
        }
        statement.bindString(9, customStatusJson);
        if (entity.getCustomStatusCode() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getCustomStatusCode());
        }
        statement.bindString(11, entity.getTimeZone());
        statement.bindString(12, entity.getTitle());
        statement.bindString(13, entity.getPhone());
        // The flag is stored as 1 or 0, the same encoding UserLoader reads back.
        statement.bindLong(14, entity.isAddonBot() ? 1L : 0L);
        statement.bindString(15, entity.getUserId());
    }
}
