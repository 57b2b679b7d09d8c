/*
 * Room insertion adapter for presence_and_status rows; INSERT OR REPLACE replaces any existing row
 * that conflicts on a unique key instead of failing.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.entities.AccountStatus;
import app.entities.PresenceAndStatusEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PresenceAndStatusInsertAdapter extends EntityInsertionAdapter<PresenceAndStatusEntity> {
  public final UserDao userDao;

  public PresenceAndStatusInsertAdapter(UserDao userDao, RoomDatabase database) {
    super(database);
    this.userDao = userDao;
  }
  
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `presence_and_status` (`userId`,`workspaceId`,`status`,`presence`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, PresenceAndStatusEntity entity) {
    statement.bindString(1, entity.getUserId());
    statement.bindString(2, entity.getWorkspaceId());
    
    AccountStatus accountStatus = entity.getStatus();

    // Status is stored by enum constant name, so renaming a constant changes the stored text.
    statement.bindString(3, accountStatus.name());
    // presence is stored as an integer: true becomes 1 and false becomes 0.
    statement.bindLong(4, entity.getPresence() ? 1L : 0L);
  }
}
