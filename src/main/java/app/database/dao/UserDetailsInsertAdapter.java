package app.database.dao;

import app.sqlite.f_2;
import androidx.room.a0_2;
import androidx.room.k_2;
import app.entity.UserDetailsEntity;
import com.alrilia.feature.custom_status.api.CustomStatus;

/**
 * Writes one UserDetailsEntity per row. INSERT OR REPLACE overwrites any row that conflicts on a
 * unique key.
 */
public final class UserDetailsInsertAdapter extends k_2 {
    public final StringUpdateDao outer;

    public UserDetailsInsertAdapter(StringUpdateDao dao, a0_2 database) {
        super(database);
        this.outer = dao;
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `user_details` (`userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        UserDetailsEntity userDetailsEntity = (UserDetailsEntity) obj;
        // Positions 1 to 17 follow the column list in b(). Adding or moving a column means
        // changing both the SQL and these indexes.
        sqliteStatement.n(1, userDetailsEntity.userId);
        sqliteStatement.n(2, userDetailsEntity.avatar);
        sqliteStatement.n(3, userDetailsEntity.avatarFullSize);
        sqliteStatement.n(4, userDetailsEntity.workspaceId);
        sqliteStatement.n(5, userDetailsEntity.email);
        // Only invitedBy and activeUntil have a null branch. Every other field goes to the
        // statement as it is.
        if (userDetailsEntity.invitedBy == null) {
            sqliteStatement.m0(6);
        } else {
            sqliteStatement.n(6, userDetailsEntity.invitedBy);
        }
        if (userDetailsEntity.activeUntil == null) {
            sqliteStatement.m0(7);
        } else {
            sqliteStatement.M(7, userDetailsEntity.activeUntil);
        }
        sqliteStatement.n(8, userDetailsEntity.name);
        // getClass() serves only as a null check on the converter.
        this.outer.roleConverter.getClass();
        cp.k_2.f("roleEntity", userDetailsEntity.role);
        // Role and status are stored by name(), so renaming an enum constant leaves older rows
        // with the old text.
        sqliteStatement.n(9, userDetailsEntity.role.name());
        this.outer.statusConverter.getClass();
        cp.k_2.f("statusEntity", userDetailsEntity.status);
        sqliteStatement.n(10, userDetailsEntity.status.name());
        StringUpdateDao stringUpdateDao = this.outer;
        CustomStatus customStatus = userDetailsEntity.customStatus;
        stringUpdateDao.customStatusAdapter.getClass();
        // A missing custom status is stored as an empty string
        String json = "";
        if (customStatus != null) {
            json = stringUpdateDao.customStatusAdapter.adapter.toJson(customStatus);
        }
        sqliteStatement.n(11, json);
        // Both bot flags are written as 1 or 0.
        sqliteStatement.M(12, (long) (userDetailsEntity.isAlriliaBot ? 1 : 0));
        sqliteStatement.M(13, (long) (userDetailsEntity.isAddonBot ? 1 : 0));
        sqliteStatement.n(14, userDetailsEntity.timeZone);
        sqliteStatement.M(15, userDetailsEntity.snooze);
        sqliteStatement.n(16, userDetailsEntity.title);
        sqliteStatement.n(17, userDetailsEntity.phone);
    }
}
