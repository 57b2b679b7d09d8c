/*
 * Stores and reads active_user rows through Room. Writes go through an insert adapter, an upsert
 * adapter, a timezone update adapter, a clear statement and a shared statement used by
 * setLastSync. The entity adapters bind all sixteen columns through bindActiveUser. Suspend
 * methods hand task objects to CoroutinesRoom.execute. Reads build ActiveUserEntity rows and pair
 * each with its workspace permissions, which fetchWorkspacePermissions loads in one IN query keyed
 * by workspaceId. The observing flows re-run whenever active_user or workspace_permissions is
 * invalidated.
 */
package app.activeUser;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.converter.UserRoleConverter;
import app.entity.AccountState;
import app.entity.MemberRole;
import app.entity.WorkspacePermissionsEntity;
import app.json.adapters.AppUtils;
import app.json.adapters.CustomStatusAdapter;
import app.workspace.PostingPolicyBasic;
import app.workspace.PostingPolicyFull;
import app.workspace.PostingPolicyMultiChannel;
import app.workspace.PostingPolicyNoGuests;
import app.workspace.PostingPolicyWithOwners;
import app.workspace.PromptFrequency;
import app.workspace.ReminderDelay;
import app.workspace.TimezoneUpdate;

import com.alrilia.feature.custom_status.api.CustomStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the active_user table. The insert, upsert and update adapters and the two
 * shared statements are built once per instance, on the database that owns them.
 */
public final class ActiveUserDaoImpl implements ActiveUserDao {
  /**
   * Every adapter and statement is created on this database, and all suspend, blocking and flow
   * methods run against it.
   */
  public final RoomDatabase database;

  public final AppUtils statusConverter = AppUtils.INSTANCE;

  /**
   * Turns CustomStatus into the JSON stored in column 7 and parses it back when rows are read.
   */
  public final CustomStatusAdapter customStatusConverter = new CustomStatusAdapter();

  public final UserRoleConverter roleConverter = new UserRoleConverter();

  public final EntityInsertionAdapter<ActiveUserEntity> insertionAdapter;

  /**
   * Tries the plain INSERT first. When that hits a unique constraint conflict, it runs the UPDATE
   * adapter keyed by userId, so an existing row is overwritten rather than rejected.
   */
  public final EntityUpsertionAdapter<ActiveUserEntity> upsertionAdapter;

  /**
   * Changes only the timezone columns of one row, matched by userId.
   */
  public final EntityDeletionOrUpdateAdapter<TimezoneUpdate> timezoneUpdateAdapter;

  /**
   * Removes every row of active_user, since the query has no WHERE clause.
   */
  public final SharedSQLiteStatement clearStatement;

  public final UpdateBroadcastWarningStatement broadcastWarningStatement;

  /**
   * Field initializers run before this body, so customStatusConverter already exists when any
   * adapter later calls bindActiveUser.
   */
  public ActiveUserDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ActiveUserEntity>(database) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint conflict such as an existing userId fails the insert instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `active_user` (`userId`,`name`,`workspaceId`,`status`,`invitedBy`,`activeUntil`,`customStatus`,`avatarFullSize`,`avatarScaledPath`,`role`,`email`,`timeZoneId`,`title`,`phone`,`broadcastWarningShownTs`,`automaticallyTimeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ActiveUserEntity entity) {
        bindActiveUser(statement, entity);
      }
    };
    // This adapter is not kept as a field. It only serves as the fallback half of
    // upsertionAdapter.
    EntityDeletionOrUpdateAdapter<ActiveUserEntity> updateAdapter = new EntityDeletionOrUpdateAdapter<ActiveUserEntity>(database) {
      @Override
      protected String createQuery() {
        // Seventeen placeholders: sixteen SET values in table order, then the WHERE key.
        return "UPDATE `active_user` SET `userId` = ?,`name` = ?,`workspaceId` = ?,`status` = ?,`invitedBy` = ?,`activeUntil` = ?,`customStatus` = ?,`avatarFullSize` = ?,`avatarScaledPath` = ?,`role` = ?,`email` = ?,`timeZoneId` = ?,`title` = ?,`phone` = ?,`broadcastWarningShownTs` = ?,`automaticallyTimeZone` = ? WHERE `userId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ActiveUserEntity entity) {
        bindActiveUser(statement, entity);
        // Parameter 17 is the WHERE key. It is bound with the same userId as column 1, so an
        // entity with userId u1 gives SET userId = u1 … WHERE userId = u1 and keeps its key.
        statement.bindString(17, entity.getUserId());
      }
    };
    // Same column list as insertionAdapter but without OR ABORT, so a conflict surfaces as the
    // exception the upsert adapter catches before switching to the update.
    this.upsertionAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<ActiveUserEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT INTO `active_user` (`userId`,`name`,`workspaceId`,`status`,`invitedBy`,`activeUntil`,`customStatus`,`avatarFullSize`,`avatarScaledPath`,`role`,`email`,`timeZoneId`,`title`,`phone`,`broadcastWarningShownTs`,`automaticallyTimeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ActiveUserEntity entity) {
        bindActiveUser(statement, entity);
      }
    }, updateAdapter);
    this.timezoneUpdateAdapter = new EntityDeletionOrUpdateAdapter<TimezoneUpdate>(database) {
      @Override
      protected String createQuery() {
        // userId is written back to itself, so only timeZoneId and automaticallyTimeZone actually
        // change.
        return "UPDATE OR ABORT `active_user` SET `userId` = ?,`timeZoneId` = ?,`automaticallyTimeZone` = ? WHERE `userId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TimezoneUpdate update) {
        statement.bindString(1, update.getUserId());
        statement.bindString(2, update.getTimeZoneId());
        // Booleans are stored as 1 or 0. Reads treat any non-zero value as true.
        statement.bindLong(3, update.getAutomaticallyTimeZone() ? 1L : 0L);
        statement.bindString(4, update.getUserId());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM active_user";
      }
    };
    // setLastSync acquires its statement from here and releases it afterwards.
    this.broadcastWarningStatement = new UpdateBroadcastWarningStatement(database);
  }

  /**
   * Binds the sixteen columns in table order; nullable columns get bindNull.
   */
  public final void bindActiveUser(SupportSQLiteStatement statement, ActiveUserEntity entity) {
    // Positions 1 to 16 must match the column order of both INSERT queries and the first sixteen
    // SET values of the UPDATE. Shifting one column here misplaces every later value.
    statement.bindString(1, entity.getUserId());
    statement.bindString(2, entity.getName());
    statement.bindString(3, entity.getWorkspaceId());
    // Enums are stored by name(). Reads turn them back with AppUtils.parseStatus and
    // UserRoleConverter.fromString.
    statement.bindString(4, entity.getStatus().name());
    if (entity.getInvitedBy() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getInvitedBy());
    }
    if (entity.getActiveUntil() == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, entity.getActiveUntil());
    }
    CustomStatus customStatus = entity.getCustomStatus();
    if (customStatus == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, customStatusConverter.getAdapter().toJson(customStatus));
    }
    statement.bindString(8, entity.getAvatarFullSize());
    statement.bindString(9, entity.getAvatarScaledPath());
    statement.bindString(10, entity.getRole().name());
    statement.bindString(11, entity.getEmail());
    statement.bindString(12, entity.getTimeZoneId());
    if (entity.getTitle() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.getTitle());
    }
    if (entity.getPhone() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getPhone());
    }
    if (entity.getBroadcastWarningShownTs() == null) {
      statement.bindNull(15);
    } else {
      statement.bindLong(15, entity.getBroadcastWarningShownTs());
    }
    statement.bindLong(16, entity.getAutomaticallyTimeZone() ? 1L : 0L);
  }

  @Override
  public Object insert(ActiveUserEntity activeUser, Continuation<? super Unit> continuation) {
    // The true flag makes the insert run inside a transaction on Room's write path.
    return CoroutinesRoom.execute(database, true, new InsertActiveUserTask(this, activeUser), continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new ClearActiveUsersTask(this), continuation);
  }

  @Override
  public Object updateUser(TimezoneUpdate timezoneUpdate, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new SaveMemberTask(this, timezoneUpdate), continuation);
  }

  @Override
  public Object getActiveUser(Continuation<? super ActiveUserEntity> continuation) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM active_user LIMIT 1", 0);
    // Runs outside a transaction with a cancellation signal, so cancelling the calling coroutine
    // can interrupt the query. LIMIT 1 returns at most the first row SQLite yields.
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new SingleActiveUserQuery(this, query), continuation);
  }

  @Override
  public void setLastSync(long timestamp) {
    // Room throws here if this blocking call is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = broadcastWarningStatement.acquire();
    statement.bindLong(1, timestamp);
    // The outer finally hands the shared statement back even when the update throws. The inner one
    // ends the transaction, which rolls back unless setTransactionSuccessful was reached.
    try {
      database.beginTransaction();
      try {
        statement.executeUpdateDelete();
        // Marked successful only after executeUpdateDelete returns, so a failing update commits
        // nothing.
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      broadcastWarningStatement.release(statement);
    }
  }

  @Override
  public Object upsert(ActiveUserEntity activeUser, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new SaveActiveUserTask(this, activeUser), continuation);
  }

  @Override
  public Flow<ActiveUserWithPermissions> observeCurrentUser() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM active_user LIMIT 1", 0);
    // Listing both tables makes the flow emit again when permissions change, not only when user
    // rows do.
    return CoroutinesRoom.createFlow(database, true, new String[]{"workspace_permissions", "active_user"}, new ActiveUserWithWorkspaceQuery(this, query));
  }

  @Override
  public Flow<List<ActiveUserWithPermissions>> observeActiveUsers() {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM active_user", 0);
    // The callable is re-run on every invalidation, so it reuses one acquired query instead of
    // releasing it after the first call.
    return CoroutinesRoom.createFlow(database, true, new String[]{"workspace_permissions", "active_user"}, new Callable<List<ActiveUserWithPermissions>>() {
      @Override
      public List<ActiveUserWithPermissions> call() {
        // The transaction makes the user rows and their permission rows come from one consistent
        // state of the database.
        database.beginTransaction();
        try {
          Cursor cursor = DBUtil.query(database, query, true);
          try {
            int userIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int workspaceIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "workspaceId");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int invitedByColumn = CursorUtil.getColumnIndexOrThrow(cursor, "invitedBy");
            int activeUntilColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activeUntil");
            int customStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customStatus");
            int avatarFullSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatarFullSize");
            int avatarScaledPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "avatarScaledPath");
            int roleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "role");
            int emailColumn = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int timeZoneIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timeZoneId");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int phoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            int broadcastWarningShownTsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "broadcastWarningShownTs");
            int automaticallyTimeZoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "automaticallyTimeZone");
            // First pass: collect each distinct workspaceId as a key with a null value. Two users
            // in the same workspace share one key.
            ArrayMap<String, WorkspacePermissionsEntity> workspacePermissions = new ArrayMap<>();
            while (cursor.moveToNext()) {
              workspacePermissions.put(cursor.getString(workspaceIdColumn), null);
            }
            // Rewinds to before the first row so the second loop reads every user again.
            cursor.moveToPosition(-1);
            // Must run before the second pass, which looks up the filled map.
            fetchWorkspacePermissions(workspacePermissions);
            List<ActiveUserWithPermissions> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
              AccountState status = AppUtils.parseStatus(cursor.getString(statusColumn));
              String invitedBy = cursor.isNull(invitedByColumn) ? null : cursor.getString(invitedByColumn);
              Long activeUntil = cursor.isNull(activeUntilColumn) ? null : Long.valueOf(cursor.getLong(activeUntilColumn));
              // A NULL column is passed to fromJson as null rather than skipped.
              CustomStatus customStatus = customStatusConverter.fromJson(cursor.isNull(customStatusColumn) ? null : cursor.getString(customStatusColumn));
              MemberRole role = UserRoleConverter.fromString(cursor.getString(roleColumn));
              String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
              String phone = cursor.isNull(phoneColumn) ? null : cursor.getString(phoneColumn);
              Long broadcastWarningShownTs = cursor.isNull(broadcastWarningShownTsColumn) ? null : Long.valueOf(cursor.getLong(broadcastWarningShownTsColumn));
              ActiveUserEntity activeUser = new ActiveUserEntity(cursor.getString(userIdColumn), cursor.getString(nameColumn), cursor.getString(workspaceIdColumn), status, invitedBy, activeUntil, customStatus, cursor.getString(avatarFullSizeColumn), cursor.getString(avatarScaledPathColumn), role, cursor.getString(emailColumn), cursor.getString(timeZoneIdColumn), title, phone, broadcastWarningShownTs, cursor.getInt(automaticallyTimeZoneColumn) != 0);
              // A user whose workspace has no workspace_permissions row is paired with null.
              result.add(new ActiveUserWithPermissions(activeUser, workspacePermissions.get(cursor.getString(workspaceIdColumn))));
            }
            // The transaction only reads, but marking it successful lets it end normally rather
            // than as a rollback.
            database.setTransactionSuccessful();
            return result;
          } finally {
            cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The query cannot be released inside call, because later emissions reuse it. It is
        // released when the callable itself is collected.
        query.release();
      }
    });
  }

  /**
   * Fills the given keys of map with their workspace_permissions rows; keys without a row keep
   * their null value. Maps past Room's variable limit are fetched in chunks.
   */
  public final void fetchWorkspacePermissions(ArrayMap<String, WorkspacePermissionsEntity> map) {
    Set<String> keySet = map.keySet();
    // An empty map issues no query and leaves the map unchanged.
    if (keySet.isEmpty()) {
      return;
    }
    // Beyond SQLite's bind-parameter limit, RelationUtil splits the map into chunks within the
    // limit. It fills each chunk by a recursive call and copies the results back, so each query
    // stays under the limit.
    if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(map, false, (chunk) -> {
        fetchWorkspacePermissions(chunk);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    StringBuilder builder = StringUtil.newStringBuilder();
    builder.append("SELECT `workspaceId`,`useChannelAndHereInChannels`,`showWarningWhenUsingTags`,`canInvite`,`canCreatePrivateChannels`,`canCreatePublicChannels`,`canArchiveChannel`,`canRemoveMembersFromPrivateChannel`,`canRemoveMembersFromPublicChannel`,`canManagePostingPermissions`,`canCreateAndDisableUserGroups`,`canModifyUserGroup`,`createAdminsUserGroup`,`createOwnersUserGroup`,`canEditMessage`,`canDeleteMessage` FROM `workspace_permissions` WHERE `workspaceId` IN (");
    int size = keySet.size();
    // Appends one placeholder per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(builder, size);
    builder.append(")");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
    int index = 1;
    // Keys are bound from 1 in key-set order, matching the placeholders one for one.
    for (String key : keySet) {
      query.bindString(index, key);
      index++;
    }
    // No transaction is opened here. When called from observeActiveUsers, the caller's transaction
    // covers this read.
    Cursor cursor = DBUtil.query(database, query, false);
    try {
      int keyColumn = CursorUtil.getColumnIndex(cursor, "workspaceId");
      // If the result has no workspaceId column, the map is left with its null values. The finally
      // block still closes and releases.
      if (keyColumn == -1) {
        return;
      }
      while (cursor.moveToNext()) {
        String key = cursor.getString(keyColumn);
        // Only keys that were asked for are filled, and a repeated workspaceId row simply
        // overwrites the earlier one.
        if (map.containsKey(key)) {
          // Indexes 0 to 15 follow the SELECT list order. Each valueOf throws
          // IllegalArgumentException if a stored name matches no constant, and columns 12 and 13
          // become true when non-zero.
          map.put(key, new WorkspacePermissionsEntity(
              cursor.getString(0),
              PostingPolicyFull.valueOf(cursor.getString(1)),
              PromptFrequency.valueOf(cursor.getString(2)),
              PostingPolicyWithOwners.valueOf(cursor.getString(3)),
              PostingPolicyMultiChannel.valueOf(cursor.getString(4)),
              PostingPolicyWithOwners.valueOf(cursor.getString(5)),
              PostingPolicyWithOwners.valueOf(cursor.getString(6)),
              PostingPolicyWithOwners.valueOf(cursor.getString(7)),
              PostingPolicyWithOwners.valueOf(cursor.getString(8)),
              PostingPolicyNoGuests.valueOf(cursor.getString(9)),
              PostingPolicyWithOwners.valueOf(cursor.getString(10)),
              PostingPolicyWithOwners.valueOf(cursor.getString(11)),
              cursor.getInt(12) != 0,
              cursor.getInt(13) != 0,
              ReminderDelay.valueOf(cursor.getString(14)),
              PostingPolicyBasic.valueOf(cursor.getString(15))));
        }
      }
    } finally {
      cursor.close();
      // Released only after the cursor is closed, so the pooled query is not reused while still
      // being read.
      query.release();
    }
  }
}
