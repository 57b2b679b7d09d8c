package app.workspace

import androidx.datastore.preferences.protobuf.z0_2
import app.activeUser.ActiveUserEntity
import app.activeUser.PermissionRules
import app.entity.WorkspacePermissionsEntity

/**
 * Each check depends only on the user's role, these settings and, for time checks, the current
 * instant.
 */
class WorkspacePolicy(
    private val context: ActiveUserEntity,
    private val settings: WorkspacePermissionsEntity
) : PermissionRules {

    /**
     * The offsets are seconds matching each constant: 300 = 5×60, 1800 = 30×60, 86400 = 24×3600,
     * 604800 = 7×86400.
     */
    override fun isReminderDue(timestamp: Long) =
        when (settings.canEditMessage) {
            ReminderDelay.ANY_TIME -> true
            ReminderDelay.NEVER -> false
            ReminderDelay.MIN_1_AFTER -> !fr.e_2.t().s(fr.e_2.u(timestamp).z(60L))
            ReminderDelay.MIN_5_AFTER -> !fr.e_2.t().s(fr.e_2.u(timestamp).z(300L))
            ReminderDelay.MIN_30_AFTER -> !fr.e_2.t().s(fr.e_2.u(timestamp).z(1800L))
            ReminderDelay.HOUR_1_AFTER -> !fr.e_2.t().s(fr.e_2.u(timestamp).z(3600L))
            ReminderDelay.HOUR_24_AFTER -> !fr.e_2.t().s(fr.e_2.u(timestamp).z(86400L))
            ReminderDelay.WEEK_1_AFTER -> !fr.e_2.t().s(fr.e_2.u(timestamp).z(604800L))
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
                    // Never shown before means the prompt is due.
                    val shownTs = context.broadcastWarningShownTs ?: return true
                    // Current instant truncated to the start of its UTC day
                    var startOfDay = fr.e_2.t()
                    // With DAYS the unit is exactly 86400 s and divides a day evenly, so neither
                    // check below throws.
                    val unit: jr.k_2 = jr.b_2.DAYS
                    if (unit != jr.b_2.NANOS) {
                        val duration = unit.duration
                        val unitSeconds = duration.d
                        if (unitSeconds > 86400L) {
                            throw fr.b_2("Unit is too large to be used for truncation")
                        }
                        val unitNanos = z0_2.o(z0_2.p(1000000000, unitSeconds), duration.e)
                        if (86400000000000L % unitNanos != 0L) {
                            throw fr.b_2("Unit must divide into a standard day without remainder")
                        }
                        // Time since UTC midnight in nanoseconds; 13:00:00 UTC gives 46800 × 10^9.
                        val nanosOfDay = startOfDay.d % 86400L * 1000000000L + startOfDay.e
                        startOfDay = startOfDay.x(0L, z0_2.l(nanosOfDay, unitNanos) * unitNanos - nanosOfDay)
                    }
                    // Shows again only when the last showing was before today's UTC midnight, so
                    // the limit is once per UTC day, not per local day.
                    fr.e_2.u(shownTs) < startOfDay
                }

                // Shows until the first showing is recorded, then never again.
                PromptFrequency.ONCE ->
                    context.broadcastWarningShownTs == null

                PromptFrequency.NEVER ->
                    false
            }
        }

    override fun canManageChannels() = isAllowed(context.role, settings.canArchiveChannel)

    override fun canCreateChannels() = isAllowed(context.role, settings.canCreateChannels)

    override fun canInviteUsers() = isAllowed(context.role, settings.canCreatePublicChannels)

    override fun canCreatePrivateChannels() =
        with(settings) {
            when (canCreatePrivateChannels) {
                PostingPolicyMultiChannel.OWNERS ->
                    context.role.isOwner()

                PostingPolicyMultiChannel.OWNERS_AND_ADMINS ->
                    context.role.isOwner() || context.role.isAdministrator()

                PostingPolicyMultiChannel.EVERYONE_EXCEPT_MULTI_CHANNEL_GUESTS ->
                    !context.role.isGuest()

                // Only single-channel guests are refused here; multi-channel guests are allowed.
                PostingPolicyMultiChannel.EVERYONE_PLUS_MULTI_CHANNEL_GUESTS ->
                    !context.role.isSingleChannelGuest()
            }
        }
}
