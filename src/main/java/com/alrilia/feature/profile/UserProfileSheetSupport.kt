package com.alrilia.feature.profile

import androidx.annotation.DrawableRes
import androidx.annotation.Px
import app.profile.ProfileSession
import app.profile.intent.ProfileChannelItem
import app.ui.loadRoundedImage
import app.workspace.UserIdStore
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import commands.model.IntegrationsViewModel
import commands.model.SetBotUserIdAction
import commands.model.SlashCommandItem
import commands.model.SlashCommandListAdapter

/** The signed-in user of the sheet's viewer. */
internal val UserProfileBottomSheetDialogFragment.session: ProfileSession
    get() = ProfileSession(workspaceContext)

/** The zone dates on the sheet are shown in. */
internal fun UserProfileBottomSheetDialogFragment.userDisplayZone(): UserIdStore = workspaceTimezone

internal val ProfileChannelItem.channelName: String
    get() = name

/** Shows the slash commands of the bot user [botUserId]. */
internal suspend fun IntegrationsViewModel.loadSlashCommands(botUserId: String) =
    SetBotUserIdAction(this, botUserId)()

internal fun SlashCommandListAdapter.submit(items: List<SlashCommandItem>) = submitList(items)

/**
 * Shows the picture at [url] in the avatar, with [cornerRadius] on the image and its card, as
 * [AvatarStatusView.loadAvatarImage] does with the avatar's own radius.
 */
internal fun AvatarStatusView.loadRoundedImage(url: String, @Px cornerRadius: Int, @DrawableRes placeholder: Int?) {
    showImageOnly()
    binding.imageCardView.radius = cornerRadius.toFloat()
    binding.imageViewAvatar.loadRoundedImage(url, radius = cornerRadius, placeholder = placeholder)
}
