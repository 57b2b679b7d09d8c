package app.activeUser;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.json.adapters.AppUtils;

import com.google.android.gms.internal.measurement.j1_2;
import com.alrilia.feature.custom_status.api.CustomStatus;

import dbutil.CursorColumnIndex;
import dbutil.CursorQueryUtil;

import app.entity.AccountState;
import app.entity.MemberRole;

import java.util.concurrent.Callable;

/**
 * Reads at most one active user from the query and returns it, or null when the query has no rows.
 */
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
    Cursor cursorQuery = CursorQueryUtil.query(database, query, false);
    try {
      int userIdColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "userId");
      int nameColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "name");
      int workspaceIdColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "workspaceId");
      int statusColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "status");
      int invitedByColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "invitedBy");
      int activeUntilColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "activeUntil");
      int customStatusColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "customStatus");
      int avatarFullSizeColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "avatarFullSize");
      int avatarScaledPathColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "avatarScaledPath");
      int roleColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "role");
      int emailColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "email");
      int timeZoneIdColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "timeZoneId");
      int titleColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "title");
      int phoneColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "phone");
      int broadcastWarningShownTsColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "broadcastWarningShownTs");
      int automaticallyTimeZoneColumn = CursorColumnIndex.getColumnIndex(cursorQuery, "automaticallyTimeZone");
      // Only the first row is read; any further rows are ignored, and an empty result gives null.
      if (cursorQuery.moveToFirst()) {
        String userId = cursorQuery.getString(userIdColumn);
        String name = cursorQuery.getString(nameColumn);
        String workspaceId = cursorQuery.getString(workspaceIdColumn);
        String statusValue = cursorQuery.getString(statusColumn);
        // getClass() only throws a NullPointerException if the converter field is null; the
        // parsing itself is the static call below.
        dao.statusConverter.getClass();
        AccountState accountState = AppUtils.parseStatus(statusValue);
        String invitedBy = cursorQuery.isNull(invitedByColumn) ? null : cursorQuery.getString(invitedByColumn);
        // getLong returns 0 for a SQL NULL, so the isNull check keeps "no value" apart from a
        // timestamp of 0.
        if (cursorQuery.isNull(activeUntilColumn)) {
          activeUntil = null;
        } else {
          activeUntil = Long.valueOf(cursorQuery.getLong(activeUntilColumn));
        }
        String customStatusValue = cursorQuery.isNull(customStatusColumn) ? null : cursorQuery.getString(customStatusColumn);
        // A null column reaches the converter as null rather than being skipped.
        CustomStatus customStatus = dao.customStatusConverter.parse(customStatusValue);
        String avatarFullSize = cursorQuery.getString(avatarFullSizeColumn);
        String avatarScaledPath = cursorQuery.getString(avatarScaledPathColumn);
        String roleValue = cursorQuery.getString(roleColumn);
        dao.roleConverter.getClass();
        MemberRole memberRole = j1_2.b(roleValue);
        String email = cursorQuery.getString(emailColumn);
        String timeZoneId = cursorQuery.getString(timeZoneIdColumn);
        String title = cursorQuery.isNull(titleColumn) ? null : cursorQuery.getString(titleColumn);
        String phone = cursorQuery.isNull(phoneColumn) ? null : cursorQuery.getString(phoneColumn);
        Long broadcastWarningShownTs = cursorQuery.isNull(broadcastWarningShownTsColumn) ? null : Long.valueOf(cursorQuery.getLong(broadcastWarningShownTsColumn));
        // The flag is stored as an integer; any non-zero value, not just 1, reads as true.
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
      // The query is released after this single run, so an instance supports only one call().
      query.release();
    }
  }
}
