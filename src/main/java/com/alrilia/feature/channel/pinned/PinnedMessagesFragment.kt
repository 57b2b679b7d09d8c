/*
 * Shows the pinned messages of one channel, whose id comes from the navigation arguments, as a
 * list with a count header and an empty state. Shortly after the view is created it asks the view
 * model to fetch the pinned messages. Two view-lifecycle collectors then mirror the view model's
 * message list into the adapter and its progress flag into the horizontal progress bar. Taps
 * inside message rows reach one listener object, which opens previews through a shared activity
 * launcher, shows link or profile sheets, navigates, or asks for confirmation before unpinning
 * through the view model.
 */
package com.alrilia.feature.channel.pinned

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.audio3.AudioPlayer
import app.ui.base.MessageDividerDecoration
import app.richtext.TypedBlock
import app.messages.listeners.CallEvent
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.home.navigation.NavigationActions
import com.alrilia.databinding.FragmentPinnedMessagesBinding
import app.emoji.EmojiItem
import app.ui.fadeOut
import app.auth.observeLiveDataBase
import app.ui.show
import app.ui.showConfirmDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.channel.members2.MessageActionListener
import message.ui.ContentType
import media.isImage
import app.conversation.actions.UiMessageItem
import app.channel.createFilePreviewIntent
import app.channel.createFilePreviewIntentFromUrl
import app.channel.createMessagePreviewIntent
import app.channel.openUrl
import app.channel.showUserProfileSheet
import app.navigation.args2.PinnedMessagesAdapter
import app.navigation.args2.PinnedMessagesFragmentArgs
import app.navigation.args2.PinnedMessagesViewModel
import app.text.InteractiveItem
import app.text.MessageTextFormatter

class PinnedMessagesFragment : BaseFragment<FragmentPinnedMessagesBinding>() {

    @Inject lateinit var audioPlayer: AudioPlayer

    @Inject lateinit var messageTextFormatter: MessageTextFormatter

    private val viewModel: PinnedMessagesViewModel by viewModels { viewModelFactory }

    private val args: PinnedMessagesFragmentArgs by navArgs()

    /**
     * This is a field initializer so the launcher is registered before the fragment is created, as
     * the result API requires. The empty callback means results from the launched screens are
     * ignored.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val messageActionListener = object : MessageActionListener {

        override fun onLinkClicked(url: String, type: ContentType) {
            LinkActionsBottomSheetDialogFragment
                .newInstance(url)
                .show(childFragmentManager, "LinkActionsBottomSheetDialogFragment")
        }

        override fun onMediaClicked(url: String, type: ContentType) {
            // Image content opens in the in-app file preview with a scene transition from this
            // activity. Any other content type is passed to openUrl instead.
            if (isImage(type)) {
                activityLauncher.launch(
                    createFilePreviewIntentFromUrl(requireContext(), url),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()),
                )
            } else {
                openUrl(url)
            }
        }

        override fun onInteractiveItemClicked(interactiveItem: InteractiveItem) {
            when (interactiveItem.type) {
                InteractiveItem.Type.USER -> this@PinnedMessagesFragment.showUserProfileSheet(interactiveItem.id)
                InteractiveItem.Type.CHANNEL -> (activity as? NavigationActions)?.openChannel(interactiveItem.id)
                InteractiveItem.Type.USER_GROUP -> {
                    // Tapping a group mention does nothing for guests or for members who cannot
                    // manage user groups.
                    if (workspaceContext.canManageUserGroups() && !workspaceContext.isGuest()) {
                        val navController = findNavController()
                        // A group mention without an id throws here instead of navigating with a
                        // null argument.
                        val userGroupId = interactiveItem.id
                            ?: throw IllegalArgumentException(
                                "Argument \"userGroupId\" is marked as non-null but was passed a null value."
                            )
                        // Navigate only when the current destination has the action
                        if (navController.currentDestination?.getAction(R.id.toUserGroupDetailsFragment) != null) {
                            val bundle = Bundle()
                            bundle.putString("userGroupId", userGroupId)
                            // NavController throws when given an action id that the current
                            // destination lacks, so the guard above stops a late tap made after
                            // the screen has changed from crashing. The id travels under the key
                            // userGroupId, with no nav options.
                            navController.navigate(R.id.toUserGroupDetailsFragment, bundle, null)
                        }
                    }
                }
                InteractiveItem.Type.URL -> {
                    // show bottom sheet options for link
                    LinkActionsBottomSheetDialogFragment
                        .newInstance(interactiveItem.id)
                        .show(childFragmentManager, "LinkActionsBottomSheetDialogFragment")
                }
                else -> {}
            }
        }

        // Block actions, reactions, replies and attachment events are accepted but have no effect
        // on this screen.
        override fun onInteractiveBlockAction(
            messageId: String,
            actionId: String?,
            sourceType: SourceType,
            element: TypedBlock,
        ) {
        }

        override fun onReactionAdded(uiMessageItem: UiMessageItem, emojiItem: EmojiItem?) {
        }

        override fun onReactionRemoved(uiMessageItem: UiMessageItem, emojiItem: EmojiItem?) {
        }

        override fun onReplyClicked(uiMessageItem: UiMessageItem) {
        }

        override fun onFileClicked(message: UiMessageItem, fileId: String) {
            activityLauncher.launch(
                createFilePreviewIntent(requireContext(), fileId, message.id, message.channelId),
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()),
            )
        }

        // The channel id comes from the navigation arguments, not from the message. Passing null
        // options means that, unlike the file and image previews, this launch has no transition.
        override fun onMessageMenuOpened(message: UiMessageItem) {
            val channelId = args.channelId
            activityLauncher.launch(
                createMessagePreviewIntent(message.id, channelId, message.threadRootId),
                null,
            )
        }

        // Handled by opening the profile sheet of the message's author.
        override fun onMessagePinned(message: UiMessageItem) {
            this@PinnedMessagesFragment.showUserProfileSheet(message.authorId)
        }

        override fun onAttachmentAction(event: CallEvent?) {
        }

        // The view model's unpinMessage runs only if the user confirms, so dismissing the dialog
        // leaves the message pinned.
        override fun onMessageTextChanged(message: UiMessageItem, text: CharSequence) {
            val titleText = getString(R.string.pinned_details_unpin_message)
            val buttonPositive = getString(R.string.pinned_details_unpin_positive_button)
            val buttonNegative = getString(R.string.pinned_details_unpin_negative_button)
            this@PinnedMessagesFragment.showConfirmDialog(
                onConfirm = { viewModel.unpinMessage(message) },
                title = "",
                message = titleText,
                positiveButtonText = buttonPositive,
            )
        }
    }

    /**
     * This is lazy so it is built only after onAttach has injected the formatter and the audio
     * player. The fragment keeps this one instance across view recreations, which is why
     * onDestroyView detaches it.
     */
    private val adapter by lazy {
        PinnedMessagesAdapter(messageTextFormatter, audioPlayer, messageActionListener, workspaceContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs in the fragment's scope rather than the view's, so this one-off load belongs to the
        // fragment instance. The 100 ms delay holds off the fetch briefly after the view exists.
        lifecycleScope.launch {
            // Load pinned messages after a short delay
            delay(100)
            val viewModel = viewModel
            val channelId = args.channelId
            // Raising the flag first makes the progress collector show the bar while the fetch
            // runs. This fragment never lowers the flag itself.
            viewModel.unpinInProgress.update { true }
            // The fetch runs in the view model's scope on the IO dispatcher, so it keeps going if
            // the view is torn down mid-load. Its result reaches the screen only through the
            // messages flow.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.fetchPinnedMessages(channelId)
            }
        }

        // Observe messages
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // With three messages the header shows the plural form for 3. With none, the count
                // is hidden and the empty state is shown, though the quantity string is still set.
                viewModel.messages.collectLatest { messages ->
                    with(binding) {
                        emptyState.isVisible = messages.isEmpty()
                        tvCount.isVisible = messages.isNotEmpty()
                        tvCount.text = resources.getQuantityString(R.plurals.pinned_count_plural, messages.size, messages.size)
                    }
                    // toList gives the adapter a snapshot, so later changes to the emitted list
                    // cannot alter what the adapter holds.
                    adapter.submitList(messages.toList())
                }
            }
        }

        // Observe progress
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A true value shows the bar at once and a false value fades it out. collectLatest
                // acts only on the newest state.
                viewModel.unpinInProgress.collectLatest { progressState ->
                    if (progressState) {
                        binding.progressBarHorizontal.show()
                    } else {
                        binding.progressBarHorizontal.fadeOut()
                    }
                }
            }
        }
        observeLiveDataBase(viewModel.failureEvents, ::handleFailure)
        with(binding) {
            rvPinnedMessages.adapter = adapter
            rvPinnedMessages.addItemDecoration(MessageDividerDecoration(requireContext()))
            topAppBar.setNavigationOnClickListener { findNavController().popBackStack() }
        }
    }

    override fun onDestroyView() {
        // Detaching before super lets the adapter, which outlives the view, release the
        // RecyclerView being destroyed, so the fragment does not keep the old view hierarchy
        // alive.
        binding.rvPinnedMessages.adapter = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before onViewCreated, where the lazy adapter first reads audioPlayer
        // and messageTextFormatter.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPinnedMessagesBinding {
        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // view to the container itself.
        return FragmentPinnedMessagesBinding.bind(
            inflater.inflate(R.layout.fragment_pinned_messages, container, false)
        )
    }
}
