package app.channel.embedded

import app.calls.scope.DateTimeUtils
import app.drafts.OtherMember
import app.json.adapters.BlockListAdapterFactory
import com.alrilia.feature.conversation.data.MessageText
import app.entities.WorkspaceMemberRole
import app.entity.AccountState
import app.entity.DndPeriodEntity
import app.entity.UserDetailsEntity
import com.alrilia.feature.custom_status.api.CustomStatus
import app.profile.meLabel
import com.google.android.gms.internal.measurement.SharedHelpers

/**
 * The ChannelWithUsers helpers in call form, taking the channel as the first argument.
 */

fun hasMoreThanTwoMembers(channelWithUsers: ChannelWithUsers): Boolean = channelWithUsers.hasMoreThanTwoMembers()

/** The workspace bot, the one user that posts for the workspace itself. */
val UserDetailsEntity.isSystemBot: Boolean
    get() = isAlriliaBot

val UserDetailsEntity.fullName: String
    get() = name

val UserDetailsEntity.isDeactivated: Boolean
    get() = status == AccountState.DEACTIVATED

val UserDetailsEntity.workspaceRole: WorkspaceMemberRole
    get() = WorkspaceMemberRole.valueOf(role.name)

/** The status text the user set. */
val CustomStatus.customString: String
    get() = status

/** Whether one of the DND periods covers the current time. */
fun SharedHelpers.Companion.isInDnd(schedule: List<DndPeriodEntity>): Boolean {
    val nowSeconds = System.currentTimeMillis() / 1000
    return schedule.any { entry -> entry.start <= nowSeconds && entry.end >= nowSeconds }
}

/** The user's own label, as their self conversation shows it. */
fun DateTimeUtils.meLabel(details: UserDetailsEntity): String = details.meLabel()

/** The user's name, marked when the account is deactivated. */
fun DateTimeUtils.labelWithStatus(details: UserDetailsEntity): String =
    if (details.isDeactivated) "${details.name} (deactivated)" else details.name

/** The title the conversation is listed under: member names for direct messages, else its name. */
fun ChannelWithUsers.getChannelDisplayName(activeUserId: String): String = getDisplayName(activeUserId)

/** The stored text with its blocks, read from their JSON form. */
fun MessageText.Companion.fromJson(text: String?, blocks: String?): MessageText =
    MessageText(text.orEmpty(), blocks?.let { BlockListAdapterFactory.createBlockAdapter().fromJson(it) })

fun getDirectMessageName(channelWithUsers: ChannelWithUsers, activeUserId: String): String =
    channelWithUsers.getDirectMessageName(activeUserId)

fun getDirectMessageUserInfo(channelWithUsers: ChannelWithUsers, activeUserId: String): OtherMember? =
    channelWithUsers.getDirectMessageUserInfo(activeUserId)

/** Only a self channel is titled for the viewing user. */
fun app.entities.ChannelEntity.hasUserSpecificTitle(): Boolean = isSelf

/** The viewing user's own label in their self channel; null when they are not among its members. */
fun getUserSpecificTitle(channelWithUsers: ChannelWithUsers, activeUserId: String): String? =
    channelWithUsers.getUserNameById(activeUserId)

/** A direct message that can take no new messages, because the other user is deactivated. */
fun isBlockedDirectMessage(channelWithUsers: ChannelWithUsers): Boolean =
    channelWithUsers.isDirectWithDeactivatedUser()
