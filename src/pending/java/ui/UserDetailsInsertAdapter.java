/*
 * Binds a UserDetailsEntity into Room's INSERT OR REPLACE statement for user_details, one value
 * for each of the 19 placeholders in column order. Enums are stored by name, booleans as 1 or 0,
 * and the custom status as JSON from the DAO's CustomStatusConverter. invitedBy, activeUntil and
 * customStatusCode become NULL when absent.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.entities.UserDetailsEntity;
import app.entities.AccountStatus;
import app.entities.WorkspaceMemberRole;
import com.alrilia.feature.custom_status.api.CustomStatus;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converters.CustomStatusConverter;

public final class UserDetailsInsertAdapter extends EntityInsertionAdapter<UserDetailsEntity> {
  public final UserDao userDao;

  public UserDetailsInsertAdapter(UserDao userDao, RoomDatabase database) {
      super(database);
      this.userDao = userDao;
  }
  
  @Override
  public final String createQuery() {
    // OR REPLACE means an insert that conflicts on a unique key overwrites the existing row. The
    // bind indexes in bind() follow this column list exactly.
    return "INSERT OR REPLACE INTO `user_details` (`userId`,`avatar`,`avatarFullSize`,`workspaceId`,`email`,`invitedBy`,`activeUntil`,`name`,`role`,`status`,`customStatus`,`customStatusCode`,`isAlriliaBot`,`isAddonBot`,`timeZone`,`snooze`,`title`,`phone`,`nameWithoutDiacriticsAndChannelSeparator`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, UserDetailsEntity entity) {
    statement.bindString(1, entity.userId);
    statement.bindString(2, entity.avatar);
    statement.bindString(3, entity.avatarFullSize);
    statement.bindString(4, entity.workspaceId);
    statement.bindString(5, entity.email);
    if (entity.invitedBy == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.invitedBy);
    }
    if (entity.activeUntil == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.activeUntil);
    }
    statement.bindString(8, entity.name);

    WorkspaceMemberRole workspaceMemberRole = entity.role;

    // The enum constant's name is what gets stored, so renaming a constant changes the stored
    // text. UserLoader turns it back through UserRoleConverter.fromString.
    statement.bindString(9, workspaceMemberRole.name());

    AccountStatus accountStatus = entity.status;

    statement.bindString(10, accountStatus.name());
    CustomStatusConverter customStatusConverter = this.userDao.customStatusConverter;
    CustomStatus status = entity.customStatus;
    // A null custom status is stored as an empty string, not NULL, so this adapter never leaves
    // that column NULL. UserLoader then passes "" to toCustomStatus for such rows.
    String json2 = "";
    if (status != null) {
      json2 = customStatusConverter.getAdapter().toJson(status);
    }
    statement.bindString(11, json2);
    if (entity.customStatusCode == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.customStatusCode);
    }
    // Booleans become 1 or 0, and UserLoader reads any non-zero value back as true.
    statement.bindLong(13, entity.isAlriliaBot ? 1L : 0L);
    statement.bindLong(14, entity.isAddonBot ? 1L : 0L);
    statement.bindString(15, entity.timeZone);
    // snooze is bound as a long with no null branch.
    statement.bindLong(16, entity.snooze);
    statement.bindString(17, entity.title);
    statement.bindString(18, entity.phone);
    statement.bindString(19, entity.nameWithoutDiacriticsAndChannelSeparator);
  }
}
