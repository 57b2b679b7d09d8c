/*
 * Reads one active user through a Room query. call() resolves every column index and turns the
 * first row, if any, into an ActiveUserEntity through the DAO's converters. It returns null when
 * the cursor is empty. The cursor and the query are both released in the finally block, so the
 * query is given up after the first call.
 */
package app.activeUser;

import app.database.converter.UserRoleConverter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.json.adapters.AppUtils;
import com.alrilia.feature.custom_status.api.CustomStatus;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.AccountState;
import app.entity.MemberRole;

import java.util.concurrent.Callable;

public final class SingleActiveUserQuery implements Callable<ActiveUserEntity> {
  public final RoomSQLiteQuery query;

  public final ActiveUserDaoImpl dao;

  public SingleActiveUserQuery(ActiveUserDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override // java.util.concurrent.Callable
  public final ActiveUserEntity call() {
    ActiveUserEntity activeUserEntity;
    Long activeUntil;
    boolean automaticallyTimeZone;
    ActiveUserDaoImpl dao = this.dao;
    RoomDatabase database = dao.database;
    RoomSQLiteQuery query = this.query;
    Cursor cursorQuery = DBUtil.query(database, query, false);
    try {
      // Each index is looked up by column name, so the mapping does not depend on the column order
      // of the SELECT.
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
      // Unlike the workspace query, a row is mapped even if every column is null; only a missing
      // row gives null.
      if (cursorQuery.moveToFirst()) {
        String userId = cursorQuery.getString(userIdColumn);
        String name = cursorQuery.getString(nameColumn);
        String workspaceId = cursorQuery.getString(workspaceIdColumn);
        String statusValue = cursorQuery.getString(statusColumn);
        // getClass() serves only to throw if statusConverter is null; parsing is done by the
        // static AppUtils.parseStatus.
        dao.statusConverter.getClass();
        AccountState accountState = AppUtils.parseStatus(statusValue);
        // invitedBy, activeUntil, customStatus, title, phone and broadcastWarningShownTs are read
        // behind isNull checks; the other columns are read directly.
        String invitedBy = cursorQuery.isNull(invitedByColumn) ? null : cursorQuery.getString(invitedByColumn);
        if (cursorQuery.isNull(activeUntilColumn)) {
          activeUntil = null;
        } else {
          activeUntil = Long.valueOf(cursorQuery.getLong(activeUntilColumn));
        }
        String customStatusValue = cursorQuery.isNull(customStatusColumn) ? null : cursorQuery.getString(customStatusColumn);
        // A null customStatus column reaches the converter as null.
        CustomStatus customStatus = dao.customStatusConverter.fromJson(customStatusValue);
        String avatarFullSize = cursorQuery.getString(avatarFullSizeColumn);
        String avatarScaledPath = cursorQuery.getString(avatarScaledPathColumn);
        String roleValue = cursorQuery.getString(roleColumn);
        // Same pattern: the field is only null-checked, and the static
        // UserRoleConverter.fromString maps the role text.
        dao.roleConverter.getClass();
        MemberRole memberRole = UserRoleConverter.fromString(roleValue);
        String email = cursorQuery.getString(emailColumn);
        String timeZoneId = cursorQuery.getString(timeZoneIdColumn);
        String title = cursorQuery.isNull(titleColumn) ? null : cursorQuery.getString(titleColumn);
        String phone = cursorQuery.isNull(phoneColumn) ? null : cursorQuery.getString(phoneColumn);
        Long broadcastWarningShownTs = cursorQuery.isNull(broadcastWarningShownTsColumn) ? null : Long.valueOf(cursorQuery.getLong(broadcastWarningShownTsColumn));
        // Stored as an integer: 0 becomes false, and 1 or any other nonzero value becomes true.
        if (cursorQuery.getInt(automaticallyTimeZoneColumn) != 0) {
          automaticallyTimeZone = true;
        } else {
          automaticallyTimeZone = false;
        }
        activeUserEntity = new ActiveUserEntity(userId, name, workspaceId, accountState, invitedBy, activeUntil, customStatus, avatarFullSize, avatarScaledPath, memberRole, email, timeZoneId, title, phone, broadcastWarningShownTs, automaticallyTimeZone);
      } else {
        activeUserEntity = null;
      }
      return activeUserEntity;
    } finally {
      cursorQuery.close();
      // Releasing the query in the same finally means it is given up even if mapping throws.
      query.release();
    }
  }
}
