/*
 * Loads the permission settings of a single workspace from a prepared query and returns null when
 * the query yields no row. It reads inside a transaction, finds all seventeen columns by name, and
 * decodes only the first row. Most columns are strings mapped to enum-like types by UserDao's
 * static converters, while two are integer flags turned into booleans. The cursor is closed before
 * the result is returned, and the transaction is ended after that.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entities.WorkspacePermissionsEntity;
import app.workspace.DisplayFrequency;
import app.workspace.InvitePermission;
import app.workspace.MentionPermission;
import app.workspace.MessagePermission;
import app.workspace.ReactionPermission;
import app.workspace.ReminderDelay;
import app.workspace.ThreadPermission;

import java.util.concurrent.Callable;

public final class WorkspacePermissionsCallable implements Callable {
    public final UserDao owner;
    public final RoomSQLiteQuery query;

    public WorkspacePermissionsCallable(UserDao userDao, RoomSQLiteQuery query) {
        this.owner = userDao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase kMultiplatformDatabase = this.owner.database;
        kMultiplatformDatabase.beginTransaction();
        try {
            Cursor query = DBUtil.query(kMultiplatformDatabase, this.query, false);
            // Declared outside the inner try so it can be returned after the finally has closed
            // the cursor.
            WorkspacePermissionsEntity workspacePermissionsEntity;
            try {
                // A missing column throws here, before the row check, so even an empty result
                // fails if the schema lacks one of these names.
                int workspaceIdIndex = CursorUtil.getColumnIndexOrThrow(query, "workspaceId");
                int useChannelAndHereInChannelsIndex = CursorUtil.getColumnIndexOrThrow(query, "useChannelAndHereInChannels");
                int showWarningWhenUsingTagsIndex = CursorUtil.getColumnIndexOrThrow(query, "showWarningWhenUsingTags");
                int canSendDirectMessageIndex = CursorUtil.getColumnIndexOrThrow(query, "canSendDirectMessage");
                int canInviteIndex = CursorUtil.getColumnIndexOrThrow(query, "canInvite");
                int canCreatePrivateChannelsIndex = CursorUtil.getColumnIndexOrThrow(query, "canCreatePrivateChannels");
                int canCreatePublicChannelsIndex = CursorUtil.getColumnIndexOrThrow(query, "canCreatePublicChannels");
                int canArchiveChannelIndex = CursorUtil.getColumnIndexOrThrow(query, "canArchiveChannel");
                int canRemoveMembersFromPrivateChannelIndex = CursorUtil.getColumnIndexOrThrow(query, "canRemoveMembersFromPrivateChannel");
                int canRemoveMembersFromPublicChannelIndex = CursorUtil.getColumnIndexOrThrow(query, "canRemoveMembersFromPublicChannel");
                int canManagePostingPermissionsIndex = CursorUtil.getColumnIndexOrThrow(query, "canManagePostingPermissions");
                int canCreateAndDisableUserGroupsIndex = CursorUtil.getColumnIndexOrThrow(query, "canCreateAndDisableUserGroups");
                int canModifyUserGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "canModifyUserGroup");
                int createAdminsUserGroupIndex = CursorUtil.getColumnIndexOrThrow(query, "createAdminsUserGroup");
                int canEditMessageIndex = CursorUtil.getColumnIndexOrThrow(query, "canEditMessage");
                int canDeleteMessageIndex = CursorUtil.getColumnIndexOrThrow(query, "canDeleteMessage");
                int reactionsEnabledIndex = CursorUtil.getColumnIndexOrThrow(query, "reactionsEnabled");
                // Only the first row is decoded and further rows are ignored; with no row the
                // method returns null rather than throwing.
                if (query.moveToFirst()) {
                    String workspaceId = query.getString(workspaceIdIndex);
                    // Converter choice follows the column's declared type, not its name:
                    // useChannelAndHereInChannels and canSendDirectMessage both go through
                    // toReactionPermission, and showWarningWhenUsingTags goes through
                    // toDisplayFrequency.
                    ReactionPermission useChannelAndHereInChannels = UserDao.toReactionPermission(query.getString(useChannelAndHereInChannelsIndex));
                    DisplayFrequency showWarningWhenUsingTags = UserDao.toDisplayFrequency(query.getString(showWarningWhenUsingTagsIndex));
                    ReactionPermission canSendDirectMessage = UserDao.toReactionPermission(query.getString(canSendDirectMessageIndex));
                    // canInvite and six other columns share toMentionPermission, while
                    // canCreatePrivateChannels uses toInvitePermission.
                    MentionPermission canInvite = UserDao.toMentionPermission(query.getString(canInviteIndex));
                    InvitePermission canCreatePrivateChannels = UserDao.toInvitePermission(query.getString(canCreatePrivateChannelsIndex));
                    MentionPermission canCreatePublicChannels = UserDao.toMentionPermission(query.getString(canCreatePublicChannelsIndex));
                    MentionPermission canArchiveChannel = UserDao.toMentionPermission(query.getString(canArchiveChannelIndex));
                    MentionPermission canRemoveMembersFromPrivateChannel = UserDao.toMentionPermission(query.getString(canRemoveMembersFromPrivateChannelIndex));
                    MentionPermission canRemoveMembersFromPublicChannel = UserDao.toMentionPermission(query.getString(canRemoveMembersFromPublicChannelIndex));
                    // canManagePostingPermissions maps to ThreadPermission and is the only column
                    // decoded by toThreadPermission.
                    ThreadPermission canManagePostingPermissions = UserDao.toThreadPermission(query.getString(canManagePostingPermissionsIndex));
                    MentionPermission canCreateAndDisableUserGroups = UserDao.toMentionPermission(query.getString(canCreateAndDisableUserGroupsIndex));
                    MentionPermission canModifyUserGroup = UserDao.toMentionPermission(query.getString(canModifyUserGroupIndex));
                    // Stored as an integer flag: 1 or any other non-zero value gives true, and 0
                    // gives false; reactionsEnabled below follows the same rule.
                    boolean createAdminsUserGroup = query.getInt(createAdminsUserGroupIndex) != 0;
                    // canEditMessage is decoded as a ReminderDelay and canDeleteMessage as a
                    // MessagePermission.
                    ReminderDelay canEditMessage = UserDao.toReminderDelay(query.getString(canEditMessageIndex));
                    MessagePermission canDeleteMessage = UserDao.toMessagePermission(query.getString(canDeleteMessageIndex));
                    boolean reactionsEnabled = query.getInt(reactionsEnabledIndex) != 0;
                    // Arguments are passed in the same order as the columns were looked up,
                    // seventeen in all.
                    workspacePermissionsEntity = new WorkspacePermissionsEntity(workspaceId, useChannelAndHereInChannels, showWarningWhenUsingTags, canSendDirectMessage, canInvite, canCreatePrivateChannels, canCreatePublicChannels, canArchiveChannel, canRemoveMembersFromPrivateChannel, canRemoveMembersFromPublicChannel, canManagePostingPermissions, canCreateAndDisableUserGroups, canModifyUserGroup, createAdminsUserGroup, canEditMessage, canDeleteMessage, reactionsEnabled);
                } else {
                    workspacePermissionsEntity = null;
                }
                // Marked successful after the row is decoded, so a converter that throws leaves
                // the transaction uncommitted.
                kMultiplatformDatabase.setTransactionSuccessful();
            } finally {
                query.close();
            }
            // Returns after the cursor is closed; the outer finally then ends the transaction,
            // committing the read.
            return workspacePermissionsEntity;
        } finally {
            kMultiplatformDatabase.endTransaction();
        }
    }

    /**
     * The prepared query is released only on finalization, so it stays usable for repeated call()
     * invocations until then.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
