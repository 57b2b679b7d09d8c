/*
 * Shows an existing message and lets the user pick where to share it, either one channel or one or
 * more users, and add text with mentions before sending. The message comes from the launching
 * intent, search text is passed to NewMessageViewModel, and each pick adds a chip and records the
 * selection in that view model. Sending shares straight to a chosen channel. Otherwise it asks the
 * view model to open the users' conversation, whose channel id comes back through its events and
 * is then shared to. The rich editor also works as a mention field: its tokenizer reports @ and #
 * queries, suggestions fill a list, and a picked one replaces the token.
 */
package com.alrilia.feature.conversation.share

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import editortoolbar.ToolbarClickListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.alrilia.R
import com.alrilia.azteceditor.AztecText
import com.alrilia.azteceditor.toolbar.AztecToolbar
import com.alrilia.feature.newmessage.NewMessageSearchAdapter
import com.alrilia.feature.newmessage.NewMessageViewModel
import attachments.adapter.AttachmentAdapter
import app.chat.MentionClickListener
import app.workspace.factories.Mention
import app.chat.MentionsAdapter
import app.auth.setChipIconImage
import app.ui.common2.BaseActivity
import app.ui.common2.SearchTextWatcher
import app.conversation.SharedMessageItem
import app.ui.binding.ComposerBinding
import app.richtext2.MarkdownStyle
import app.entity.MemberRole
import app.richtext2.NewlineStripFilter
import app.richtext2.RichTextEditor
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.conversation.actions.ConversationViewModel
import app.conversation.messages.SuggestionsViewModel
import app.channel.openUrl
import messageshare.ChipCloseListener
import app.conversation.share.JoinWarningCollector
import messageshare.InputKeyListener
import app.messageshare.MessageShareViewModel
import app.messageshare.MessageToShareData
import android.widget.Toast
import com.alrilia.core.exception.Failure
import app.messageshare.ShareErrorLogger
import app.messageshare.ShareMessageCoroutine
import app.messageshare.ShareResultHandler
import app.messageshare.collectShareSetup
import app.messageshare.collectShareSuggestions
import messageshare.TagsLayoutClickListener
import messageshare.messageToShareFrom
import formatting.AztecTextFormat
import app.ui.observeLiveData
import app.workspace.UserIdStore

/**
 * The activity is its own query token receiver, suggestions visibility manager and mention click
 * listener, so the editor and the mentions adapter call back into it.
 */
class MessageShareActivity : BaseActivity(),
    QueryTokenReceiver,
    SuggestionsVisibilityManager,
    MentionClickListener {

    /**
     * Converts the editor's mention text into message text in shareToChannel, and is also handed
     * to the adapter that renders the shared message.
     */
    @Inject
    lateinit var textFormatter: RichTextEditor

    @Inject
    lateinit var workspaceTimezone: UserIdStore

    val searchResultsAdapter = NewMessageSearchAdapter(true)
    val mentionsAdapter = MentionsAdapter()
    /**
     * Chip limit checked in addChip; onCreate replaces this 8 with 1 for single-channel guests, or
     * 8 for everyone else.
     */
    var maxChipCount = 8

    lateinit var binding: ComposerBinding
    lateinit var messageShareViewModel: MessageShareViewModel
    lateinit var destinationViewModel: ConversationViewModel
    lateinit var newMessageViewModel: NewMessageViewModel
    lateinit var suggestionsViewModel: SuggestionsViewModel

    /**
     * Set in onCreate from the intent; onCreate fails if the intent holds none, and reading it
     * before then throws.
     */
    lateinit var messageToShare: MessageToShareData

    /**
     * Registered on the editor in onCreate; only deletions act, while additions and partial
     * deletions do nothing.
     */
    val mentionListener =
        object : MentionsEditText.MentionWatcher {
            override fun onMentionAdded(mention: Mentionable, text: String, start: Int, end: Int) {
            }

            override fun onMentionDeleted(mention: Mentionable, text: String, index: Int, end: Int) {
                // Reformat the quote block around a mention at the start of the text
                if (index == 0 && binding.etText.containsFormat(AztecTextFormat.FORMAT_QUOTE)) {
                    // A space is put at position 0 so the quote format is reapplied from the start
                    // with a character in place, then it is taken out again and the block
                    // formatting refreshed.
                    binding.etText.text.insert(0, " ")
                    binding.etText.blockFormatter.applyBlockFormatting(AztecTextFormat.FORMAT_QUOTE)
                    binding.etText.text.replace(0, 1, "")
                    binding.etText.blockFormatter.refreshBlockFormatting()
                }
            }

            override fun onMentionPartiallyDeleted(mention: Mentionable, text: String, start: Int, end: Int) {
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the injected fields are set before super.onCreate and
        // everything after it.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root is cast to ConstraintLayout for the binding below, so
        // the layout's root must be one.
        val view = layoutInflater.inflate(R.layout.activity_message_share, null, false)

        // Looks up a view of the layout, failing with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val etSearch = requireChild<AppCompatEditText>(R.id.etSearch)
        val etText = requireChild<AztecText>(R.id.etText)
        // groupSearch, tvTo and vToolbarShadow are only checked to exist; the binding does not
        // hold them.
        requireChild<Group>(R.id.groupSearch)
        val ivSend = requireChild<ImageView>(R.id.ivSend)
        val rvMentions = requireChild<RecyclerView>(R.id.rvMentions)
        val rvSearchResults = requireChild<RecyclerView>(R.id.rvSearchResults)
        val rvSharedMessage = requireChild<RecyclerView>(R.id.rvSharedMessage)
        val searchChipContainer = requireChild<FlexboxLayout>(R.id.searchChipContainer)
        val svTextEditor = requireChild<AztecToolbar>(R.id.svTextEditor)
        val topAppBar = requireChild<MaterialToolbar>(R.id.topAppBar)
        val tvJoinWarning = requireChild<TextView>(R.id.tvJoinWarning)
        requireChild<TextView>(R.id.tvTo)
        requireChild<View>(R.id.vToolbarShadow)

        binding = ComposerBinding(
            view as ConstraintLayout,
            etSearch,
            etText,
            ivSend,
            rvMentions,
            rvSearchResults,
            rvSharedMessage,
            searchChipContainer,
            svTextEditor,
            topAppBar,
            tvJoinWarning,
        )

        setContentView(view)

        // Android 13 and up read the extra through messageToShareFrom, while older versions use
        // the deprecated lookup under extra_message_to_share, where a value of another type yields
        // null. A missing intent or extra ends onCreate with an IllegalStateException.
        intent?.let { messageShareIntent ->
            val shareData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                messageShareIntent.messageToShareFrom()
            } else {
                @Suppress("DEPRECATION")
                messageShareIntent.getParcelableExtra<Parcelable>("extra_message_to_share") as? MessageToShareData
            }

            shareData?.let {
                messageToShare = it
            } ?: error("No message to share")
        } ?: error("No message to share")

        // Example: a single-channel guest gets 1, so addChip disables search right after the first
        // chip.
        maxChipCount = if (workspaceContext.hasRole(MemberRole.GUEST_SINGLE_CHANNEL)) {
            1
        } else {
            8
        }

        messageShareViewModel = ViewModelProvider(this, viewModelFactory).get(MessageShareViewModel::class.java).apply {
            // Each failure the share view model posts is shown as a toast.
            this@MessageShareActivity.observeLiveData(failures) { showShareFailure(it) }
        }

        // The join warning is driven by JoinWarningCollector on this view model; onChannelClick
        // asks it to fetch the chosen channel.
        destinationViewModel = ViewModelProvider(this, viewModelFactory).get(ConversationViewModel::class.java).also { destVm ->
            lifecycleScope.launch { JoinWarningCollector(this@MessageShareActivity, destVm).collect() }
        }

        newMessageViewModel = ViewModelProvider(this, viewModelFactory).get(NewMessageViewModel::class.java).also { newMsgVm ->
            newMsgVm.showExternalOnly.value = true
            lifecycleScope.launch { collectShareSetup(newMsgVm) }
            // Chosen users get their conversation opened on send; the message is shared there.
            lifecycleScope.launch { newMsgVm.events.collect { state -> state.channelId?.let { shareToChannel(it) } } }
        }

        suggestionsViewModel =
            ViewModelProvider(this, viewModelFactory).get(SuggestionsViewModel::class.java).also { suggestionsVm ->
                lifecycleScope.launch { collectShareSuggestions(suggestionsVm) }
            }

        // The adapter is bound to a single item built from messageToShare, with no edited id or
        // channel id, and then attached to rvSharedMessage.
        AttachmentAdapter(
            textFormatter,
            false,
            workspaceTimezone,
            { url: String -> openUrl(url) },
        ).apply {
            bindMessage(
                SharedMessageItem(
                    id = messageToShare.messageId,
                    editedMessageId = null,
                    channelId = null,
                    sharedFromChannelId = messageToShare.sharedFromChannelId,
                    sharedFromChannelName = messageToShare.sharedFromChannelName,
                    authorId = messageToShare.authorId,
                    authorName = messageToShare.authorName,
                    authorPicUrl = messageToShare.authorAvatar,
                    createdAt = messageToShare.timestamp,
                    files = messageToShare.files,
                    l3Parsed = messageToShare.text,
                ),
            )
            binding.rvSharedMessage.adapter = this
        }

        // A user pick: the chip shows the avatar and passes the user id to its close listener,
        // then the pick is recorded and the join warning updated.
        searchResultsAdapter.onDirectClick = { direct ->
            addChip(direct.name, null, direct.avatar, null, direct.userId)
            newMessageViewModel.selectUser(direct.userId)
            updateJoinWarning()
        }
        searchResultsAdapter.onChannelClick = { channel ->
            // Picking a channel replaces any earlier user selection, so the share targets this
            // channel alone; its details are fetched for the join warning, then typing can start.
            addChip(channel.formattedName, if (channel.isPublic) R.drawable.ic_public_channel else R.drawable.ic_private_channel, null, channel.channelId, null)
            newMessageViewModel.selectedChannelId = channel.channelId
            newMessageViewModel.selectedUsers.clear()
            destinationViewModel.fetchChannel(channel.channelId)
            binding.etText.requestFocus()
        }
        searchResultsAdapter.onGroupClick = { group ->
            // One chip and one selection per member, so each chip's limit check counts the members
            // before it; the join warning follows the whole group.
            group.members.forEach {
                addChip(it.details.name, null, it.details.avatar, null, it.details.userId)
                newMessageViewModel.selectUser(it.details.userId)
            }
            updateJoinWarning()
        }
        binding.rvSearchResults.adapter = searchResultsAdapter

        binding.topAppBar.setNavigationOnClickListener { finish() }

        binding.searchChipContainer.setOnClickListener(TagsLayoutClickListener(binding, this@MessageShareActivity))

        binding.etSearch.setOnKeyListener(InputKeyListener(binding, this@MessageShareActivity))
        binding.etSearch.filters = arrayOf<InputFilter>(NewlineStripFilter())
        binding.etSearch.addTextChangedListener(textWatcher)

        // With no channel chosen, the result of submitSelection arrives through the events
        // collector set up above, which then calls shareToChannel.
        binding.ivSend.setOnClickListener {
            // A chosen channel is shared to at once; chosen users get their conversation opened first.
            newMessageViewModel.selectedChannelId?.let { shareToChannel(it) } ?: newMessageViewModel.submitSelection(initiateDirectCall = false)
        }

        binding.rvMentions.adapter = mentionsAdapter

        with(binding) {
            val svEditor = svTextEditor
            val toolbarListener = ToolbarClickListener()
            ArrayList<Any>()
            ArrayList<Any>()
            // Editor and toolbar are linked in both directions, and toolbar clicks go to the new
            // ToolbarClickListener.
            svEditor.setEditor(etText, null)
            svEditor.setToolbarListener(toolbarListener)
            etText.setToolbar(svEditor)
            etText.setCalypsoMode(false)
            com.alrilia.azteceditor.AztecExceptionHandler(ShareErrorLogger(), etText)
        }

        binding.etText.addMentionWatcher(mentionListener)

        // Mention tokenizer with a threshold of 1 and at most one keyword, where @ and # start an
        // explicit query. A token ends at a comma, space, newline or the escaped separator
        // character in the break set. The editor then reports queries to onQueryReceived and asks
        // this activity to show or hide suggestions.
        val lineSeparator = System.getProperty("line.separator")
        System.getProperty("line.separator")
        (
            WordTokenizer(
                WordTokenizerConfig.Builder()
                    .setLineSeparator(lineSeparator)
                    .setThreshold(1)
                    .setMaxNumKeywords(1)
                    .setExplicitChars("#@")
                    .setWordBreakChars("\u2063, \n")
                    .build(),
            ).also(binding.etText::setTokenizer)
            ).also { binding.etText.setQueryTokenReceiver(this) }
            .also { binding.etText.setSuggestionsVisibilityManager(this) }
        // Taps in the mentions list come back to onMentionSelected.
        mentionsAdapter.clickListener = this
    }

    /**
     * Only tokens begun by an explicit @ or # are passed on, and the single bucket name returned
     * tells the editor that one source of results is pending. Any other token gets an empty list.
     */
    override fun onQueryReceived(token: QueryToken): List<String> {
        return if (token.explicitChar == 0.toChar()) {
            emptyList()
        } else {
            suggestionsViewModel.provideQueryToken(token, true)
            listOf("mentions")
        }
    }

    override fun isDisplayingSuggestions(): Boolean = binding.rvMentions.isVisible

    /**
     * Hiding also empties the list and sends a null token, so old suggestions are gone before the
     * list is next shown.
     */
    override fun displaySuggestions(expanded: Boolean) {
        binding.rvMentions.isVisible = expanded

        if (!expanded) {
            mentionsAdapter.submitList(emptyList())
            suggestionsViewModel.provideQueryToken(null, false)
        }
    }

    /**
     * The cast fails with ClassCastException for any Mentionable that is not a Mention.
     */
    override fun onMentionSelected(mention: Mentionable) {
        mention as Mention
        binding.etText.tokenizer?.let { tokenizer ->
            val text = binding.etText.text
            val cursorPos = binding.etText.selectionStart
            val start = tokenizer.findTokenStart(text, cursorPos)
            val end = tokenizer.findTokenEnd(text, cursorPos)

            // This return leaves onMentionSelected entirely, so with bad bounds focus is not
            // requested and suggestions stay as they are.
            if (start < 0 || start >= end || end > text.length) {
                return
            }

            val selectionEnd = binding.etText.selectionEnd
            // Remove spans sharing text with the mention being added.
            val spansToRemove =
                text.getSpans(
                    start,
                    selectionEnd,
                    MarkdownStyle::class.java,
                )

            // The removal runs once per found span, each time over the same start to selectionEnd
            // range; when no spans are found, none runs.
            spansToRemove.forEach { _ ->
                binding.etText.removeSpan(
                    start,
                    selectionEnd,
                )
            }

            // In a quote block a placeholder space goes in at the token start, the mention and a
            // trailing space are added, and the character at the token start is removed again, as
            // in onMentionDeleted.
            if (binding.etText.containsFormat(AztecTextFormat.FORMAT_QUOTE)) {
                text.insert(start, " ")
                binding.etText.insertMention(mention)
                binding.etText.append(" ")
                text.replace(start, start + 1, "")
            } else {
                binding.etText.insertMention(mention)
                binding.etText.append(" ")
            }
        }

        binding.etText.requestFocus()
        displaySuggestions(false)
    }

    /**
     * Adds a destination chip and resets search. The second and third arguments feed the chip
     * icon: channel picks pass a drawable id and no avatar, and user picks do the reverse. The
     * last two go to the close listener, with channel picks setting the fourth and user picks the
     * fifth.
     */
    fun addChip(
        label: String,
        badgeCount: Int? = null,
        adminParam1: String? = null,
        adminParam2: String? = null,
        adminParam3: String? = null,
    ) {
        val container = binding.searchChipContainer
        binding.rvSearchResults.isGone = true
        binding.etSearch.hint = " "
        // Clearing goes through clearSearchField so its watcher does not show the results list
        // that was just hidden.
        clearSearchField()

        val chip = LayoutInflater.from(this)
            .inflate(R.layout.item_destination_chip, container, false) as Chip

        chip.text = label
        chip.setChipIconImage(badgeCount, adminParam1)

        val listener = ChipCloseListener(
            container,
            chip,
            this,
            adminParam2,
            adminParam3,
        )

        chip.setOnCloseIconClickListener(listener)

        // Chips go just before the container's last child, so that child stays last, and
        // removeLastChip relies on this with index childCount - 2. Example: with two chips plus
        // the last child, childCount is 3 and the new chip takes index 2.
        container.addView(
            chip,
            container.childCount - 1,
        )

        // Once the selected count reaches the limit, search input is disabled. A single-channel
        // guest is blocked after 1 selection; everyone else after 8. The chip is added before its
        // user is selected, so it is counted here.
        if (newMessageViewModel.selectedOthersCount() + 1 >= maxChipCount) {
            // Example: with 7 others selected, 7 + 1 reaches 8 and search is disabled; a guest is
            // blocked at 0 + 1.
            binding.etSearch.isEnabled = false
        }
    }

    /**
     * Property initialisers run at construction, so the watcher exists before onCreate registers
     * it. Each change sends the query on and shows the results, and a null editable is ignored.
     */
    val textWatcher =
        object : SearchTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    newMessageViewModel.setSearchQuery(it.toString())
                    binding.rvSearchResults.isVisible = true
                }
            }
        }

    /**
     * The watcher is removed while clearing so the cleared text does not show the results list
     * again. The empty query is sent by hand instead, then the watcher is restored.
     */
    fun clearSearchField() {
        with(binding.etSearch) {
            removeTextChangedListener(textWatcher)
            editableText.clear()
            newMessageViewModel.setSearchQuery("")
            addTextChangedListener(textWatcher)
        }
    }

    /**
     * Closes the chip just before the container's last child through the same close listener a tap
     * on its icon uses; it expects at least one chip to be present.
     */
    fun removeLastChip() {
        with(binding.searchChipContainer) {
            val chip = getChildAt(childCount - 2) as Chip
            chip.performCloseIconClick()
        }
    }

    /** A failure of the share is shown as a short toast, with its own text when it has one. */
    fun showShareFailure(failure: Failure) {
        // A CodeFailure's code is read as a string resource id.
        val text = if (failure is Failure.CodeFailure) getString(failure.code) else getString(R.string.error_message_generic)
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** Users are chosen now, and their conversation needs no joining: the channel warning goes. */
    fun updateJoinWarning() {
        // This can only hide the warning: it stays visible only when a channel is selected and it
        // was already shown, so with no channel selected it is hidden whatever its state.
        binding.tvJoinWarning.isVisible = newMessageViewModel.selectedChannelId != null && binding.tvJoinWarning.isVisible
    }

    /**
     * Shares messageToShare to the given channel, with the editor's text converted through
     * textFormatter. It is called by the send button for a chosen channel and by the events
     * collector once the users' conversation is known. When ShareResultHandler runs its callback,
     * the channel id goes back to the caller as EXTRA_CHANNEL_ID with RESULT_OK and the activity
     * finishes.
     */
    fun shareToChannel(
        channelId: String,
    ) {
        val text = textFormatter.toMessageText(
            binding.etText.getMentionsText(),
        )
        val messageId = messageToShare.messageId
        messageShareViewModel.launch(
            { ShareMessageCoroutine(messageShareViewModel, messageId, channelId, text).share() },
            ShareResultHandler(messageShareViewModel) {
                Intent().putExtra("EXTRA_CHANNEL_ID", channelId).let {
                    setResult(Activity.RESULT_OK, it)
                }
                finish()
            },
        )
    }
}
