/*
 * Answers permission questions for one user in one workspace. It combines the user's role and
 * broadcast-warning timestamp from ActiveUserEntity with the workspace's
 * WorkspacePermissionsEntity. Each check reads a single settings field and switches exhaustively
 * over its enum, so a new enum value must be handled before this compiles. The time-based checks
 * read Instant.now() on every call, so the same instance can answer differently later, and nothing
 * is cached or mutated.
 */
package app.workspace

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import app.activeUser.ActiveUserEntity
import app.activeUser.PermissionRules
import app.entity.WorkspacePermissionsEntity

class WorkspacePolicy(
    private val context: ActiveUserEntity,
    private val settings: WorkspacePermissionsEntity
) : PermissionRules {

    /**
     * Reads settings.canEditMessage, takes timestamp in epoch milliseconds, and returns true until
     * the window has passed. For example, timestamp 1,000,000 with MIN_5_AFTER gives a deadline of
     * 1,300,000 ms: the answer is true at exactly that instant and false one millisecond later.
     */
    override fun isReminderDue(timestamp: Long) =
        when (settings.canEditMessage) {
            ReminderDelay.ANY_TIME -> true
            ReminderDelay.NEVER -> false
            ReminderDelay.MIN_1_AFTER -> !Instant.now().isAfter(Instant.ofEpochMilli(timestamp).plusSeconds(60L))
            ReminderDelay.MIN_5_AFTER -> !Instant.now().isAfter(Instant.ofEpochMilli(timestamp).plusSeconds(300L))
            ReminderDelay.MIN_30_AFTER -> !Instant.now().isAfter(Instant.ofEpochMilli(timestamp).plusSeconds(1800L))
            ReminderDelay.HOUR_1_AFTER -> !Instant.now().isAfter(Instant.ofEpochMilli(timestamp).plusSeconds(3600L))
            ReminderDelay.HOUR_24_AFTER -> !Instant.now().isAfter(Instant.ofEpochMilli(timestamp).plusSeconds(86400L))
            ReminderDelay.WEEK_1_AFTER -> !Instant.now().isAfter(Instant.ofEpochMilli(timestamp).plusSeconds(604800L))
        }

    override fun canSendMessages() =
        when (settings.useChannelAndHereInChannels) {
            PostingPolicyFull.EVERYONE -> true
            PostingPolicyFull.OWNERS -> context.role.isOwner()
            PostingPolicyFull.OWNERS_AND_ADMINS ->
                context.role.isOwner() || context.role.isAdministrator()

            PostingPolicyFull.EVERYONE_EXCEPT_GUESTS -> !context.role.isGuest()
        }

    override fun canDeleteMessages() =
        when (settings.canDeleteMessage) {
            PostingPolicyBasic.EVERYONE -> true
            PostingPolicyBasic.OWNERS_AND_ADMINS ->
                context.role.isOwner() || context.role.isAdministrator()
        }

    override fun canShowReminder(): Boolean =
        with(settings) {
            when (showWarningWhenUsingTags) {
                PromptFrequency.ALWAYS -> true
                PromptFrequency.FIRST_TIME_EACH_DAY -> {
                    // With no stored timestamp, the answer is true.
                    val shownTs = context.broadcastWarningShownTs ?: return true
                    // Current instant truncated to the start of its UTC day
                    val startOfDay = Instant.now().truncatedTo(ChronoUnit.DAYS)
                    // True when the last showing came before today's UTC midnight. A showing at
                    // 23:50 UTC yesterday checked at 00:10 gives true; a showing at 00:05 today
                    // gives false.
                    Instant.ofEpochMilli(shownTs) < startOfDay
                }

                PromptFrequency.ONCE ->
                    context.broadcastWarningShownTs == null

                PromptFrequency.NEVER ->
                    false
            }
        }

    /**
     * Channel management follows only the canArchiveChannel setting.
     */
    override fun canManageChannels() = isAllowed(context.role, settings.canArchiveChannel)

    override fun canCreateChannels() = isAllowed(context.role, settings.canCreatePublicChannels)

    override fun canInviteUsers() = isAllowed(context.role, settings.canInvite)

    override fun canCreatePrivateChannels() =
        with(settings) {
            when (canCreatePrivateChannels) {
                PostingPolicyMultiChannel.OWNERS ->
                    context.role.isOwner()

                PostingPolicyMultiChannel.OWNERS_AND_ADMINS ->
                    context.role.isOwner() || context.role.isAdministrator()

                PostingPolicyMultiChannel.EVERYONE_EXCEPT_MULTI_CHANNEL_GUESTS ->
                    !context.role.isGuest()

                // Under this value, only roles for which isSingleChannelGuest() is true are
                // refused.
                PostingPolicyMultiChannel.EVERYONE_PLUS_MULTI_CHANNEL_GUESTS ->
                    !context.role.isSingleChannelGuest()
            }
        }
}
