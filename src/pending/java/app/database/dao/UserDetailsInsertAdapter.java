/*
 * Maps a UserDetailsEntity onto the 17 placeholders of an insert-or-replace into user_details.
 * Room's insertion adapter calls createQuery for the SQL and bind once for each entity. Because of
 * OR REPLACE, a row that conflicts with a uniqueness constraint is replaced as a whole, nullable
 * and flag columns included. Role, status and custom status are converted through helpers held by
 * the owning DAO.
 */
package app.database.dao;

import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.entity.UserDetailsEntity;
import com.alrilia.feature.custom_status.api.CustomStatus;

public final class UserDetailsInsertAdapter extends EntityInsertionAdapter {
    public final StringUpdateDao outer;

    public UserDetailsInsertAdapter(StringUpdateDao dao, RoomDatabase database) {
        super(database);
        this.outer = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `user_details` (`userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        UserDetailsEntity userDetailsEntity = (UserDetailsEntity) obj;
        sqliteStatement.bindString(1, userDetailsEntity.getUserId());
        sqliteStatement.bindString(2, userDetailsEntity.getAvatar());
        sqliteStatement.bindString(3, userDetailsEntity.getAvatarFullSize());
        sqliteStatement.bindString(4, userDetailsEntity.getWorkspaceId());
        sqliteStatement.bindString(5, userDetailsEntity.getEmail());
        // invitedBy and activeUntil bind SQL NULL when absent. The other plain fields are bound
        // without a null check, and custom status is handled separately below.
        if (userDetailsEntity.getInvitedBy() == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, userDetailsEntity.getInvitedBy());
        }
        if (userDetailsEntity.getActiveUntil() == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindLong(7, userDetailsEntity.getActiveUntil());
        }
        sqliteStatement.bindString(8, userDetailsEntity.getName());
        // The getClass() result is discarded; the call only throws if the converter field is null.
        // checkNotNullParameter then throws if the role is null. After that, name() stores the
        // enum constant's name, so a constant named X is stored as the text X. Status follows the
        // same steps.
        this.outer.roleConverter.getClass();
        Intrinsics.checkNotNullParameter(userDetailsEntity.getRole(), "roleEntity");
        sqliteStatement.bindString(9, userDetailsEntity.getRole().name());
        this.outer.statusConverter.getClass();
        Intrinsics.checkNotNullParameter(userDetailsEntity.getStatus(), "statusEntity");
        sqliteStatement.bindString(10, userDetailsEntity.getStatus().name());
        StringUpdateDao stringUpdateDao = this.outer;
        CustomStatus customStatus = userDetailsEntity.getCustomStatus();
        stringUpdateDao.customStatusAdapter.getClass();
        // A missing custom status is stored as an empty string
        String json = "";
        if (customStatus != null) {
            json = stringUpdateDao.customStatusAdapter.adapter.toJson(customStatus);
        }
        sqliteStatement.bindString(11, json);
        // Booleans are stored as integers, true as 1 and false as 0. The loader reads any non-zero
        // value back as true.
        sqliteStatement.bindLong(12, (long) (userDetailsEntity.isAlriliaBot() ? 1 : 0));
        sqliteStatement.bindLong(13, (long) (userDetailsEntity.isAddonBot() ? 1 : 0));
        sqliteStatement.bindString(14, userDetailsEntity.getTimeZone());
        sqliteStatement.bindLong(15, userDetailsEntity.getSnooze());
        sqliteStatement.bindString(16, userDetailsEntity.getTitle());
        sqliteStatement.bindString(17, userDetailsEntity.getPhone());
    }
}
