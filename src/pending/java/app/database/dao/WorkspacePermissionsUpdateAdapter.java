/*
 * Binds a WorkspacePermissionsEntity to an update of its workspace_permissions row, matched by
 * workspaceId. Room calls createQuery for the SQL and bind for each entity. Most permission fields
 * are turned into text by static converters on WorkspacePermissionsDao that take the DAO instance,
 * while the two user-group creation flags are stored as integers. UPDATE OR ABORT makes SQLite
 * abort the statement on a constraint violation.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import app.entity.WorkspacePermissionsEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkspacePermissionsUpdateAdapter extends EntityDeletionOrUpdateAdapter<WorkspacePermissionsEntity> {
    public final WorkspacePermissionsDao dao;

    public WorkspacePermissionsUpdateAdapter(WorkspacePermissionsDao workspacePermissionsDao, RoomDatabase database) {
        super(database);
        this.dao = workspacePermissionsDao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `workspace_permissions` SET `workspaceId` = ?,`useChannelAndHereInChannels` = ?,`showWarningWhenUsingTags` = ?,`canInvite` = ?,`canCreatePrivateChannels` = ?,`canCreatePublicChannels` = ?,`canArchiveChannel` = ?,`canRemoveMembersFromPrivateChannel` = ?,`canRemoveMembersFromPublicChannel` = ?,`canManagePostingPermissions` = ?,`canCreateAndDisableUserGroups` = ?,`canModifyUserGroup` = ?,`createAdminsUserGroup` = ?,`createOwnersUserGroup` = ?,`canEditMessage` = ?,`canDeleteMessage` = ? WHERE `workspaceId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, WorkspacePermissionsEntity workspacePermissionsEntity) {
        // Placeholders 1 and 17 both take workspaceId: the first rewrites the key column with the
        // same value, and the last selects the row. An entity whose workspaceId has no row updates
        // nothing.
        sqliteStatement.bindString(1, workspacePermissionsEntity.getWorkspaceId());
        // booleanToString serves seven columns. The posting policy, warning, private-channel,
        // posting-permission, edit and delete fields each use their own converter. Binding is
        // positional, so the placeholder order here must match the SET list exactly, or values
        // land in the wrong columns.
        sqliteStatement.bindString(2, WorkspacePermissionsDao.postingPolicyToString(this.dao, workspacePermissionsEntity.getUseChannelAndHereInChannels()));
        sqliteStatement.bindString(3, WorkspacePermissionsDao.showWarningToString(this.dao, workspacePermissionsEntity.getShowWarningWhenUsingTags()));
        sqliteStatement.bindString(4, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.getCanInvite()));
        sqliteStatement.bindString(5, WorkspacePermissionsDao.createPrivateChannelsToString(this.dao, workspacePermissionsEntity.getCanCreatePrivateChannels()));
        sqliteStatement.bindString(6, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.getCanCreatePublicChannels()));
        sqliteStatement.bindString(7, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.getCanArchiveChannel()));
        sqliteStatement.bindString(8, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.getCanRemoveMembersFromPrivateChannel()));
        sqliteStatement.bindString(9, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.getCanRemoveMembersFromPublicChannel()));
        sqliteStatement.bindString(10, WorkspacePermissionsDao.postingPermissionsToString(this.dao, workspacePermissionsEntity.getCanManagePostingPermissions()));
        sqliteStatement.bindString(11, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.getCanCreateAndDisableUserGroups()));
        sqliteStatement.bindString(12, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.getCanModifyUserGroup()));
        // createAdminsUserGroup and createOwnersUserGroup are the only columns bound as numbers,
        // true as 1 and false as 0.
        sqliteStatement.bindLong(13, workspacePermissionsEntity.getCreateAdminsUserGroup() ? 1L : 0L);
        sqliteStatement.bindLong(14, workspacePermissionsEntity.getCreateOwnersUserGroup() ? 1L : 0L);
        sqliteStatement.bindString(15, WorkspacePermissionsDao.editMessageToString(this.dao, workspacePermissionsEntity.getCanEditMessage()));
        sqliteStatement.bindString(16, WorkspacePermissionsDao.deleteMessageToString(this.dao, workspacePermissionsEntity.getCanDeleteMessage()));
        sqliteStatement.bindString(17, workspacePermissionsEntity.getWorkspaceId());
    }
}
