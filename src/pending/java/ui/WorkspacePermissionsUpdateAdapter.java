/*
 * Binds a WorkspacePermissionsEntity to a Room UPDATE statement for the workspace_permissions
 * table, so that one call rewrites every permission column of the row whose workspaceId matches
 * the entity's. Room's EntityDeletionOrUpdateAdapter takes the SQL from createQuery and then calls
 * bind for each entity. Most permission values pass through static PermissionsDao conversion
 * helpers and are bound as strings, while the two boolean flags are bound as 1 or 0.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.entities.WorkspacePermissionsEntity;

public final class WorkspacePermissionsUpdateAdapter extends EntityDeletionOrUpdateAdapter<WorkspacePermissionsEntity> {

    /**
     * Converter owner passed to every static PermissionsDao conversion call in bind; it is set
     * once in the constructor.
     */
    public final PermissionsDao dao;

    public WorkspacePermissionsUpdateAdapter(PermissionsDao permissionsDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = permissionsDao;
    }

    @Override
    public String createQuery() {
        // Seventeen SET placeholders (1 to 17) are followed by the WHERE placeholder (18), and
        // bind must fill them in exactly this column order. OR ABORT means a constraint conflict
        // stops this statement and undoes the changes this statement made.
        return "UPDATE OR ABORT `workspace_permissions` SET `workspaceId` = ?,`useChannelAndHereInChannels` = ?,`showWarningWhenUsingTags` = ?,`canSendDirectMessage` = ?,`canInvite` = ?,`canCreatePrivateChannels` = ?,`canCreatePublicChannels` = ?,`canArchiveChannel` = ?,`canRemoveMembersFromPrivateChannel` = ?,`canRemoveMembersFromPublicChannel` = ?,`canManagePostingPermissions` = ?,`canCreateAndDisableUserGroups` = ?,`canModifyUserGroup` = ?,`createAdminsUserGroup` = ?,`canEditMessage` = ?,`canDeleteMessage` = ?,`reactionsEnabled` = ? WHERE `workspaceId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, WorkspacePermissionsEntity workspacePermissionsEntity) {
        WorkspacePermissionsEntity workspacePermissionsEntity2 = workspacePermissionsEntity;
        // Index 1 writes the same workspaceId that index 18 uses as the key, so the key column is
        // rewritten with its unchanged value.
        supportSQLiteStatement.bindString(1, workspacePermissionsEntity2.getWorkspaceId());
        supportSQLiteStatement.bindString(2, PermissionsDao.toChannelPermission(this.dao, workspacePermissionsEntity2.getUseChannelAndHereInChannels()));
        supportSQLiteStatement.bindString(3, PermissionsDao.toWarningFlag(this.dao, workspacePermissionsEntity2.getShowWarningWhenUsingTags()));
        supportSQLiteStatement.bindString(4, PermissionsDao.toChannelPermission(this.dao, workspacePermissionsEntity2.getCanSendDirectMessage()));
        supportSQLiteStatement.bindString(5, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.getCanInvite()));
        supportSQLiteStatement.bindString(6, PermissionsDao.toInviteFlag(this.dao, workspacePermissionsEntity2.getCanCreatePrivateChannels()));
        supportSQLiteStatement.bindString(7, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.getCanCreatePublicChannels()));
        supportSQLiteStatement.bindString(8, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.getCanArchiveChannel()));
        supportSQLiteStatement.bindString(9, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.getCanRemoveMembersFromPrivateChannel()));
        supportSQLiteStatement.bindString(10, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.getCanRemoveMembersFromPublicChannel()));
        supportSQLiteStatement.bindString(11, PermissionsDao.toPostingPermission(this.dao, workspacePermissionsEntity2.getCanManagePostingPermissions()));
        supportSQLiteStatement.bindString(12, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.getCanCreateAndDisableUserGroups()));
        supportSQLiteStatement.bindString(13, PermissionsDao.toPermissionValue(this.dao, workspacePermissionsEntity2.getCanModifyUserGroup()));
        // Booleans are stored as integers: true binds 1 and false binds 0, and index 17 below
        // follows the same rule.
        supportSQLiteStatement.bindLong(14, (long) (workspacePermissionsEntity2.getCreateAdminsUserGroup() ? 1 : 0));
        supportSQLiteStatement.bindString(15, PermissionsDao.toEditPermission(this.dao, workspacePermissionsEntity2.getCanEditMessage()));
        supportSQLiteStatement.bindString(16, PermissionsDao.toDeletePermission(this.dao, workspacePermissionsEntity2.getCanDeleteMessage()));
        supportSQLiteStatement.bindLong(17, (long) (workspacePermissionsEntity2.getReactionsEnabled() ? 1 : 0));
        // This is the WHERE key. If no row has this workspaceId, the statement matches nothing and
        // no row changes.
        supportSQLiteStatement.bindString(18, workspacePermissionsEntity2.getWorkspaceId());
    }
}
