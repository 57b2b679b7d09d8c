package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import app.entity.WorkspacePermissionsEntity;
import app.sqlite.SqliteStatement;

/**
 * Updates one workspace_permissions row, matched by workspaceId.
 */
public final class WorkspacePermissionsUpdateAdapter extends EntityDeletionOrUpdateAdapter<WorkspacePermissionsEntity> {
    public final WorkspacePermissionsDao dao;

    public WorkspacePermissionsUpdateAdapter(WorkspacePermissionsDao workspacePermissionsDao, RoomDatabase database) {
        super(database);
        this.dao = workspacePermissionsDao;
    }

    @Override
    public final String createQuery() {
        // There are 17 placeholders: 16 SET columns plus the WHERE key. The order of the binds
        // below must follow this column list exactly.
        return "UPDATE OR ABORT `workspace_permissions` SET `workspaceId` = ?,`useChannelAndHereInChannels` = ?,`showWarningWhenUsingTags` = ?,`canInvite` = ?,`canCreatePrivateChannels` = ?,`canCreatePublicChannels` = ?,`canArchiveChannel` = ?,`canRemoveMembersFromPrivateChannel` = ?,`canRemoveMembersFromPublicChannel` = ?,`canManagePostingPermissions` = ?,`canCreateAndDisableUserGroups` = ?,`canModifyUserGroup` = ?,`createAdminsUserGroup` = ?,`createOwnersUserGroup` = ?,`canEditMessage` = ?,`canDeleteMessage` = ? WHERE `workspaceId` = ?";
    }

    @Override
    public final void bind(SqliteStatement sqliteStatement, WorkspacePermissionsEntity workspacePermissionsEntity) {
        // Slot 1 rewrites workspaceId to the same value that slot 17 matches on, so the key never
        // changes.
        sqliteStatement.bindString(1, workspacePermissionsEntity.workspaceId);
        // Enum-like fields are stored as strings through the DAO converters. Each converter must
        // match the one used when the row was inserted.
        sqliteStatement.bindString(2, WorkspacePermissionsDao.postingPolicyToString(this.dao, workspacePermissionsEntity.useChannelAndHereInChannels));
        sqliteStatement.bindString(3, WorkspacePermissionsDao.showWarningToString(this.dao, workspacePermissionsEntity.showWarningWhenUsingTags));
        sqliteStatement.bindString(4, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.canInvite));
        sqliteStatement.bindString(5, WorkspacePermissionsDao.createPrivateChannelsToString(this.dao, workspacePermissionsEntity.canCreatePrivateChannels));
        sqliteStatement.bindString(6, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.canCreatePublicChannels));
        sqliteStatement.bindString(7, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.canArchiveChannel));
        sqliteStatement.bindString(8, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.canRemoveMembersFromPrivateChannel));
        sqliteStatement.bindString(9, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.canRemoveMembersFromPublicChannel));
        sqliteStatement.bindString(10, WorkspacePermissionsDao.postingPermissionsToString(this.dao, workspacePermissionsEntity.canManagePostingPermissions));
        sqliteStatement.bindString(11, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.canCreateAndDisableUserGroups));
        sqliteStatement.bindString(12, WorkspacePermissionsDao.booleanToString(this.dao, workspacePermissionsEntity.canModifyUserGroup));
        // These two flags are stored as 1 or 0 integers, unlike the other boolean fields, which go
        // through booleanToString.
        sqliteStatement.bindLong(13, workspacePermissionsEntity.createAdminsUserGroup ? 1L : 0L);
        sqliteStatement.bindLong(14, workspacePermissionsEntity.createOwnersUserGroup ? 1L : 0L);
        sqliteStatement.bindString(15, WorkspacePermissionsDao.editMessageToString(this.dao, workspacePermissionsEntity.canEditMessage));
        sqliteStatement.bindString(16, WorkspacePermissionsDao.deleteMessageToString(this.dao, workspacePermissionsEntity.canDeleteMessage));
        // Binds the WHERE key. A workspaceId with no row updates nothing and does not throw.
        sqliteStatement.bindString(17, workspacePermissionsEntity.workspaceId);
    }
}
