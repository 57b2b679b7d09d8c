package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.entities.WorkspacePermissionsEntity;

/**
 * Updates the permissions row of one workspace. If no row has that workspaceId, the statement
 * changes nothing.
 */
public final class WorkspacePermissionsUpdateAdapter extends EntityDeletionOrUpdateAdapter<WorkspacePermissionsEntity> {

    public final PermissionsDao dao;

    public WorkspacePermissionsUpdateAdapter(PermissionsDao permissionsDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = permissionsDao;
    }

    @Override
    public String createQuery() {
        // OR ABORT: on a constraint violation, this statement's changes are undone and it fails.
        // The 17 SET columns are followed by one WHERE placeholder, so 18 positions in all.
        return "UPDATE OR ABORT `workspace_permissions` SET `workspaceId` = ?,`useChannelAndHereInChannels` = ?,`showWarningWhenUsingTags` = ?,`canSendDirectMessage` = ?,`canInvite` = ?,`canCreatePrivateChannels` = ?,`canCreatePublicChannels` = ?,`canArchiveChannel` = ?,`canRemoveMembersFromPrivateChannel` = ?,`canRemoveMembersFromPublicChannel` = ?,`canManagePostingPermissions` = ?,`canCreateAndDisableUserGroups` = ?,`canModifyUserGroup` = ?,`createAdminsUserGroup` = ?,`canEditMessage` = ?,`canDeleteMessage` = ?,`reactionsEnabled` = ? WHERE `workspaceId` = ?";
    }

    @Override
    public void bind(d5.f_2 supportSQLiteStatement, WorkspacePermissionsEntity workspacePermissionsEntity) {
        WorkspacePermissionsEntity workspacePermissionsEntity2 = workspacePermissionsEntity;
        // Position 1 rewrites workspaceId with the same value that position 18 matches on, so the
        // key stays unchanged.
        supportSQLiteStatement.m(1, workspacePermissionsEntity2.workspaceId);
        // Each field goes through its own PermissionsDao converter. Pairing a field with a
        // different converter, or a different position, stores its value in another form or
        // column.
        supportSQLiteStatement.m(2, PermissionsDao.toChannelPermission(this.dao, workspacePermissionsEntity2.useChannelAndHereInChannels));
        supportSQLiteStatement.m(3, PermissionsDao.toWarningFlag(this.dao, workspacePermissionsEntity2.showWarningWhenUsingTags));
        supportSQLiteStatement.m(4, PermissionsDao.toChannelPermission(this.dao, workspacePermissionsEntity2.canSendDirectMessage));
        supportSQLiteStatement.m(5, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.canInvite));
        supportSQLiteStatement.m(6, PermissionsDao.toInviteFlag(this.dao, workspacePermissionsEntity2.canCreatePrivateChannels));
        supportSQLiteStatement.m(7, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.canCreatePublicChannels));
        supportSQLiteStatement.m(8, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.canArchiveChannel));
        supportSQLiteStatement.m(9, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.canRemoveMembersFromPrivateChannel));
        supportSQLiteStatement.m(10, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.canRemoveMembersFromPublicChannel));
        supportSQLiteStatement.m(11, PermissionsDao.toPostingPermission(this.dao, workspacePermissionsEntity2.canManagePostingPermissions));
        supportSQLiteStatement.m(12, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.canCreateAndDisableUserGroups));
        supportSQLiteStatement.m(13, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.canModifyUserGroup));
        // createAdminsUserGroup and reactionsEnabled are stored as 1 or 0, not through converters.
        supportSQLiteStatement.K(14, (long) (workspacePermissionsEntity2.createAdminsUserGroup ? 1 : 0));
        supportSQLiteStatement.m(15, PermissionsDao.toEditPermission(this.dao, workspacePermissionsEntity2.canEditMessage));
        supportSQLiteStatement.m(16, PermissionsDao.toDeletePermission(this.dao, workspacePermissionsEntity2.canDeleteMessage));
        supportSQLiteStatement.K(17, (long) (workspacePermissionsEntity2.reactionsEnabled ? 1 : 0));
        // Position 18 is the WHERE placeholder. It must be the same workspaceId as position 1, or
        // another workspace's row would be rewritten.
        supportSQLiteStatement.m(18, workspacePermissionsEntity2.workspaceId);
    }
}
