/*
 * Loads the active user together with the permissions of that user's workspace in one Room read.
 * call() first scans the whole cursor to gather workspace ids into a map and asks the DAO to fetch
 * permissions for that map. It then rewinds and builds the result from the first row only. The
 * query object is not released by call(); it is released only when this callable is finalized.
 */
package app.activeUser;

import app.database.converter.UserRoleConverter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.json.adapters.AppUtils;
import androidx.collection.ArrayMap;
import com.alrilia.feature.custom_status.api.CustomStatus;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.AccountState;
import app.entity.MemberRole;
import app.entity.WorkspacePermissionsEntity;

import java.util.concurrent.Callable;

public final class ActiveUserWithWorkspaceQuery implements Callable<ActiveUserWithPermissions> {
  public final RoomSQLiteQuery query;

  public final ActiveUserDaoImpl dao;

  public ActiveUserWithWorkspaceQuery(ActiveUserDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * Releasing here rather than in call() leaves the query bound for every later call of this
   * callable.
   */
  @Override
  public final void finalize() {
    this.query.release();
  }

  @Override // java.util.concurrent.Callable
  public final ActiveUserWithPermissions call() {
    ActiveUserEntity activeUserEntity;
    WorkspacePermissionsEntity workspacePermissionsEntity;
    Long activeUntil;
    boolean automaticallyTimeZone;
    ActiveUserDaoImpl dao = this.dao;
    Cursor cursorQuery = DBUtil.query(dao.database, this.query, true);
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
      // Collect every workspace id first so the related permissions are loaded in one pass
      ArrayMap<String, WorkspacePermissionsEntity> workspacePermissions = new ArrayMap<>();
      // Keys start mapped to null. Duplicate ids collapse into one key, and rows with a null
      // workspaceId add nothing.
      while (cursorQuery.moveToNext()) {
        if (!cursorQuery.isNull(workspaceIdColumn)) {
          workspacePermissions.put(cursorQuery.getString(workspaceIdColumn), null);
        }
      }
      // Rewinds to before the first row once the id pass is done, so the cursor is read again from
      // its start.
      cursorQuery.moveToPosition(-1);
      // Any key whose value is still null after this call yields null permissions at the lookup
      // below.
      dao.fetchWorkspacePermissions(workspacePermissions);
      // Only the first row is turned into a result; an empty cursor skips to the null return.
      if (cursorQuery.moveToFirst()) {
        // A row with every user column null has no active user
        if (cursorQuery.isNull(userIdColumn) && cursorQuery.isNull(nameColumn) && cursorQuery.isNull(workspaceIdColumn) && cursorQuery.isNull(statusColumn) && cursorQuery.isNull(invitedByColumn) && cursorQuery.isNull(activeUntilColumn) && cursorQuery.isNull(customStatusColumn) && cursorQuery.isNull(avatarFullSizeColumn) && cursorQuery.isNull(avatarScaledPathColumn) && cursorQuery.isNull(roleColumn) && cursorQuery.isNull(emailColumn) && cursorQuery.isNull(timeZoneIdColumn) && cursorQuery.isNull(titleColumn) && cursorQuery.isNull(phoneColumn) && cursorQuery.isNull(broadcastWarningShownTsColumn) && cursorQuery.isNull(automaticallyTimeZoneColumn)) {
          activeUserEntity = null;
        } else {
          String userId = cursorQuery.getString(userIdColumn);
          String name = cursorQuery.getString(nameColumn);
          String workspaceId = cursorQuery.getString(workspaceIdColumn);
          String statusValue = cursorQuery.getString(statusColumn);
          // getClass() only throws if the converter field is null; the status is parsed by the
          // static AppUtils.parseStatus.
          dao.statusConverter.getClass();
          AccountState accountState = AppUtils.parseStatus(statusValue);
          String invitedBy = cursorQuery.isNull(invitedByColumn) ? null : cursorQuery.getString(invitedByColumn);
          if (cursorQuery.isNull(activeUntilColumn)) {
            activeUntil = null;
          } else {
            activeUntil = Long.valueOf(cursorQuery.getLong(activeUntilColumn));
          }
          String customStatusValue = cursorQuery.isNull(customStatusColumn) ? null : cursorQuery.getString(customStatusColumn);
          // The converter receives null when the customStatus column is null.
          CustomStatus customStatus = dao.customStatusConverter.fromJson(customStatusValue);
          String avatarFullSize = cursorQuery.getString(avatarFullSizeColumn);
          String avatarScaledPath = cursorQuery.getString(avatarScaledPathColumn);
          String roleValue = cursorQuery.getString(roleColumn);
          dao.roleConverter.getClass();
          // As with status, the converter field is only null-checked, and the role comes from the
          // static UserRoleConverter.fromString.
          MemberRole memberRole = UserRoleConverter.fromString(roleValue);
          String email = cursorQuery.getString(emailColumn);
          String timeZoneId = cursorQuery.getString(timeZoneIdColumn);
          String title = cursorQuery.isNull(titleColumn) ? null : cursorQuery.getString(titleColumn);
          String phone = cursorQuery.isNull(phoneColumn) ? null : cursorQuery.getString(phoneColumn);
          Long broadcastWarningShownTs = cursorQuery.isNull(broadcastWarningShownTsColumn) ? null : Long.valueOf(cursorQuery.getLong(broadcastWarningShownTsColumn));
          // The flag is stored as an integer: 1 gives true, 0 gives false, and any other nonzero
          // value also gives true.
          if (cursorQuery.getInt(automaticallyTimeZoneColumn) != 0) {
            automaticallyTimeZone = true;
          } else {
            automaticallyTimeZone = false;
          }
          activeUserEntity = new ActiveUserEntity(userId, name, workspaceId, accountState, invitedBy, activeUntil, customStatus, avatarFullSize, avatarScaledPath, memberRole, email, timeZoneId, title, phone, broadcastWarningShownTs, automaticallyTimeZone);
        }
        // Permissions follow the row's workspaceId even when the user is null, so an all-null row
        // returns an ActiveUserWithPermissions holding null and null.
        if (cursorQuery.isNull(workspaceIdColumn)) {
          workspacePermissionsEntity = null;
        } else {
          workspacePermissionsEntity = workspacePermissions.getOrDefault(cursorQuery.getString(workspaceIdColumn), null);
        }
        return new ActiveUserWithPermissions(activeUserEntity, workspacePermissionsEntity);
      }
      return null;
    } finally {
      // Only the cursor is closed here; the query stays alive until finalize.
      cursorQuery.close();
    }
  }
}
