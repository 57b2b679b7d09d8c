/*
 * Combines a stored draft with its upload jobs, uploaded files, optional channel with members and
 * destination users, and turns them into a DraftMessageItem for display. toDraftMessageItem picks
 * a title, counts members, builds the file list and destination list, and flags drafts that have
 * nowhere to be sent. When no channel is attached, the destination users supply the title and the
 * member count instead.
 */
package app.channel.embedded

import android.text.Spannable
import app.attachment2.AttachmentItem
import app.attachment2.RemoteFile2
import app.channel.update.ChannelType
import app.entities.DraftMessageEntity
import app.scheduling.DestinationUser
import app.uploads.toUiModels
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem

data class DraftMessageEmbedded(
    val draft: DraftMessageEntity,

    val uploadJobs: List<AttachmentItem>,

    val uploadedFiles: List<RemoteFile2>,

    val channelWithUsers: ChannelWithUsers?,

    val destinationUsers: List<User>,
) {
    fun toDraftMessageItem(activeUserId: String, spannable: Spannable?): DraftMessageItem {

        // Null only when there is no channel. The order of the branches matters: a direct channel
        // is titled by its other members before the archive and membership checks, so an archived
        // DM still shows names. For example, members A (active), B and C give "B, C".
        val titleForNotSelfChannel = channelWithUsers?.let { channelWithUsers ->
            when {
                channelWithUsers.channel.isDirect() -> {
//                  In a DM conversation we display the other person(s) name
                    channelWithUsers.members.filter { it.details.userId != activeUserId }.joinToString { it.details.name }
                }
//                Falls back to the channel's name when no user specific title is available
                channelWithUsers.channel.hasUserSpecificTitle() ->
                    getUserSpecificTitle(channelWithUsers, activeUserId) ?: channelWithUsers.channel.name
//                If the channel is archived, the title is left empty
                channelWithUsers.channel.isArchived -> ""
//                If the user is not a member of this channel, the title is left empty
                !channelWithUsers.channel.isMember -> ""
                else -> channelWithUsers.channel.name
            }
        }

        // Without a channel, the title is the destination users' names minus the active user. For
        // example, users X and active Y give "X", and an empty list gives an empty title.
        val title = titleForNotSelfChannel ?: (destinationUsers.filter { it.details.userId != activeUserId }.joinToString { it.details.name })

        val messageText = MessageText.fromJson(
            text = draft.text,
            blocks = draft.blocks,
        )

        val channelType = channelWithUsers?.channel?.channelType ?: ChannelType.Public
        // The destination user count includes the active user, unlike the title built from the
        // same list.
        val memberCount = channelWithUsers?.members?.size ?: destinationUsers.size
        // Becomes an empty string when there is no channel, and is passed on as participantAvatar.
        val directMessageName = channelWithUsers?.let { getDirectMessageName(it, activeUserId) }.orEmpty()
        val uploadedFileItems = SharedHelpers.toUploadedFileItems(uploadedFiles)
        // Pending upload jobs come first, followed by files that have already been uploaded.
        val fileItems = uploadJobs.toUiModels() + uploadedFileItems
        val destinations = destinationUsers.map {
            DestinationUser(
                id = it.details.userId,
                name = it.details.name,
                icon = it.details.avatar,
                userRole = it.details.workspaceRole,
                isAddonBot = it.details.isAddonBot
            )
        }

        // Any destination user makes the draft available. Otherwise the checks run in order, and
        // the comparisons against false do not match a null channel. With no channel, the draft is
        // unavailable only when it also has no channel id.
        val isUnavailableDraft = destinationUsers.isEmpty() && when {
            ///Not a member of the channel
            channelWithUsers?.channel?.isMember == false -> true
            ///The channel is archived
            channelWithUsers != null && channelWithUsers.channel.isArchived -> true
            ///There's a blocking DM
            channelWithUsers != null && isBlockedDirectMessage(channelWithUsers) -> true
            ///Posting to the channel is not allowed
            channelWithUsers?.channel?.isPostingAllowed == false -> true
            else -> draft.channelId == null
        }

        // Null when the draft has no channel.
        val directMessageUserInfo = channelWithUsers?.let { getDirectMessageUserInfo(it, activeUserId) }

        return DraftMessageItem(
            draftMessageId = draft.id,
            channelId = draft.channelId,
            channelName = title,
            threadId = draft.threadId,
            text = messageText,
            timestamp = draft.timestampMillis,
            channelType = channelType,
            channelMemberCount = memberCount,
            participantAvatar = directMessageName,
            tempFileItems = fileItems,
            spannableMessageText = spannable,
            isAlsoSendToChannel = draft.alsoSendToChannel,
            destinationUsers = destinations,
            isNoDestination = isUnavailableDraft,
            otherMember = directMessageUserInfo,
        )
    }
}
