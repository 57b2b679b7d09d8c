/*
 * Shows the details screen of one conversation (a public or private channel, a one-to-one direct
 * message, or a group direct message) and turns the user's taps into calls on a view model shared
 * with the activity. onViewCreated first asks the view model to fetch and observe the channel
 * named in the navigation arguments. It then collects five view-model flows while the view exists:
 * the details state redraws every row, the event flow shows dialogs, toasts and navigation, the
 * overlay state drives the progress indicators, and two more carry navigation actions and the
 * delete confirmation. Row clicks only call view-model methods, whose results come back through
 * those flows.
 */
package com.alrilia.feature.channel.details

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import avatar.presence.AvatarPresenceStatus
import app.channel.update.ChannelType
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.channel.details.ChannelDetailsViewModel.Event
import com.alrilia.feature.home.navigation.HorizontalNavigationDestination
import com.alrilia.databinding.FragmentChannelDetailsBinding
import app.ui.fadeOut
import app.ui.observeLiveData
import app.auth.setLinkText
import app.ui.show
import app.ui.showConfirmDialog
import app.ui.showToast
import app.auth.showToastMessage
import app.ui.setCheckedWithoutAnimation
import app.text.MessageTextFormatter
import app.text.LinkSpans.linkifyEditable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import channeldetails.ChannelDetailsFragmentArgs
import channeldetails.ToHorizontalNavigationAction
import channeldetails.ToNotificationsAction
import app.channel.navigateToDestination
import app.channel.showUserProfileSheet
import channel.data.NotificationLevel
import app.util.getPresenceIconRes
import app.ui.actions.LinkStyle
import status.customStatusExpiryText
import app.text.links.ClickableMovementMethod
import ui.SafeClick
import app.channel.openUrl
import app.text.InteractiveItem
import emoji.EmojiRepository

/**
 * Injection runs in onAttach, before any view exists, so both lateinit fields are set by the time
 * onViewCreated reads them.
 */
class ChannelDetailsFragment : BaseFragment<FragmentChannelDetailsBinding>() {

    /**
     * Styles interactive items in the description and hyperlinks in the creator text; set in
     * onAttach by injection.
     */
    @Inject
    lateinit var messageTextFormatter: MessageTextFormatter

    /** Resolves the DM member's custom status emoji; set in onAttach by injection. */
    @Inject
    lateinit var emojisRepository: EmojiRepository

    /**
     * Scoped to the activity, so this instance outlives the fragment's view. Work launched in its
     * viewModelScope keeps running after the screen is left or recreated.
     */
    val viewModel by activityViewModels<ChannelDetailsViewModel> { viewModelFactory }

    /**
     * Supplies channelId and fromChannelBrowser; the second flag decides how closing and leaving
     * navigate.
     */
    private val args by navArgs<ChannelDetailsFragmentArgs>()

    /**
     * A single stored instance, so it can be detached and reattached around the code's own
     * setChecked calls. Only real toggles, including btnMute's toggle(), reach muteChannel,
     * launched in viewModelScope so the request is not tied to the view.
     */
    private val muteSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.viewModelScope.launch { viewModel.muteChannel(isChecked) }
    }

    /**
     * attachToRoot is false because the fragment manager adds a fragment's view to its container,
     * not the inflater.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChannelDetailsBinding =
        FragmentChannelDetailsBinding.inflate(inflater, container, false)

    /**
     * Order matters: loading starts first, then back handling, then the flow collectors, and click
     * listeners are set last, after the binding is in use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val channelId = args.channelId
        // The fetch runs in viewModelScope, so destroying the view does not cancel it. Each
        // onViewCreated starts a new fetch and a new observation for the same id.
        viewModel.viewModelScope.launch { viewModel.fetchChannelDetails(channelId) }
        viewModel.launchInScope { observeChannelUpdates(channelId) }

        // Bound to viewLifecycleOwner, so the callback is removed with the view. It is enabled
        // from the start, so system back always goes through onCloseRequested instead of the
        // default pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onCloseRequested()
        })

        // Collected only while STARTED. collectLatest drops a redraw that is still running when a
        // newer state arrives. Each emission destructures into the channel state and the
        // permission state (channelUiState).
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.detailsState.collectLatest { (state, channelUiState) ->
                    with(binding) {
                        val isChannel = state.isChannel
                        val memberCount = state.memberCount
                        val channelType = state.type
                        val isArchived = state.isArchived
                        val isAlriliaBot = state.isAddon
                        val channelTitleName = state.name

                        // Three blocks share the screen: isChannel fills the regular block, isDm
                        // the one-to-one block, and a Direct channel with more than two members
                        // the group block. Visibility for all three is set after this branch.
                        if (isChannel) {
                            // Only Public gets the tag icon; every other type, private included,
                            // gets the lock.
                            val channelTopicIcon =
                                if (channelType == ChannelType.Public) R.drawable.ic_tag
                                else R.drawable.ic_lock

                            // Zeros mean no drawable on the top, end and bottom sides.
                            tvChannelName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                channelTopicIcon,
                                0,
                                0,
                                0
                            )
                            tvChannelName.text = channelTitleName
                            val descriptionValue = state.description
                            // Title and body hide together when the description is empty or only
                            // whitespace.
                            tvDescriptionTitle.isVisible = descriptionValue.isNotBlank()
                            tvDescription.isVisible = descriptionValue.isNotBlank()

                            with(tvDescription) {
                                // Links are marked first and interactive items are then styled on
                                // the same builder, so both kinds of span end up in one text. Taps
                                // on items go to handleSpanClick.
                                val description = SpannableStringBuilder(descriptionValue)
                                linkifyEditable(
                                    description,
                                    LinkStyle(
                                        ContextCompat.getColor(context, R.color.textColorHyperlink)
                                    ),
                                    false
                                )

                                messageTextFormatter.styleInteractiveItems(description) {
                                    handleSpanClick(it)
                                }

                                text = description
                                // Without this movement method the clickable spans would not
                                // receive taps.
                                movementMethod = ClickableMovementMethod.getInstance()
                            }
                            // When descriptionSpannable is null, tvCreator is left untouched and
                            // keeps whatever it showed before. Only hyperlinks are styled here,
                            // and each opens through openUrl.
                            state.descriptionSpannable?.let {
                                messageTextFormatter.styleHyperlinks(it) { arg ->
                                    openUrl(arg.value)
                                }
                                tvCreator.text = it
                                tvCreator.movementMethod = ClickableMovementMethod.getInstance()
                            }
                        } else if (state.isDm) {
                            // With a null member the avatar gets a null URL and the presence
                            // status is set to null.
                            val member = state.member
                            avatarView.setAvatar(AvatarArgument.ImageUrl(member?.avatar))
                            avatarView.setPresenceStatus(
                                member?.let {
                                    // The presence icon is picked by getPresenceIconRes from role,
                                    // online, do-not-disturb and the two bot flags.
                                    AvatarPresenceStatus(
                                        presenceIconResId = getPresenceIconRes(
                                            it.userRole,
                                            it.isOnline,
                                            it.isInDnd,
                                            it.isAlriliaBot,
                                            it.isAddonBot
                                        )
                                    )
                                }
                            )
                            // Shown from the addon flag of the state, not from the member's own
                            // bot flags.
                            txtAppBot.isVisible = isAlriliaBot

                            textViewTitle.text = channelTitleName
                            // The text falls back to empty, but visibility needs a non-blank
                            // title, so a title of only spaces is set yet hidden.
                            textViewMessage.text = member?.title.orEmpty()
                            textViewMessage.isVisible = member?.title?.isNotBlank() == true

                            // The custom-status block changes only when a member exists. With a
                            // null customStatus the block is hidden, and the inner rows keep their
                            // earlier values.
                            member?.let {
                                emojiView.setEmoji(emojisRepository.statusEmojiOf(it))
                                customStatus.isVisible = it.customStatus != null

                                // The expiry text depends on workspaceTimezone. Each row hides on
                                // its own when its text is blank.
                                it.customStatus?.let { status ->
                                    val customStatusExpiry = customStatusExpiryText(
                                        requireContext(),
                                        status,
                                        workspaceTimezone
                                    )
                                    statusText.isVisible = status.status.isNotBlank()
                                    statusText.text = status.status

                                    statusTime.isVisible = customStatusExpiry.isNotBlank()
                                    statusTime.text = customStatusExpiry
                                }

                            }
                        } else if (channelType == ChannelType.Direct && memberCount > 2) {
                            groupChannelDescription.text = channelTitleName
                        }

                        // These lines run for every state, after the branch, so switching type
                        // hides blocks that no longer apply. groupChannelDescription checks only
                        // type and count, not isDm.
                        regularChannelDescription.isVisible = state.isChannel
                        dmChannelDescription.isVisible = state.isDm
                        groupChannelDescription.isVisible =
                            channelType == ChannelType.Direct && memberCount > 2
                        btnViewProfile.isVisible = state.isDm
                        btnMembers.isVisible = !state.isDm

                        // DM wins first, then group, else channel. For example, isDm false with a
                        // Direct type and memberCount 3 gives the group label.
                        btnSearch.text = getString(
                            if (state.isDm) R.string.channel_details_search_dm
                            else if (channelType == ChannelType.Direct && memberCount > 2)
                                R.string.channel_details_search_group
                            else R.string.channel_details_search_channel
                        )

                        // && binds tighter than ||, so this is (channel and not admin) or main
                        // channel. Admins see the info only on the main channel, and DMs never see
                        // it unless flagged as main.
                        tvDeleteChannelInfo.isVisible =
                            state.isChannel && !workspaceContext.isAdmin ||
                                    state.isMainChannel
                        // Shown for everything that is not a regular channel, so for both DMs and
                        // group DMs.
                        btnCloseConversation.isVisible = !state.isChannel

                        // pinnedCount and memberCount are passed as format arguments to their
                        // string resources.
                        btnPinned.text =
                            getString(R.string.channel_details_pinned, state.pinnedCount)
                        btnMembers.text = getString(R.string.member_list, memberCount)
                        btnAddMembers.isVisible = channelUiState.canAddMembers
                        // The main channel can never be archived, whatever canArchive says. This
                        // combined value is reused below for the leave divider.
                        val canArchive = !state.isMainChannel && channelUiState.canArchive
                        btnArchive.isVisible = canArchive && state.isChannel
                        btnArchive.setText(
                            if (isArchived)
                                R.string.channel_details_unarchive
                            else R.string.channel_details_archive
                        )

                        // The notifications row needs permission to edit notifications and is
                        // never shown for a DM.
                        btnNotifications.isVisible =
                            state.canEditNotifications && !state.isDm
                        // Muted wins over the level, so a muted channel reads as muted even at
                        // EVERYTHING. ALL_MENTIONS and USER_MENTION share one text. A null level
                        // gives null, which hides the status row.
                        val notificationTextRes = when {
                            state.isMuted -> R.string.channel_details_notifications_muted
                            else -> when (state.notificationSetting) {
                                NotificationLevel.EVERYTHING ->
                                    R.string.notifications_notify_me_about_all_new_messages
                                NotificationLevel.ALL_MENTIONS, NotificationLevel.USER_MENTION ->
                                    R.string.notifications_notify_me_about_mentions
                                NotificationLevel.NOTHING ->
                                    R.string.notifications_notify_me_about_nothing
                                null -> null
                            }
                        }

                        tvNotificationsStatus.isVisible = notificationTextRes != null
                        tvNotificationsStatus.text = notificationTextRes?.let { getString(it) }
                        // Requires notification edit rights, and is hidden for the Self channel
                        // type and whenever state.isSelf is true.
                        val isMutingVisible =
                            if (state.canEditNotifications)
                                channelType != ChannelType.Self && !state.isSelf
                            else false

                        btnMute.isVisible = isMutingVisible
                        dividerMute.isVisible = isMutingVisible

                        // Title and description follow the same split: a DM with an addon, a DM
                        // with a person, or a channel.
                        tvMuteTitle.text = getString(
                            if (state.isDm)
                                if (isAlriliaBot) R.string.channel_details_mute_addon
                                else R.string.channel_details_mute_person
                            else R.string.channel_details_mute_channel
                        )

                        tvMuteDesc.text = getString(
                            if (state.isDm)
                                if (isAlriliaBot)
                                    R.string.channel_details_mute_person_addon_description
                                else R.string.channel_details_mute_person_description
                            else R.string.channel_details_mute_description
                        )

                        // The listener is removed while the state is applied and reattached
                        // afterwards, so reflecting the model's value does not call muteChannel
                        // again and start a loop.
                        with(switchMute) {
                            setOnCheckedChangeListener(null)
                            setCheckedWithoutAnimation(state.isMuted)
                            setOnCheckedChangeListener(muteSwitchListener)
                        }

                        // The divider appears only on channels that show archive or leave.
                        dividerLeaveChannel.isVisible = state.isChannel &&
                                (canArchive || channelUiState.canLeave)
                        // Delete is visible on every non-main channel but enabled only for admins.
                        // A non-admin sees it at 0.5 alpha and cannot tap it.
                        val isDeleteChannelEnabled =
                            !state.isMainChannel && workspaceContext.isAdmin
                        with(btnDeleteChannel) {
                            isVisible = !state.isMainChannel && state.isChannel
                            isEnabled = isDeleteChannelEnabled
                            alpha = if (isDeleteChannelEnabled) 1.0f else 0.5f
                        }

                        tvDeleteChannelInfo.setText(
                            if (state.isMainChannel) R.string.channel_details_delete_main_channel_info
                            else R.string.channel_details_delete_channel_description
                        )

                        // Move the first word of "learn more" to a new line when only it ends up on the first line
                        val layout = tvDeleteChannelInfo.layout
                        // layout is null until the view has been laid out, and then the step is
                        // skipped. Single-line text needs no adjustment.
                        if (layout != null && layout.lineCount > 1) {
                            val learnMoreTextContent = tvDeleteChannelInfo.text.toString()
                            val learnMoreText = requireContext().getString(
                                R.string.channel_details_delete_channel_learn_more
                            )
                            // Takes the first two words of the learn-more string and finds where
                            // each first occurs in the shown text. The offset start + length − 1
                            // is the word's last character: a word at index 40 with length 5 is
                            // checked at offset 44.
                            val wordsList = learnMoreText.split(" ")
                            val word1 = wordsList[0]
                            val word2 = wordsList[1]

                            val spaceIndex1 = learnMoreTextContent.indexOf(word1)
                            val spaceIndex2 = learnMoreTextContent.indexOf(word2)

                            val layout1 = layout.getLineForOffset(
                                spaceIndex1 + word1.length - 1
                            )
                            val layout2 = layout.getLineForOffset(
                                spaceIndex2 + word2.length - 1
                            )
                            if (layout2 == 1 && layout1 == 0) {
                                tvDeleteChannelInfo.text =
                                    learnMoreTextContent.replace(word1, "\n$word1")
                            }
                        }

                        // Runs after the line-break step, so it works on the final text.
                        tvDeleteChannelInfo.setLinkText(
                            resId = R.string.channel_details_delete_channel_learn_more,
                            url = DELETE_CHANNEL_LINK,
                            linkTextColorId = R.color.textColorHyperlink,
                            linkFontId = R.font.roboto_medium
                        )

                        // Edit appears only on channels. Leave is also hidden once the channel is
                        // archived.
                        btnEditChannel.isVisible =
                            channelUiState.canEdit && state.isChannel
                        btnLeaveChannel.isVisible =
                            channelUiState.canLeave && state.isChannel && !isArchived
                    }
                }
            }
        }

        // Collected from CREATED, so events are still handled while the view exists but the
        // fragment is only created, not started. collectLatest cancels an unfinished handler when
        // the next event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loadingFlow.collectLatest { loadingEvent ->
                    when (loadingEvent) {
                        is Event.DisplayUserProfile -> showUserProfileSheet(loadingEvent.userId)

                        is Event.SearchChannel -> {
                            // Search opens through horizontal navigation, with the destination
                            // stored under the key horizontalNavigationDestination.
                            val action = ToHorizontalNavigationAction()
                            action.arguments["horizontalNavigationDestination"] =
                                HorizontalNavigationDestination.OpenSearch(channelId)
                            findNavController().navigateToDestination(action, null)
                        }

                        is Event.OpenNotifications -> {
                            findNavController().navigateToDestination(
                                ToNotificationsAction(
                                    loadingEvent.channelId,
                                    loadingEvent.channelName
                                ),
                                null
                            )
                        }

                        is Event.MuteChannelChecked -> {
                            // Same detach-and-reattach guard as in the state collector, but
                            // isChecked is set directly instead of through
                            // setCheckedWithoutAnimation.
                            with(binding.switchMute) {
                                setOnCheckedChangeListener(null)
                                isChecked = loadingEvent.isMuted
                                setOnCheckedChangeListener(muteSwitchListener)
                            }
                        }

                        Event.ArchiveChannelConfirmation -> {
                            // Nothing changes until the positive button is pressed. The toggle
                            // then runs on Dispatchers.IO in viewModelScope, so leaving the screen
                            // does not cancel it.
                            showConfirmDialog(
                                title = getString(R.string.channel_details_archive_channel),
                                message = getString(R.string.channel_details_archive_channel_info),
                                positiveText = getString(R.string.channel_details_archive),
                                positiveCallback = {
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        viewModel.toggleChannelArchive()
                                    }
                                }
                            )
                        }

                        is Event.ArchiveChannel -> {
                            // Archiving leaves the screen after the toast. Unarchiving keeps the
                            // user here with a toast.
                            if (loadingEvent.isArchived) {
                                showToast(R.string.channel_details_channel_archived_message)
                                navigateToHome()
                            } else {
                                showToastMessage(getString(R.string.channel_details_channel_unarchived_message))
                            }
                        }

                        is Event.LeaveChannelConfirmation -> {
                            // leaveMessage is a string resource id chosen by the view model, so
                            // the text can vary by channel.
                            showConfirmDialog(
                                title = getString(R.string.channel_details_leave_channel_confirmation_title),
                                message = getString(loadingEvent.leaveMessage),
                                positiveText = getString(R.string.channel_details_leave_channel_positive_button),
                                positiveCallback = {
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        viewModel.leaveChannel()
                                    }
                                }
                            )
                        }

                        is Event.CloseChannel -> {
                            // A null message means the screen closes without a toast.
                            loadingEvent.message?.let {
                                showToast(it)
                            }
                            navigateToHome()
                        }

                        // The background overlay is hidden again by the overlay collector's
                        // fadeOut once inProgress turns false.
                        Event.ShowBackgroundLoadingOverlay -> {
                            binding.backgroundOverlay.show()
                        }
                    }
                    // Runs after every event, whatever its type, including navigation events that
                    // leave this screen.
                    viewModel.viewModelScope.launch {
                        viewModel.refreshChannel()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // While inProgress is true only the progress bar is shown. When it becomes false,
                // the bar and the background overlay both fade out over 300 ms. transparentOverlay
                // follows isTransparent directly.
                viewModel.overlayState.collectLatest { (inProgress, isTransparent) ->
                    with(binding) {
                        if (inProgress) {
                            progressBarHorizontal.show()
                        } else {
                            progressBarHorizontal.fadeOut(300L)
                            backgroundOverlay.fadeOut(300L)
                        }
                        transparentOverlay.isVisible = isTransparent
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Uses collect rather than collectLatest, so every navigation request is handled
                // in order.
                viewModel.navigationFlow.collect { (actionId, arguments) ->
                    val navController = findNavController()
                    // Only from a destination that defines the action, so a repeated tap is ignored.
                    if (navController.currentDestination?.getAction(actionId) != null) {
                        navController.navigate(actionId, arguments)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emission opens a dialog. deleteChannel runs on Dispatchers.IO in
                // viewModelScope only after confirmation.
                viewModel.deleteConfirmationFlow.collect {
                    showConfirmDialog(
                        title = getString(R.string.channel_details_delete_channel_title),
                        message = getString(R.string.channel_details_delete_channel_warning),
                        positiveText = getString(R.string.channel_details_delete_channel_confirm_button),
                        positiveCallback = {
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.deleteChannel()
                            }
                        }
                    )
                }
            }
        }

        // Failures arrive as LiveData and are passed to handleFailure.
        observeLiveData(viewModel.failure) { handleFailure(it) }

        with(binding) {
            // The toolbar's navigation icon and system back share onCloseRequested.
            topAppBar.setNavigationOnClickListener { onCloseRequested() }
            // The DM and group description blocks act as shortcuts to the profile and the member
            // list.
            dmChannelDescription.setOnClickListener(SafeClick.Listener { viewModel.onViewProfileClicked() })
            groupChannelDescription.setOnClickListener(SafeClick.Listener { viewModel.onMembersClicked() })
            btnEditChannel.setOnClickListener(SafeClick.Listener { viewModel.onEditChannelClicked(channelId) })
            btnViewProfile.setOnClickListener(SafeClick.Listener { viewModel.onViewProfileClicked() })
            btnPinned.setOnClickListener(SafeClick.Listener { viewModel.onPinnedClicked(channelId) })
            btnMembers.setOnClickListener(SafeClick.Listener { viewModel.onMembersClicked() })
            btnSearch.setOnClickListener(SafeClick.Listener { viewModel.onSearchClicked() })
            btnAddMembers.setOnClickListener(SafeClick.Listener { viewModel.onAddMembersClicked(channelId) })
            btnNotifications.setOnClickListener(SafeClick.Listener { viewModel.onNotificationsClicked() })
            // Toggling the switch instead of calling the model lets muteSwitchListener send the
            // change, so there is one path for mute requests.
            btnMute.setOnClickListener(SafeClick.Listener { switchMute.toggle() })
            btnArchive.setOnClickListener(SafeClick.Listener { viewModel.onArchiveClicked() })
            btnLeaveChannel.setOnClickListener(SafeClick.Listener { viewModel.onLeaveChannelClicked() })
            btnDeleteChannel.setOnClickListener(SafeClick.Listener { viewModel.onDeleteChannelClicked() })
            // This is the one listener here that is not wrapped in SafeClick.Listener.
            btnCloseConversation.setOnClickListener { viewModel.onCloseConversationClicked() }
        }
    }

    /**
     * From the channel browser a plain pop returns there. Otherwise the details entry is popped
     * inclusively and horizontal navigation opens on this channel, so back from that channel does
     * not come back to details.
     */
    private fun onCloseRequested() {
        if (args.fromChannelBrowser) {
            findNavController().popBackStack()
        } else {
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.channelDetailsFragment, true).build()
            val action = ToHorizontalNavigationAction()
            action.arguments["horizontalNavigationDestination"] =
                HorizontalNavigationDestination.OpenChannel(args.channelId)
            findNavController().navigateToDestination(action, navOptions)
        }
    }

    /**
     * From the browser, the browser entry is popped inclusively first. Then the stack is popped to
     * horizontalNavigationFragment, which stays; where it is not on the stack (ChannelActivity),
     * the activity finishes.
     */
    private fun navigateToHome() {
        if (args.fromChannelBrowser)
            findNavController().popBackStack(R.id.channelBrowserFragment, true)
        if (!findNavController().popBackStack(R.id.horizontalNavigationFragment, false)) requireActivity().finish()
    }

    /**
     * A mentioned person opens their profile, a mentioned channel opens that channel and a link
     * opens in the browser.
     */
    private fun handleSpanClick(item: InteractiveItem) {
        when (item.type) {
            InteractiveItem.Type.USER -> showUserProfileSheet(item.value)
            // Unlike onCloseRequested, no NavOptions are passed, so the details entry is not
            // popped here.
            InteractiveItem.Type.CHANNEL -> {
                val action = ToHorizontalNavigationAction()
                action.arguments["horizontalNavigationDestination"] =
                    HorizontalNavigationDestination.OpenChannel(item.value)
                findNavController().navigateToDestination(action, null)
            }
            InteractiveItem.Type.URL -> openUrl(item.value)
            else -> Unit
        }
    }

    /**
     * Injection must follow super.onAttach and precede onViewCreated, where the injected fields
     * are first used.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    companion object {
        /**
         * Target of the learn-more link shown under the delete-channel info text.
         */
        private const val DELETE_CHANNEL_LINK =
            "https://help.example/channels/delete-archive-channel/"
    }
}
