/*
 * Shows one user's profile in a full-height bottom sheet, for the user id that newInstance stores
 * under "ARG_USER_ID". onStart sizes and expands the sheet. onViewCreated gives the id to
 * UserProfileViewModel, feeds each profile it emits into renderUserProfile, and separately loads
 * that user's slash commands from IntegrationsViewModel into a list. renderUserProfile picks one
 * of three layouts: data with a webhook timestamp, a bot, or a regular person. It then adds the
 * guest channel rows and hides the divider under the last visible section. The hasCreatedDate and
 * showEmail fields are recomputed on every render and steer which buttons and sections are wired.
 */
package com.alrilia.feature.profile

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import app.calls.scope.DateTimeUtils
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import android.widget.Toast
import app.home.navigation.Action
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.CallIntentData
import app.richtext2.ClipboardHelper
import commands.model.IntegrationsViewModel
import commands.model.SlashCommandListAdapter
import commands.model.SlashCommandListener
import com.alrilia.databinding.FragmentUserDetailsBottomSheetBinding
import app.entity.MemberRole
import insets.applyStatusBarPadding
import presence.setPresenceIcon
import app.ui.hide
import app.ui.loadRoundedImage
import app.ui.show
import app.ui.showCopiedSnackbar
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.profile.ProfileChannelsClickListener
import app.profile.ProfileSheetArgs
import app.home.navigation.TwoStringCallback
import app.newmessage.ui.ChannelResultObserver
import app.newmessage.ui.NullSafeStringCallback
import app.profile.ChannelSelectLambda
import app.profile.ProfileActionListener
import app.profile.ProfileCallErrorLambda
import home.OpenDirectChannelWithUserUseCase
import app.profile.UserProfileData
import app.profile.UserProfileViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.core.platform.TitleAndDescriptionView
import com.alrilia.feature.newmessage.NewMessageViewModel
import com.alrilia.R
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements SlashCommandListener so the commands adapter can pass long clicks back here; the
 * adapter's listener is set inside the commands collector.
 */
class UserProfileBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<FragmentUserDetailsBottomSheetBinding>(),
    SlashCommandListener {
    /**
     * Assigned in onViewCreated before the profile collector starts, and renderUserProfile later
     * reads its session for the current user and guest checks.
     */
    lateinit var viewModel: UserProfileViewModel

    /**
     * Read only inside the message button's click handler, and onViewCreated assigns it before any
     * click can happen.
     */
    private lateinit var newMessageViewModel: NewMessageViewModel

    /**
     * Holds the IntegrationsViewModel that loads and exposes the shown user's slash commands; the
     * delegate creates it on first use with the injected factory.
     */
    private val userProfileViewModel: IntegrationsViewModel by viewModels { viewModelFactory }

    /**
     * Only showEditProfile is read, to decide whether the edit button shows on the current user's
     * own profile.
     */
    private val args: ProfileSheetArgs by navArgs()

    /**
     * One adapter per fragment; it is reattached to the RecyclerView and given new items on each
     * slash command emission.
     */
    private val commandsAdapter: SlashCommandListAdapter = SlashCommandListAdapter()

    /**
     * True when the rendered data has a webhook timestamp; it selects the created-on layout and
     * leaves the message button without a click handler.
     */
    private var hasCreatedDate = false

    /**
     * Set on each render; only when true is the phone section filled, made clickable and shown.
     */
    private var showEmail = false

    /**
     * Filled by component.inject in onAttach, so it is ready before any click or long click can
     * copy text.
     */
    @Inject
    lateinit var copyPasteTextHelper: ClipboardHelper

    companion object {
        /**
         * onViewCreated reads this argument with !!, so a fragment built without this factory or
         * without the key fails there.
         */
        fun newInstance(userId: String): UserProfileBottomSheetDialogFragment {
            val fragment = UserProfileBottomSheetDialogFragment()
            fragment.arguments = bundleOf("ARG_USER_ID" to userId)
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_BottomSheetDialog_EdgeToEdge
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    /**
     * The dialog exists by onStart, so the sheet container can be looked up and resized before it
     * is shown.
     */
    override fun onStart() {
        super.onStart()
        val parentDialog = (dialog as BottomSheetDialog)
        val bottomSheet = parentDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // Both branches give a height in pixels; for example, heightPixels 2000 plus a 100 px
        // navigation bar gives 2100 on older APIs.
        val sdkInt = Build.VERSION.SDK_INT
        // The sheet fills the whole window, including the navigation bar area on older APIs.
        layoutParams.height = if (sdkInt >= Build.VERSION_CODES.R) {
            val currentWindowMetrics = requireActivity().windowManager.currentWindowMetrics
            currentWindowMetrics.bounds.height()
        } else {
            val heightPixels = resources.displayMetrics.heightPixels
            val activity = requireActivity()
            val navigationBarHeight = if (sdkInt >= Build.VERSION_CODES.R) {
                val currentWindowMetrics = activity.windowManager.currentWindowMetrics
                currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                val decorView = activity.window.decorView
                // rootWindowInsets is null until the decor view is attached; then the system
                // navigation_bar_height dimen is used, or 0 if that resource is not found.
                if (decorView.rootWindowInsets != null) {
                    WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                        .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                } else {
                    val identifier = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    if (identifier > 0) activity.resources.getDimensionPixelSize(identifier) else 0
                }
            }
            navigationBarHeight + heightPixels
        }
        bottomSheet.layoutParams = layoutParams
        // Expanding at once makes the sheet open at the full height set above instead of its peek
        // height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        applyStatusBarPadding(binding.root, activity)
        // The same key is read again in callUser, so both always use the id the sheet was opened
        // with.
        val userId = requireArguments().getString("ARG_USER_ID")!!
        // The provider is scoped to this fragment. The selected id is set before collection
        // starts, so the first profile emitted is for this user.
        viewModel = ViewModelProvider(this, viewModelFactory)[UserProfileViewModel::class.java].apply {
            selectedUserId.value = userId
            viewLifecycleOwner.lifecycleScope.launch {
                // With CREATED, collection keeps running until the view is destroyed, even while
                // the sheet is stopped; collectLatest drops an older value if a newer one arrives
                // mid-render.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    userProfileData.collectLatest(::renderUserProfile)
                }
            }
        }
        newMessageViewModel = ViewModelProvider(this, viewModelFactory)[NewMessageViewModel::class.java]

        val integrationsViewModel = userProfileViewModel
        // This runs in the view model's own scope on the IO dispatcher, so the load is not tied to
        // the view lifecycle and starts again each time the view is created.
        integrationsViewModel.viewModelScope.launch(Dispatchers.IO) {
            integrationsViewModel.loadSlashCommands(userId)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                userProfileViewModel.slashCommandsFlow
                    .collectLatest {
                        // An empty command list hides both the label and the list; any non-empty
                        // list shows both.
                        binding.tvCommandsLabel.isVisible = it.isNotEmpty()
                        binding.rvSlashCommand.isVisible = it.isNotEmpty()
                        binding.rvSlashCommand.adapter = commandsAdapter
                        commandsAdapter.listener = this@UserProfileBottomSheetDialogFragment
                        commandsAdapter.submit(it)
                    }
            }
        }
        // The top bar's navigation icon just closes the sheet.
        binding.topAppBar.setNavigationOnClickListener { dismiss() }
    }

    /**
     * Fills the sheet from one profile value. A null value shows placeholders for name, email,
     * phone and local time, hides the message and call buttons and returns early.
     */
    private fun renderUserProfile(userProfileData: UserProfileData?) {
        val bind = binding
        if (userProfileData == null) {
            bind.tvUserName.text = getString(R.string.unknown_user)
            bind.btnMessage.hide()
            bind.btnCall.hide()
            val noInfo = getString(R.string.no_info)
            bind.emailSection.setDescription(noInfo)
            bind.phoneSection.setDescription(noInfo)
            bind.localTimeSection.setDescription(noInfo)
            return
        }
        val webhookTimeStamp = userProfileData.webHookTimeStampMilli
        hasCreatedDate = webhookTimeStamp != null
        val phone = userProfileData.phone
        // For example, data without a timestamp and with phone "123" sets showEmail to true, so
        // the phone row below is shown with "123".
        showEmail = hasCreatedDate.not() && phone.isNotEmpty()
        val status = userProfileData.status
        // Only the text is set here; each layout branch below decides whether the status view is
        // visible.
        status?.let { binding.status.text = status }
        // When a timestamp is present, no message click handler is set on this render.
        if (hasCreatedDate.not()) {
            bind.btnMessage.setOnClickListener {
                // If the activity does not implement TwoStringCallback, the lambda is built with
                // null.
                val onChannelOpened = ChannelSelectLambda(activity as? TwoStringCallback)
                val params = OpenDirectChannelWithUserUseCase.Params(null, setOf(userProfileData.userId), true)
                newMessageViewModel.openDirectChannelUseCase(
                    params, ChannelResultObserver(newMessageViewModel, NullSafeStringCallback(onChannelOpened)))
                // DialogFragment.dismiss commits asynchronously, so parentFragment below is still
                // read from an attached fragment.
                dismiss()
                // Only a parent implementing ProfileActionListener is told; otherwise the sheet
                // just closes.
                (parentFragment as? ProfileActionListener)?.onProfileChanged()
            }
        }
        // Call and edit handlers are set on every non-null render, whatever the layout; their
        // buttons' visibility is decided further down.
        bind.btnCall.setOnClickListener { callUser() }
        // Editing runs the activity's Action only if the activity implements it; otherwise the
        // click does nothing.
        bind.btnEditProfile.setOnClickListener { (activity as? Action)?.run() }
        if (showEmail) {
            bind.phoneSection.setDescription(phone)
            val phoneSection = bind.phoneSection
            phoneSection.setOnClickListener {
                try {
                    // The number is appended after "tel:" as is, so phone "123" yields
                    // "tel:123". ACTION_DIAL only opens the dialer prefilled and places no call.
                    startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone)))
                } catch (e: ActivityNotFoundException) {
                    // No app can handle the dial intent.
                    ProfileCallErrorLambda(this)()
                }
            }
            // Returning true consumes the long click, so the dial handler does not also fire.
            phoneSection.setOnLongClickListener {
                copyPasteTextHelper.copyToClipboard(phone)
                showCopiedSnackbar()
                true
            }
            // This is the only place the phone section is made visible; otherwise it keeps its
            // current visibility.
            phoneSection.isVisible = true
        }
        val imageView = bind.ivAvatar
        val cornerRadi = resources.getDimensionPixelSize(R.dimen.corner_radius_large)
        imageView.loadRoundedImage(
            userProfileData.avatarFullSize, cornerRadius = cornerRadi, placeholder = R.drawable.ic_user_avatar
        )
        bind.tvUserName.text = userProfileData.name
        val invitedByText = userProfileData.invitedBy
        // A non-null invitedBy replaces the user's title with the fixed profile_app string; a
        // blank result hides the title view.
        val infoText = if (invitedByText != null) {
            val res = bind.root.resources
            res.getString(R.string.profile_app)
        } else {
            userProfileData.title
        }
        bind.tvUserTitle.text = infoText
        val userTitle = bind.tvUserTitle
        val text = userTitle.text
        if (text.isBlank()) userTitle.hide() else userTitle.show()
        val role = userProfileData.userRole
        // Only the two guest roles get a label; every other role gives an empty string, which
        // hides the role view.
        val roleText = when (role) {
            MemberRole.GUEST_SINGLE_CHANNEL -> getString(R.string.single_channel_guest)
            MemberRole.GUEST_MULTI_CHANNEL -> getString(R.string.multi_channel_guest)
            else -> ""
        }
        val tvUserRole = bind.tvUserRole
        tvUserRole.text = roleText
        tvUserRole.isVisible = roleText.isNotBlank()
        bind.tvUserName.text = userProfileData.name
        val userId = userProfileData.userId
        // The email and local time rows are reused here as created-on and created-by rows, and
        // presence, status and edit are hidden.
        if (hasCreatedDate) {
            bind.emailSection.setTitle(getString(R.string.profile_created_on))
            // A null timestamp yields an empty description through orEmpty; otherwise it is
            // formatted in userDisplayZone().
            val createdOn = webhookTimeStamp
                ?.let { DateTimeUtils.formatDateOrEmpty(it, userDisplayZone()) }
                .orEmpty()
            bind.emailSection.setDescription(createdOn)
            if (invitedByText != null) {
                bind.localTimeSection.setTitle(getString(R.string.profile_created_by))
                bind.localTimeSection.setDescription(invitedByText)
            } else {
                bind.localTimeSection.hide()
            }
            bind.ivPresenceIndicator.hide()
            bind.status.hide()
            bind.btnEditProfile.hide()
            bind.sections.show()
        } else {
            // People get the full set of sections; either bot flag switches to the reduced bot
            // layout below.
            val isAddonBot = userProfileData.isAddonBot
            val isAlriliaBot = userProfileData.isAlriliaBot
            if (!isAlriliaBot && !isAddonBot) {
                bind.sections.show()
                bind.emailSection.setDescription(userProfileData.email)
                bind.emailSection.setOnClickListener {
                    try {
                        // SENDTO with a bare "mailto:" URI lets only mail apps resolve the intent.
                        // The recipient goes in EXTRA_EMAIL, which takes a String array.
                        val intent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(userProfileData.email))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
                    }
                }
                bind.emailSection.setOnLongClickListener {
                    copyPasteTextHelper.copyToClipboard(userProfileData.email)
                    showCopiedSnackbar()
                    true
                }
                val timeZoneId = userProfileData.timeZone
                // The time is computed once per render, so it does not advance while the sheet
                // stays open. SHORT style with Locale.US gives a form like "3:05 PM".
                if (!timeZoneId.isNullOrBlank()) {
                    val zoneId = ZoneId.of(timeZoneId)
                    val localTime = LocalTime.now(zoneId)
                    val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                        .withLocale(Locale.US)
                    val formattedTime = localTime.format(formatter)
                    bind.localTimeSection.setDescription(formattedTime)
                }
                val currentUserId = viewModel.session.currentUserId ?: ""
                val isCurrentUser = currentUserId == userId
                val isDeactivated = userProfileData.isDeactivated
                // On the user's own profile the call and message row is hidden, and edit shows
                // only if the navigation args allow it.
                if (isCurrentUser) {
                    bind.sectionButtons.hide()
                    bind.btnEditProfile.isVisible = args.showEditProfile
                } else {
                    bind.btnEditProfile.hide()
                    // For another user, deactivation hides the buttons and local time and shows
                    // the deactivated section instead.
                    bind.sectionButtons.isVisible = isDeactivated.not()
                    bind.deactivatedSection.isVisible = isDeactivated
                    bind.localTimeSection.isVisible = isDeactivated.not()
                }
                bind.ivPresenceIndicator.isVisible = isDeactivated.not()
                bind.status.isVisible = status != null
            } else {
                // Bots get no sections, edit button, status or call button, whatever the bot kind.
                bind.sections.hide()
                bind.btnEditProfile.hide()
                bind.status.hide()
                bind.btnCall.hide()
                // An addon bot keeps the direct-channel click handler set above, but the button is
                // relabelled, its icon removed, and the row is hidden from guest viewers.
                if (isAddonBot) {
                    bind.btnMessage.text = getString(R.string.profile_go_to_app)
                    bind.sectionButtons.isVisible = viewModel.session.isGuest.not()
                    bind.btnMessage.isVisible = viewModel.session.isGuest.not()
                    bind.btnMessage.icon = null
                }
                if (isAlriliaBot) {
                    bind.sectionButtons.show()
                }
            }
        }
        // Presence is drawn in every non-null layout from the bot flags, DND, online state and
        // role, even where the indicator was hidden above.
        setPresenceIcon(
            bind.ivPresenceIndicator,
            userProfileData.isAlriliaBot,
            userProfileData.isAddonBot,
            userProfileData.isInDnd,
            userProfileData.isOnline,
            userProfileData.userRole,
        )
        // Channel details are shown only for guest users; every other role hides the invited-by
        // and channels rows.
        if (role == MemberRole.GUEST_SINGLE_CHANNEL ||
            role == MemberRole.GUEST_MULTI_CHANNEL
        ) {
            val channelItems = userProfileData.joinedChannels
            // An empty list asks the view model to load the guest's channels; until a render
            // brings them, both rows stay hidden.
            if (channelItems.isEmpty()) {
                viewModel.launchChannels(userId)
            }
            val localTimeInvitedBy = userProfileData.guestInvitedBy ?: getString(R.string.no_info)
            bind.localTimeInvitedBy.setDescription(localTimeInvitedBy)
            if (channelItems.isEmpty()) {
                bind.localTimeInvitedBy.hide()
                bind.channelsSection.hide()
            } else {
                bind.localTimeInvitedBy.show()
                val channelsSection = binding.channelsSection
                channelsSection.show()
                // The channels row is clickable only when the viewer is not a guest and the shown
                // user is a multi-channel guest.
                val isEnabled = session.isGuest.not() && role != MemberRole.GUEST_SINGLE_CHANNEL
                channelsSection.setOnClickListener(ProfileChannelsClickListener(isEnabled, this, channelItems))
                when (role) {
                    MemberRole.GUEST_SINGLE_CHANNEL -> {
                        // A single-channel guest shows the first channel; "general" becomes
                        // "#general", and a blank name falls back to the channel_1 string.
                        val channelItem = channelItems[0].channelName
                        val channelLabel = if (channelItem.isBlank()) {
                            getString(R.string.channel_1)
                        } else {
                            "#$channelItem"
                        }
                        channelsSection.setDescription(channelLabel)
                    }

                    MemberRole.GUEST_MULTI_CHANNEL -> {
                        if (channelItems.size == 1) {
                            val channelItem = channelItems[0].channelName
                            val channelLabel = if (channelItem.isBlank())
                                getString(R.string.channel_1) else
                                "#$channelItem"
                            channelsSection.setDescription(channelLabel)
                        } else {
                            // With several channels, the first named one is shown with a count of
                            // the rest; for example, four channels with "design" named first give
                            // guest_channels_list("design", 3). If no channel has a name,
                            // channel_n gets the total, 4.
                            val channel = channelItems
                                .firstOrNull { it.channelName.isBlank().not() }
                            if (channel == null) {
                                val label = getString(R.string.channel_n, channelItems.size)
                                channelsSection.setDescription(label)
                            } else {
                                val channelLabel = getString(
                                    R.string.guest_channels_list,
                                    channel.channelName,
                                    channelItems.size - 1
                                )
                                channelsSection.setDescription(channelLabel)
                            }
                        }
                    }

                    else -> {
                        bind.localTimeInvitedBy.hide()
                        bind.channelsSection.hide()
                    }
                }
            }
        } else {
            bind.localTimeInvitedBy.hide()
            bind.channelsSection.hide()
        }
        // The last visible section has no divider below it.
        val visibleChildren = bind.sections.children.filter { it.isVisible }.toList()
        // lastOrNull gives null when no section is visible, and the safe calls then skip hiding
        // the divider.
        val lastVisibleChild = visibleChildren.lastOrNull()
        (lastVisibleChild as? TitleAndDescriptionView)?.binding?.divider?.isVisible = false
    }

    /** Starts a call to the user the sheet shows, with the camera off. */
    private fun callUser() {
        // The id comes from the arguments rather than the rendered data, so the call always goes
        // to the user the sheet was opened for.
        val userId = requireArguments().getString("ARG_USER_ID")
        AlriliaCallsActivity.launch(requireContext(), CallIntentData.CreateCall(channelId = null, calleeId = userId, videoActive = false))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUserDetailsBottomSheetBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentUserDetailsBottomSheetBinding.inflate(inflater, container, false)
    }

    /**
     * A null command is ignored; otherwise the text is copied and the same copied snackbar as the
     * phone and email long clicks is shown.
     */
    override fun onSlashCommandLongClick(command: String?) {
        command ?: return
        copyPasteTextHelper.copyToClipboard(command)
        showCopiedSnackbar()
    }
}
