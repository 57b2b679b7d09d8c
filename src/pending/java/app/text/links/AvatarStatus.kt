/*
 * Chooses what to show in an avatar slot from preview text, channel and participant data, taking
 * the first matching case in order.
 */
package app.text.links

import app.channel.update.ChannelType
import app.scheduling.DestinationUser
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument

fun avatarStatusFor(
    previewText: String?,
    channelType: ChannelType,
    participantCount: Int?,
    participantAvatar: String,
    sendChannelMessage: Boolean,
    destinationUsers: List<DestinationUser>,
): AvatarArgument {
    return when {
        // Destination users win over every other case: one shows that user's icon, several show
        // their count, e.g. 3 users give "3".
        destinationUsers.isNotEmpty() -> {
            if (destinationUsers.size == 1) {
                AvatarArgument.ImageUrl(destinationUsers.first().icon)
            } else {
                AvatarArgument.Text("${destinationUsers.size}")
            }
        }

        // A null or blank preview shows the edit icon even for channels.
        previewText.isNullOrBlank() -> {
            AvatarArgument.IconSmall(iconResId = R.drawable.ic_edit)
        }

        sendChannelMessage -> {
            AvatarArgument.IconSmall(iconResId = R.drawable.ic_send_to_channel)
        }

        channelType == ChannelType.Public -> {
            AvatarArgument.IconSmall(iconResId = R.drawable.ic_tag_light)
        }

        channelType == ChannelType.Private -> {
            AvatarArgument.IconSmall(iconResId = R.drawable.ic_lock_light)
        }

        // Counts above two show the count minus one, e.g. 5 gives "4"; null, 1 or 2 fall through
        // to the participant's image.
        participantCount != null && participantCount > 2 -> {
            AvatarArgument.Text(text = "${participantCount - 1}")
        }

        else -> {
            AvatarArgument.ImageUrl(url = participantAvatar)
        }
    }
}

/**
 * Same choice with no channel send and no destination users, so the first and third cases never
 * apply.
 */
fun avatarStatusForDefaults(
    previewText: String?,
    channelType: ChannelType,
    participantCount: Int?,
    participantAvatar: String,
): AvatarArgument {
    return avatarStatusFor(
        previewText = previewText,
        channelType = channelType,
        participantCount = participantCount,
        participantAvatar = participantAvatar,
        sendChannelMessage = false,
        destinationUsers = emptyList()
    )
}
