/*
 * Stores and reads a workspace's permission settings, and reaches related rows through helper DAOs
 * built over the same database. The constructor compiles an INSERT OR REPLACE adapter. Its bind
 * step turns each enum setting into the constant's name through the static converters, and turns
 * the two group-creation flags into 1 or 0. upsertRemoteFile writes an entity on the calling
 * thread and insertRemoteFile writes it from a coroutine, each inside its own transaction. Reads
 * and the delete are handed off: findRemoteFile to the relation loader, getUserAndPermissions to
 * an active-user query object, and deleteByWorkspaceId to a separate callable that is given this
 * DAO.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.activeUser.ActiveUserDaoImpl;
import app.activeUser.ActiveUserWithPermissions;
import app.activeUser.ActiveUserWithWorkspaceQuery;
import app.entity.WorkspacePermissionsEntity;
import app.files.RemoteFileEntity;
import app.workspace.PostingPolicyBasic;
import app.workspace.PostingPolicyFull;
import app.workspace.PostingPolicyMultiChannel;
import app.workspace.PostingPolicyNoGuests;
import app.workspace.PostingPolicyWithOwners;
import app.workspace.PromptFrequency;
import app.workspace.ReminderDelay;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the workspace_permissions table (workspacePermissionsDao of the database).
 * Enum columns are stored by constant name, as ActiveUserDaoImpl reads them back.
 */
public final class WorkspacePermissionsDao implements RemoteFileDao {
  public final RoomDatabase db;

  /**
   * Compiled once per DAO; SharedSQLiteStatement reuses one cached statement between acquire and
   * release, so each user binds the workspace id as its only argument and releases the statement
   * afterwards.
   */
  public final SharedSQLiteStatement deleteByIdStatement;

  private final EntityInsertionAdapter<WorkspacePermissionsEntity> __insertionAdapterOfWorkspacePermissionsEntity;

  /**
   * Helper DAO over the same database; getUserAndPermissions passes it to the query object that
   * reads the active user.
   */
  private final ActiveUserDaoImpl __activeUsers;

  /**
   * Helper that fills caller-supplied lists of remote_file rows; findRemoteFile uses it.
   */
  private final SavedItemDaoImpl __relations;

  public WorkspacePermissionsDao(RoomDatabase database) {
    this.db = database;
    this.__activeUsers = new ActiveUserDaoImpl(database);
    this.__relations = new SavedItemDaoImpl(database);
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM workspace_permissions WHERE workspaceId = ?";
      }
    };
    this.__insertionAdapterOfWorkspacePermissionsEntity = new EntityInsertionAdapter<WorkspacePermissionsEntity>(database) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique key and writes the new one, so saving
        // a workspace's permissions twice leaves one row holding the later values.
        return "INSERT OR REPLACE INTO `workspace_permissions` (`workspaceId`,`useChannelAndHereInChannels`,`showWarningWhenUsingTags`,`canInvite`,`canCreatePrivateChannels`,`canCreatePublicChannels`,`canArchiveChannel`,`canRemoveMembersFromPrivateChannel`,`canRemoveMembersFromPublicChannel`,`canManagePostingPermissions`,`canCreateAndDisableUserGroups`,`canModifyUserGroup`,`createAdminsUserGroup`,`createOwnersUserGroup`,`canEditMessage`,`canDeleteMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, WorkspacePermissionsEntity entity) {
        final WorkspacePermissionsDao dao = WorkspacePermissionsDao.this;
        // Placeholders are 1-based and follow the column list in the query; moving a column means
        // renumbering every bind below it.
        statement.bindString(1, entity.getWorkspaceId());
        statement.bindString(2, postingPolicyToString(dao, entity.getUseChannelAndHereInChannels()));
        statement.bindString(3, showWarningToString(dao, entity.getShowWarningWhenUsingTags()));
        statement.bindString(4, booleanToString(dao, entity.getCanInvite()));
        statement.bindString(5, createPrivateChannelsToString(dao, entity.getCanCreatePrivateChannels()));
        statement.bindString(6, booleanToString(dao, entity.getCanCreatePublicChannels()));
        statement.bindString(7, booleanToString(dao, entity.getCanArchiveChannel()));
        statement.bindString(8, booleanToString(dao, entity.getCanRemoveMembersFromPrivateChannel()));
        statement.bindString(9, booleanToString(dao, entity.getCanRemoveMembersFromPublicChannel()));
        statement.bindString(10, postingPermissionsToString(dao, entity.getCanManagePostingPermissions()));
        statement.bindString(11, booleanToString(dao, entity.getCanCreateAndDisableUserGroups()));
        statement.bindString(12, booleanToString(dao, entity.getCanModifyUserGroup()));
        // The two group-creation settings are plain booleans, so they are stored as 1 or 0 rather
        // than as a constant name.
        statement.bindLong(13, entity.getCreateAdminsUserGroup() ? 1L : 0L);
        statement.bindLong(14, entity.getCreateOwnersUserGroup() ? 1L : 0L);
        statement.bindString(15, editMessageToString(dao, entity.getCanEditMessage()));
        statement.bindString(16, deleteMessageToString(dao, entity.getCanDeleteMessage()));
      }
    };
  }

  // Enum converters shared with WorkspacePermissionsUpdateAdapter.

  public static String postingPolicyToString(WorkspacePermissionsDao dao, PostingPolicyFull value) {
    // Stores the enum constant's name, so renaming a constant changes the stored text; a null
    // value throws NullPointerException on the name() call.
    return value.name();
  }

  public static String showWarningToString(WorkspacePermissionsDao dao, PromptFrequency value) {
    return value.name();
  }

  public static String booleanToString(WorkspacePermissionsDao dao, PostingPolicyWithOwners value) {
    return value.name();
  }

  public static String createPrivateChannelsToString(WorkspacePermissionsDao dao, PostingPolicyMultiChannel value) {
    return value.name();
  }

  public static String postingPermissionsToString(WorkspacePermissionsDao dao, PostingPolicyNoGuests value) {
    return value.name();
  }

  public static String editMessageToString(WorkspacePermissionsDao dao, ReminderDelay value) {
    return value.name();
  }

  public static String deleteMessageToString(WorkspacePermissionsDao dao, PostingPolicyBasic value) {
    return value.name();
  }

  @Override
  public final void upsertRemoteFile(WorkspacePermissionsEntity entity) {
    // Room's check that this blocking write is not made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // The insert and its commit share one transaction: if insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    db.beginTransaction();
    try {
      __insertionAdapterOfWorkspacePermissionsEntity.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final Object insertRemoteFile(final WorkspacePermissionsEntity entity, Continuation<? super Unit> continuation) {
    // true runs the callable in Room's transaction context; the explicit begin and end still mark
    // success only after the insert has returned.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        db.beginTransaction();
        try {
          __insertionAdapterOfWorkspacePermissionsEntity.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The first remote_file row with this id, or null.
   */
  @Override
  public final Object findRemoteFile(final String id, Continuation<? super RemoteFileEntity> continuation) {
    return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(), new Callable<RemoteFileEntity>() {
      @Override
      public RemoteFileEntity call() {
        // The map starts with the one id and an empty list; loadRemoteFilesBy is handed the map
        // and the key column "id", and the result is read back from that id's list.
        final ArrayMap<String, ArrayList<RemoteFileEntity>> _map = new ArrayMap<>();
        _map.put(id, new ArrayList<RemoteFileEntity>());
        __relations.loadRemoteFilesBy("id", _map);
        final ArrayList<RemoteFileEntity> _files = _map.get(id);
        // A missing or empty list gives null; when several rows come back, only the first one is
        // returned.
        return _files == null || _files.isEmpty() ? null : _files.get(0);
      }
    }, continuation);
  }

  @Override
  public final Object getUserAndPermissions(String workspaceId, Continuation<? super ActiveUserWithPermissions> continuation) {
    // LIMIT 1 makes the query yield at most one active_user row, even when several rows share the
    // workspace id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM active_user WHERE workspaceId = ? LIMIT 1", 1);
    _statement.bindString(1, workspaceId);
    // true makes every read the query object performs run inside one transaction.
    return CoroutinesRoom.execute(db, true, DBUtil.createCancellationSignal(), new ActiveUserWithWorkspaceQuery(__activeUsers, _statement), continuation);
  }

  /**
   * Removes the permissions row of the workspace.
   */
  public final Object deleteByWorkspaceId(String workspaceId, Continuation<? super Unit> continuation) {
    // Runs the delete callable, which receives this DAO and the id, in a write transaction and
    // suspends until it finishes.
    return CoroutinesRoom.execute(db, true, new WorkspacePermissionsDeleteCallable(this, workspaceId), continuation);
  }
}
