/*
 * Renders a user profile bottom sheet from each UserProfileData value it receives. A null value
 * falls back to an unknown-user placeholder. A present value sets text, images, click listeners
 * and visibility on the fragment's binding. The object wraps the fragment as a two-argument
 * function reference, so a collector can call invoke with each profile and a continuation; the
 * continuation is never used because rendering finishes within the call. Along the way it writes
 * the fragment's isUploadPending and isImageSelected flags, which later steps of the same call
 * read. For guests with no listed channels, it starts a channel load through the fragment's view
 * model.
 */
package com.alrilia.feature.profile

import app.auth.DialogActionRunner
import app.auth.loadEmoji
import app.auth.loadTransformed
import app.auth.setGone
import app.auth.show
import app.calls.ViewLongClickListener
import app.calls.direct.CallEventHandler
import app.calls.scope.DateTimeUtils
import app.callback.CustomEmojiUi
import app.entities.AccountStatus
import app.entities.WorkspaceMemberRole
import app.jumpto.handlers.FragmentActionProvider
import app.navigation.args.ActivityAction
import app.presence.setPresenceStatusIcon
import app.text.links.ClickableMovementMethod
import app.text.links.ViewClickListener
import app.ui.actions.UiActionFunction
import app.ui.base.CallbackDispatcher
import app.ui.base.launchInScope
import app.users.CommonUtils
import app.work2.MessageTextFormatter
import com.alrilia.R
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

// Suspend-adapted reference to the fragment's renderUserProfile, used to collect profile updates.
class RenderUserProfileFunction(
    private val fragment: UserProfileBottomSheetDialogFragment,
) : AdaptedFunctionReference(
    2,
    fragment,
    UserProfileBottomSheetDialogFragment::class.java,
    "renderUserProfile",
    "renderUserProfile(Lcom/alrilia/feature/profile/UserProfileData;)V",
    4,
), Function2<UserProfileData?, Continuation<Unit>, Any> {

    /**
     * Runs once per emitted profile. The binding's views persist across emissions, so any view the
     * chosen branch leaves untouched keeps the state an earlier call gave it.
     */
    override fun invoke(userProfileData: UserProfileData?, continuation: Continuation<Unit>): Any {
        val ui = fragment.binding
        // Null means no profile is available: only the name, the message and call buttons, and
        // three section descriptions are changed here, and the other views keep their previous
        // state.
        if (userProfileData == null) {
            ui.tvUserName.text = fragment.getString(R.string.unknown_user)
            ui.btnMessage.setGone()
            ui.btnCall.setGone()
            val noInfo = fragment.getString(R.string.no_info)
            ui.whatIDoSection.setDescription(noInfo)
            ui.phoneSection.setDescription(noInfo)
            ui.localTimeSection.setDescription(noInfo)
        } else {
            val webHookTimeStampMilli = userProfileData.webHookTimeStampMilli
            val phone = userProfileData.phone
            // Both flags live on the fragment and are read again below, so they must be set before
            // the message listener, phone section and layout branch steps. Example: no webhook
            // timestamp and phone "555" give isUploadPending false and isImageSelected true; any
            // timestamp gives true and false.
            fragment.isUploadPending = webHookTimeStampMilli != null
            fragment.isImageSelected = webHookTimeStampMilli == null && phone.length > 0

            val customStatus = userProfileData.customStatus
            // Without a custom status, statusText and statusTime are left unchanged. With one,
            // each view is hidden when its text is blank, and the expiry text is built with the
            // workspace timezone from the fragment.
            if (customStatus != null) {
                val expiryText = CommonUtils.customStatusExpiryText(
                    fragment.requireContext(),
                    customStatus,
                    fragment.getWorkspaceTimezone(),
                )
                val statusText = customStatus.status
                // 0 and 8 are View.VISIBLE and View.GONE, the pair used for every visibility
                // toggle in this method.
                ui.statusText.setVisibility(
                    if (!statusText.isBlank()) 0 else 8
                )
                ui.statusText.setText(statusText)
                ui.statusTime.setVisibility(
                    if (!expiryText.isBlank()) 0 else 8
                )
                ui.statusTime.setText(expiryText)
            }

            val emojiStatus = userProfileData.emojiStatus
            // A unicode emoji shows only the text view, and a custom emoji shows only the image
            // view. No emoji status hides both, and a value of any other type matches no branch
            // and leaves both unchanged.
            when (emojiStatus) {
                is Emoji -> {
                    ui.imageViewEmojiStatus.setGone()
                    ui.textViewEmojiStatus.show()
                    ui.textViewEmojiStatus.setText(emojiStatus.unicode)
                }
                is CustomEmojiUi -> {
                    ui.textViewEmojiStatus.setGone()
                    ui.imageViewEmojiStatus.show()
                    loadEmoji(ui.imageViewEmojiStatus, emojiStatus.imageUrl)
                }
                null -> {
                    ui.textViewEmojiStatus.setGone()
                    ui.imageViewEmojiStatus.setGone()
                }
            }

            // The message listener is attached only when isUploadPending is false. When it is
            // true, btnMessage keeps whatever listener an earlier emission set.
            if (!fragment.isUploadPending) {
                ui.btnMessage.setOnClickListener(
                    ViewClickListener(
                        DialogActionRunner(fragment, 13, userProfileData)
                    )
                )
            }
            // The call and edit listeners are attached in every non-null case; whether those
            // buttons are visible is decided in the layout branches further down.
            ui.btnCall.setOnClickListener(ViewClickListener(ProfileCallAction(fragment, 2)))
            ui.btnEditProfile.setOnClickListener(
                ViewClickListener(
                    FragmentActionProvider(10, fragment)
                )
            )
            // The phone section is filled and made visible only when isImageSelected holds.
            // Otherwise its description, listeners and visibility are not touched here.
            if (fragment.isImageSelected) {
                ui.phoneSection.setDescription(phone)
                ui.phoneSection.setOnClickListener(
                    ViewClickListener(UiActionFunction(fragment, 9, userProfileData))
                )
                ui.phoneSection.setOnLongClickListener(
                    CopyItemLongClickListener(fragment, userProfileData, 1)
                )
                ui.phoneSection.setVisibility(0)
                ui.dividerPhone.setVisibility(0)
            }

            // title is a var because the addon-bot branch below replaces it with the app label
            // when a webhook creator name is present.
            var title = userProfileData.title
            val name = userProfileData.name
            val avatarFullSize = userProfileData.avatarFullSize
            val alriliaBot = userProfileData.isAlriliaBot
            val addonBot = userProfileData.isAddonBot
            val webHookCreatorName = userProfileData.webHookCreatorName
            // Addon bots skip the regular avatar, name and what-I-do views and use their own
            // avatar and name views in the branch further down.
            if (!addonBot) {
                ui.ivAvatar.show()
                loadTransformed(
                    ui.ivAvatar,
                    avatarFullSize,
                    fragment.getResources().getDimensionPixelSize(R.dimen.corner_radius_large),
                    R.drawable.ic_user_avatar,
                )
                ui.tvUserName.show()
                // isBlank also matches whitespace-only names, so a name of spaces falls back to
                // the unknown-user string too.
                ui.tvUserName.text = if (name.isBlank()) {
                    fragment.requireContext().getString(R.string.unknown_user)
                } else {
                    name
                }
                // Precedence for the subtitle: a webhook creator gives the app label, else a bot
                // flag gives the title, else the email is shown.
                ui.tvUserTitle.setText(
                    if (webHookCreatorName != null) {
                        ui.getRoot().getResources().getString(R.string.profile_app)
                    } else if (addonBot || alriliaBot) {
                        title
                    } else {
                        userProfileData.email
                    }
                )
                // For webhook profiles the what-I-do section shows the app label and keeps its
                // current visibility. Otherwise the section and its divider are hidden together
                // when the title is blank.
                if (webHookCreatorName != null) {
                    ui.whatIDoSection.setDescription(
                        ui.getRoot().getResources().getString(R.string.profile_app)
                    )
                } else {
                    ui.whatIDoSection.setVisibility(
                        if (!title.isBlank()) 0 else 8
                    )
                    ui.dividerWhatIDo.setVisibility(
                        if (!title.isBlank()) 0 else 8
                    )
                    ui.whatIDoSection.setDescription(title)
                }
            } else {
                ui.ivAvatar.setGone()
                ui.tvUserName.setGone()
                ui.whatIDoSection.setGone()
                ui.dividerWhatIDo.setGone()
            }
            val userRole = userProfileData.userRole
            // Only the two guest roles produce a label; any other value gives an empty string,
            // which the next step uses to hide tvUserRole.
            val roleText = when (userRole) {
                WorkspaceMemberRole.GUEST_SINGLE_CHANNEL -> fragment.getString(R.string.single_channel_guest)
                WorkspaceMemberRole.GUEST_MULTI_CHANNEL -> fragment.getString(R.string.multi_channel_guest)
                else -> ""
            }
            ui.tvUserRole.setText(roleText)
            ui.tvUserRole.setVisibility(
                if (!roleText.isBlank()) 0 else 8
            )
            val userId = userProfileData.userId
            // The three layouts are webhook, bot, and regular member, and they are checked in this
            // order. A profile with a webhook timestamp is therefore laid out as a webhook even if
            // a bot flag is also set.
            if (fragment.isUploadPending) {
                ui.webhookCreatedOn.setTitle(fragment.getString(R.string.profile_created_on))
                ui.webhookCreatedOn.setDescription(
                    if (webHookTimeStampMilli != null) {
                        DateTimeUtils.formatDateOrEmpty(
                            webHookTimeStampMilli,
                            fragment.getWorkspaceTimezone(),
                        )
                    } else {
                        ""
                    }
                )
                // The local time section is reused to show the creator; with no creator name, it
                // is hidden together with its divider.
                if (webHookCreatorName != null) {
                    ui.localTimeSection.setTitle(fragment.getString(R.string.profile_created_by))
                    ui.localTimeSection.setDescription(webHookCreatorName)
                } else {
                    ui.localTimeSection.setGone()
                    ui.dividerLocalTime.setGone()
                }
                ui.ivPresenceIndicator.setGone()
                ui.textViewEmojiStatus.setGone()
                ui.imageViewEmojiStatus.setGone()
                ui.statusContainer.setGone()
                ui.btnEditProfile.setGone()
                ui.sections.show()
                ui.webhookCreatedOn.show()
                ui.dividerWebhookCreatedOn.show()
            } else if (alriliaBot || addonBot) {
                ui.sections.setGone()
                ui.btnEditProfile.setGone()
                ui.textViewEmojiStatus.setGone()
                ui.imageViewEmojiStatus.setGone()
                ui.statusContainer.setGone()
                ui.btnCall.setGone()
                // Addon bots show a separate avatar, name and title block, and the message button
                // is relabelled as a go-to-app action.
                if (addonBot) {
                    ui.ivPresenceIndicator.setGone()
                    ui.ivAddonBotAvatar.show()
                    loadTransformed(
                        ui.ivAddonBotAvatar,
                        avatarFullSize,
                        fragment.getResources().getDimensionPixelSize(R.dimen.corner_radius_large),
                        R.drawable.ic_user_avatar,
                    )
                    ui.tvAddonBotName.show()
                    ui.tvAddonBotName.setText(name)
                    if (webHookCreatorName != null) {
                        title = ui.getRoot().getResources().getString(R.string.profile_app)
                    }
                    ui.tvAddonBotTitle.setText(title)
                    // Visibility is read back from the view after its text is set, so a blank
                    // title hides tvAddonBotTitle whether it came from the profile or the app
                    // label.
                    if (ui.tvAddonBotTitle.getText().isBlank()) {
                        ui.tvAddonBotTitle.setGone()
                    } else {
                        ui.tvAddonBotTitle.show()
                    }
                    val installedBySpannableText = userProfileData.installedBySpannableText
                    if (installedBySpannableText != null) {
                        ui.dividerInstalledBy.show()
                        ui.tvInstalledBy.show()
                        // Spans are bound to the dispatcher before the text is set. A movement
                        // method is installed because an Android TextView does not pass taps to
                        // clickable spans without one.
                        fragment.getMessageTextFormatter().bindClickableSpans(
                            installedBySpannableText,
                            CallbackDispatcher(16, fragment),
                        )
                        ui.tvInstalledBy.setText(installedBySpannableText)
                        ui.tvInstalledBy.setMovementMethod(
                            ClickableMovementMethod.Holder.getInstance()
                        )
                    } else {
                        ui.tvInstalledBy.setGone()
                        ui.dividerInstalledBy.setGone()
                    }
                    ui.btnMessage.setText(fragment.getString(R.string.profile_go_to_app))
                    val viewModel = fragment.viewModel
                    // In a restricted workspace both the button row and the message button are
                    // hidden. The icon is cleared so the button shows only the go-to-app label.
                    ui.sectionButtons.setVisibility(
                        if (!viewModel.workspaceContext.isRestricted()) 0 else 8
                    )
                    ui.btnMessage.setVisibility(
                        if (!viewModel.workspaceContext.isRestricted()) 0 else 8
                    )
                    ui.btnMessage.setIcon(null)
                }
                // This runs after the addon block, so sectionButtons ends up shown here regardless
                // of workspace restriction, and the subtitle stays only when it has text.
                if (alriliaBot) {
                    ui.tvUserTitle.setVisibility(
                        if (!ui.tvUserTitle.getText().isBlank()) 0 else 8
                    )
                    ui.sectionButtons.show()
                }
            } else {
                ui.sections.show()
                // Regular members get tap and long-press actions on the subtitle, which in this
                // case holds the email set above.
                ui.tvUserTitle.setOnClickListener(
                    ViewClickListener(
                        ActivityAction(fragment, 15, userProfileData)
                    )
                )
                ui.tvUserTitle.setOnLongClickListener(
                    ViewLongClickListener(fragment, 5, userProfileData)
                )
                // Local time is filled only when a timezone is known; otherwise the section keeps
                // its earlier description.
                if (!userProfileData.timeZone.isBlank()) {
                    ui.localTimeSection.setDescription(userProfileData.formatLocalTime())
                }
                val viewModel2 = fragment.viewModel
                val currentUserId = viewModel2.workspaceContext.currentUserId()
                // The viewer's own profile is detected by comparing userId with the workspace's
                // current user id, and a null id is replaced before comparing so the check never
                // fails on null.
                val currentUser = (currentUserId ?: "") == userId
                val deactivated = userProfileData.isDeactivated
                if (currentUser) {
                    ui.sectionButtons.show()
                    ui.btnManageCake.show()
                    ui.btnMessage.setGone()
                    // On the viewer's own profile, edit and change-photo follow the contact view
                    // model's showEditProfile, and messaging yourself is hidden.
                    ui.btnEditProfile.setVisibility(
                        if (fragment.contactViewModelLazy.value.showEditProfile) 0 else 8
                    )
                    ui.btnChangePhoto.setVisibility(
                        if (fragment.contactViewModelLazy.value.showEditProfile) 0 else 8
                    )
                    ui.btnManageCake.setOnClickListener(
                        ViewClickListener(MessageTextFormatter(28, fragment))
                    )
                } else {
                    ui.btnEditProfile.setGone()
                    // For a deactivated user, buttons and local time are hidden and the
                    // deactivated section is shown. The local time divider follows the local time
                    // section.
                    ui.sectionButtons.setVisibility(
                        if (!deactivated) 0 else 8
                    )
                    ui.deactivatedSection.setVisibility(
                        if (deactivated) 0 else 8
                    )
                    ui.localTimeSection.setVisibility(
                        if (!deactivated) 0 else 8
                    )
                    ui.dividerLocalTime.setVisibility(
                        if (!deactivated) 0 else 8
                    )
                }
                // Deactivation hides the presence indicator whether or not the profile is the
                // viewer's own. The emoji and status text container is shown only when a custom
                // status exists.
                ui.ivPresenceIndicator.setVisibility(
                    if (!deactivated) 0 else 8
                )
                ui.emojiStatusTextContainer.setVisibility(
                    if (customStatus != null) 0 else 8
                )
                // Call is offered only for an activated account that is not the viewer's own.
                // Example: viewing your own active profile makes the ids match, so btnCall is
                // hidden.
                ui.btnCall.setVisibility(
                    if (userProfileData.userStatus == AccountStatus.ACTIVATED &&
                        (fragment.viewModel.workspaceContext.currentUserId() ?: "") != userId
                    ) {
                        0
                    } else {
                        8
                    }
                )
            }
            // These long-click listeners are attached for every non-null profile, including
            // sections that were hidden above.
            ui.whatIDoSection.setOnLongClickListener(
                CopyItemLongClickListener(fragment, userProfileData, 0)
            )
            ui.localTimeSection.setOnLongClickListener(
                CopyDescriptionLongClickListener(fragment)
            )
            // The presence icon is set from the bot flags, DND, online state and role after the
            // layout branches have decided the indicator's visibility.
            setPresenceStatusIcon(
                ui.ivPresenceIndicator,
                userProfileData.isAlriliaBot,
                userProfileData.isAddonBot,
                userProfileData.isInDnd,
                userProfileData.isOnline,
                userProfileData.userRole,
            )
            val userRole2 = userProfileData.userRole
            if (userRole2 == WorkspaceMemberRole.GUEST_SINGLE_CHANNEL ||
                userRole2 == WorkspaceMemberRole.GUEST_MULTI_CHANNEL
            ) {
                val joinedChannels = userProfileData.joinedChannels
                // An empty channel list starts a load of this user's channels through the view
                // model. In the same call the invited-by and channels sections are hidden below,
                // since nothing is listed yet.
                if (joinedChannels.isEmpty()) {
                    val viewModel3 = fragment.viewModel
                    launchInScope(
                        viewModel3,
                        ChannelsOfViewedUserAction(viewModel3, userId, null),
                        CallEventHandler(21, viewModel3),
                        1,
                    )
                }
                val invitedBy = userProfileData.invitedBy
                // A null invitedBy shows the no-info text, but the copy long-click is added only
                // for a non-blank inviter.
                ui.localTimeInvitedBy.setDescription(
                    invitedBy ?: fragment.getString(R.string.no_info)
                )
                if (invitedBy != null && !invitedBy.isBlank()) {
                    ui.localTimeInvitedBy.setOnLongClickListener(
                        CopyIdLongClickListener(fragment, userProfileData)
                    )
                }
                if (joinedChannels.isEmpty()) {
                    ui.localTimeInvitedBy.setGone()
                    ui.dividerLocalTimeInvitedBy.setGone()
                    ui.channelsSection.setGone()
                } else {
                    ui.localTimeInvitedBy.show()
                    ui.dividerLocalTimeInvitedBy.show()
                    ui.channelsSection.show()
                    // Channels are clickable only for multi-channel guests in an unrestricted
                    // workspace. The flag is passed into the action, so a listener is attached in
                    // both cases.
                    val channelsClickable = !fragment.workspaceContext.isRestricted() &&
                        userRole2 != WorkspaceMemberRole.GUEST_SINGLE_CHANNEL
                    ui.channelsSection.setOnClickListener(
                        ViewClickListener(
                            ProfileChannelsAction(channelsClickable, fragment, joinedChannels)
                        )
                    )
                    // Only the first channel is read here. Example: a guest in "design" shows
                    // "#design"; a blank name falls back to the channel_1 string.
                    if (userRole2 == WorkspaceMemberRole.GUEST_SINGLE_CHANNEL) {
                        val channelName = joinedChannels[0].name
                        ui.channelsSection.setDescription(
                            if (channelName.isBlank()) {
                                fragment.getString(R.string.channel_1)
                            } else {
                                "#$channelName"
                            }
                        )
                    } else if (userRole2 == WorkspaceMemberRole.GUEST_MULTI_CHANNEL) {
                        if (joinedChannels.size == 1) {
                            val channelName = joinedChannels[0].name
                            ui.channelsSection.setDescription(
                                if (channelName.isBlank()) {
                                    fragment.getString(R.string.channel_1)
                                } else {
                                    "#$channelName"
                                }
                            )
                        } else {
                            // First channel whose name is known, shown together with the count of the others
                            val firstNamedChannel = joinedChannels.firstOrNull { !it.name.isBlank() }
                            // Example: names "", "general" and "random" give firstNamedChannel
                            // "general" and 3 - 1 = 2 for guest_channels_list. If all three are
                            // blank, channel_n receives 3.
                            if (firstNamedChannel == null) {
                                ui.channelsSection.setDescription(
                                    fragment.getString(R.string.channel_n, joinedChannels.size)
                                )
                            } else {
                                ui.channelsSection.setDescription(
                                    fragment.getString(
                                        R.string.guest_channels_list,
                                        firstNamedChannel.name,
                                        joinedChannels.size - 1,
                                    )
                                )
                            }
                        }
                    } else {
                        ui.localTimeInvitedBy.setGone()
                        ui.dividerLocalTimeInvitedBy.setGone()
                        ui.channelsSection.setGone()
                    }
                    ui.channelsSection.setOnLongClickListener(
                        ViewLongClickListener(fragment, 6, ui)
                    )
                }
            } else {
                // Non-guest profiles never show the invited-by or channels sections.
                ui.localTimeInvitedBy.setGone()
                ui.dividerLocalTimeInvitedBy.setGone()
                ui.channelsSection.setGone()
            }
            // Runs last for a non-null profile, after every visibility decision above, so nothing
            // later in this call overwrites what it changes.
            fragment.hideNonTitleSections()
        }
        // Returning Unit marks the call as finished without suspending; the continuation is
        // neither stored nor resumed.
        return Unit
    }
}
