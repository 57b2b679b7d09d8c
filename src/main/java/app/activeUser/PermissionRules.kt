package app.activeUser

/**
 * What the active user may do in the active workspace, as the workspace permissions and the
 * user's role decide it.
 */
interface PermissionRules {
    fun isReminderDue(timestamp: Long): Boolean

    fun canSendMessages(): Boolean

    fun canDeleteMessages(): Boolean

    fun canShowReminder(): Boolean

    fun canManageChannels(): Boolean

    fun canCreateChannels(): Boolean

    fun canInviteUsers(): Boolean

    fun canCreatePrivateChannels(): Boolean
}
