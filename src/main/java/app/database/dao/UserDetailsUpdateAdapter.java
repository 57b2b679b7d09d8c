package app.database.dao;

import app.sqlite.f_2;
import androidx.room.a0_2;
import androidx.room.j_2;
import app.entity.UserProfileUpdate;
import com.alrilia.feature.custom_status.api.CustomStatus;

/**
 * Updates an existing user_details row from a UserProfileUpdate. Columns outside the SET list,
 * such as invitedBy, activeUntil, isAlriliaBot and snooze, keep their stored values.
 */
public final class UserDetailsUpdateAdapter extends j_2 {
    public final StringUpdateDao outer;

    public UserDetailsUpdateAdapter(StringUpdateDao dao, a0_2 database) {
        super(database);
        this.outer = dao;
    }

    @Override
    public final String b() {
        // With OR ABORT, a constraint conflict aborts the statement instead of replacing a row.
        // The match is on userId alone.
        return "UPDATE OR ABORT `user_details` SET `userId` = ?,`avatar` = ?,`avatarFullSize` = ?,`workspaceId` = ?,`email` = ?,`name` = ?,`role` = ?,`status` = ?,`customStatus` = ?,`timeZone` = ?,`title` = ?,`phone` = ?,`isAddonBot` = ? WHERE `userId` = ?";
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        UserProfileUpdate userProfileUpdate = (UserProfileUpdate) obj;
        sqliteStatement.n(1, userProfileUpdate.userId);
        sqliteStatement.n(2, userProfileUpdate.avatar);
        sqliteStatement.n(3, userProfileUpdate.avatarFullSize);
        sqliteStatement.n(4, userProfileUpdate.workspaceId);
        sqliteStatement.n(5, userProfileUpdate.email);
        sqliteStatement.n(6, userProfileUpdate.name);
        // Role and status are already strings here, so no converter runs, unlike the insert
        // adapter.
        sqliteStatement.n(7, userProfileUpdate.role);
        sqliteStatement.n(8, userProfileUpdate.status);
        StringUpdateDao stringUpdateDao = this.outer;
        CustomStatus customStatus = userProfileUpdate.customStatus;
        stringUpdateDao.customStatusAdapter.getClass();
        // A null custom status becomes "", the same value the insert adapter writes.
        String json = "";
        if (customStatus != null) {
            json = stringUpdateDao.customStatusAdapter.adapter.toJson(customStatus);
        }
        sqliteStatement.n(9, json);
        sqliteStatement.n(10, userProfileUpdate.timeZone);
        sqliteStatement.n(11, userProfileUpdate.title);
        sqliteStatement.n(12, userProfileUpdate.phone);
        sqliteStatement.M(13, (long) (userProfileUpdate.isAddonBot ? 1 : 0));
        // userId is set twice, once as the new value at 1 and once as the WHERE key at 14.
        sqliteStatement.n(14, userProfileUpdate.userId);
    }
}
