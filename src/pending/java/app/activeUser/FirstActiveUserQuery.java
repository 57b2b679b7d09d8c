/*
 * Maps the first row of a Room query to an ActiveUserEntity, or returns null when no row is found.
 * call() resolves column indices by name and reads nullable columns behind isNull checks. It
 * converts status, custom status and role through the DAO's converters. The cursor is closed after
 * each call, while the query itself is released only on finalization, so the query stays bound
 * across calls.
 */
package app.activeUser;

import app.database.converter.UserRoleConverter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.json.adapters.AppUtils;
import com.alrilia.feature.custom_status.api.CustomStatus;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.AccountState;
import app.entity.MemberRole;

import java.util.concurrent.Callable;

public final class FirstActiveUserQuery implements Callable<ActiveUserEntity> {
  public final RoomSQLiteQuery query;

  public final ActiveUserDaoImpl dao;

  public FirstActiveUserQuery(ActiveUserDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final void finalize() {
    this.query.release();
  }

  @Override // java.util.concurrent.Callable
  public final ActiveUserEntity call() {
    ActiveUserEntity activeUserEntity;
    Long activeUntil;
    ActiveUserDaoImpl dao = this.dao;
    Cursor cursorQuery = DBUtil.query(dao.database, this.query, false);
    try {
      int userIdColumn = CursorUtil.getColumnIndex(cursorQuery, "userId");
      int nameColumn = CursorUtil.getColumnIndex(cursorQuery, "name");
      int workspaceIdColumn = CursorUtil.getColumnIndex(cursorQuery, "workspaceId");
      int statusColumn = CursorUtil.getColumnIndex(cursorQuery, "status");
      int invitedByColumn = CursorUtil.getColumnIndex(cursorQuery, "invitedBy");
      int activeUntilColumn = CursorUtil.getColumnIndex(cursorQuery, "activeUntil");
      int customStatusColumn = CursorUtil.getColumnIndex(cursorQuery, "customStatus");
      int avatarFullSizeColumn = CursorUtil.getColumnIndex(cursorQuery, "avatarFullSize");
      int avatarScaledPathColumn = CursorUtil.getColumnIndex(cursorQuery, "avatarScaledPath");
      int roleColumn = CursorUtil.getColumnIndex(cursorQuery, "role");
      int emailColumn = CursorUtil.getColumnIndex(cursorQuery, "email");
      int timeZoneIdColumn = CursorUtil.getColumnIndex(cursorQuery, "timeZoneId");
      int titleColumn = CursorUtil.getColumnIndex(cursorQuery, "title");
      int phoneColumn = CursorUtil.getColumnIndex(cursorQuery, "phone");
      int broadcastWarningShownTsColumn = CursorUtil.getColumnIndex(cursorQuery, "broadcastWarningShownTs");
      int automaticallyTimeZoneColumn = CursorUtil.getColumnIndex(cursorQuery, "automaticallyTimeZone");
      // Defaults to false and is switched to true only for a nonzero column value: for example, 1
      // gives true and 0 leaves it false.
      boolean automaticallyTimeZone = false;
      // A present row is always mapped, even one whose columns are all null; there is no all-null
      // check here.
      if (cursorQuery.moveToFirst()) {
        String userId = cursorQuery.getString(userIdColumn);
        String name = cursorQuery.getString(nameColumn);
        String workspaceId = cursorQuery.getString(workspaceIdColumn);
        String statusValue = cursorQuery.getString(statusColumn);
        // getClass() only null-checks statusConverter; the static AppUtils.parseStatus does the
        // parsing.
        dao.statusConverter.getClass();
        AccountState accountState = AppUtils.parseStatus(statusValue);
        String invitedBy = cursorQuery.isNull(invitedByColumn) ? null : cursorQuery.getString(invitedByColumn);
        if (cursorQuery.isNull(activeUntilColumn)) {
          activeUntil = null;
        } else {
          activeUntil = Long.valueOf(cursorQuery.getLong(activeUntilColumn));
        }
        String customStatusValue = cursorQuery.isNull(customStatusColumn) ? null : cursorQuery.getString(customStatusColumn);
        // A null column passes null into fromJson.
        CustomStatus customStatus = dao.customStatusConverter.fromJson(customStatusValue);
        String avatarFullSize = cursorQuery.getString(avatarFullSizeColumn);
        String avatarScaledPath = cursorQuery.getString(avatarScaledPathColumn);
        String roleValue = cursorQuery.getString(roleColumn);
        // The role converter field is only null-checked; UserRoleConverter.fromString maps the
        // stored text.
        dao.roleConverter.getClass();
        MemberRole memberRole = UserRoleConverter.fromString(roleValue);
        String email = cursorQuery.getString(emailColumn);
        String timeZoneId = cursorQuery.getString(timeZoneIdColumn);
        String title = cursorQuery.isNull(titleColumn) ? null : cursorQuery.getString(titleColumn);
        String phone = cursorQuery.isNull(phoneColumn) ? null : cursorQuery.getString(phoneColumn);
        Long broadcastWarningShownTs = cursorQuery.isNull(broadcastWarningShownTsColumn) ? null : Long.valueOf(cursorQuery.getLong(broadcastWarningShownTsColumn));
        if (cursorQuery.getInt(automaticallyTimeZoneColumn) != 0) {
          automaticallyTimeZone = true;
        }
        activeUserEntity = new ActiveUserEntity(userId, name, workspaceId, accountState, invitedBy, activeUntil, customStatus, avatarFullSize, avatarScaledPath, memberRole, email, timeZoneId, title, phone, broadcastWarningShownTs, automaticallyTimeZone);
      } else {
        // An empty cursor yields null rather than an exception.
        activeUserEntity = null;
      }
      return activeUserEntity;
    } finally {
      // Only the cursor is closed; the query is left for finalize.
      cursorQuery.close();
    }
  }
}
