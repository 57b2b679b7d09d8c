/*
 * Lets the user pick a conversation to receive a file passed in the fragment arguments, write an
 * optional message with '#' or '@' mentions, and share the file there. Text typed into the search
 * field goes to NewMessageViewModel, and its destinations fill the results list. Choosing a result
 * yields a channel id; direct results first open a channel through a use case.
 * applySearchSelection stores that id and fetches the channel, and the conversation collector then
 * enables or disables sending. On send, the message is trimmed, converted by the injected
 * RichTextEditor and shared, and the host activity then finishes with the channel id as its
 * result.
 */
package com.alrilia.feature.conversation.files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.newmessage.ui.ChannelResultObserver
import app.newmessage.ui.NullSafeStringCallback
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel
import com.alrilia.feature.newmessage.Destination
import com.alrilia.feature.newmessage.NewMessageSearchAdapter
import com.alrilia.feature.newmessage.NewMessageViewModel
import com.alrilia.databinding.FragmentFileShareBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import app.chat.MentionClickListener
import app.workspace.factories.Mention
import app.chat.MentionsAdapter
import app.richtext2.RichTextEditor
import app.richtext2.TextChangeTracker
import app.ui.hide
import app.ui.loadCenterCropImage
import app.ui.observeFlowLiveData
import app.ui.show
import home.OpenDirectChannelWithUserUseCase
import app.activity.launchers.FileUtils
import app.conversation.actions.ConversationViewModel
import app.conversation.messages.SuggestionsViewModel
import app.filepreview3.shareFileToChannelAction
import com.alrilia.feature.newmessage.SearchResult

class FileShareFragment : BaseFragment<FragmentFileShareBinding>(), QueryTokenReceiver, SuggestionsVisibilityManager,
    MentionClickListener {
    /**
     * Created in onViewCreated and read by handleSearchSelection through its fragment parameter,
     * so it must exist before any search result is clicked.
     */
    internal lateinit var newMessageViewModel: NewMessageViewModel
    /**
     * Filled from the destinations flow; its three click callbacks are set in onViewCreated.
     */
    internal val searchResultsAdapter = NewMessageSearchAdapter(true)

    private lateinit var conversationViewModel: ConversationViewModel

    private lateinit var filePreviewViewModel: FilePreviewViewModel

    private lateinit var suggestionsViewModel: SuggestionsViewModel

    /**
     * The lambda reads textFormatter only when a character changes, by which point onAttach has
     * injected it; a null editable is ignored.
     */
    private val formattingWatcher =
        TextChangeTracker { editable, index, oldChar, newChar ->
            if (editable != null) textFormatter.onTextChanged(editable, index, oldChar, newChar)
        }

    /**
     * Kept so applySearchSelection can detach it while writing the chosen name, which would
     * otherwise re-show the results and start a new search.
     */
    private lateinit var textWatcher: TextWatcher

    private val mentionsAdapter = MentionsAdapter()

    /**
     * Stays null until a search result is applied, and the send click does nothing while it is
     * null.
     */
    private var conversationId: String? = null

    /**
     * True only when the latest conversation is a non-default ChannelItem; it affects only
     * textViewJoin visibility.
     */
    private var canSendMessages: Boolean = false

    @Inject
    lateinit var textFormatter: RichTextEditor

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onViewCreated, so textFormatter and viewModelFactory are
        // ready when the view is built.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFileShareBinding {
        return FragmentFileShareBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topAppBar.setNavigationOnClickListener {
            @Suppress("DEPRECATION")
            activity?.onBackPressed()
        }

        binding.imageViewSend.setOnClickListener {
            conversationId?.let(::shareFileToChannel)
        }

        binding.imageViewFileThumbnail.loadCenterCropImage(
            fileItem.thumbnail.orEmpty(),
            R.drawable.placeholder_image
        )

        binding.textViewFileName.text = fileItem.name
        binding.textViewFileSize.text = FileUtils.formatFileSize(fileItem.size)

        mentionsAdapter.clickListener = this
        binding.recyclerViewMentions.adapter = mentionsAdapter

        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        newMessageViewModel =
            ViewModelProvider(this, viewModelFactory)[NewMessageViewModel::class.java]
        newMessageViewModel.showExternalOnly.value = true
        viewLifecycleOwner.lifecycleScope.launch {
            // Destinations and conversation are collected while the view is at least CREATED, so
            // they keep updating while the fragment is stopped; suggestions are collected only
            // while STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                newMessageViewModel.destinations.collectLatest {
                    searchResultsAdapter.submitItems(it.orEmpty())
                }
            }
        }
        observeFlowLiveData(newMessageViewModel.failures, ::handleFailure)

        conversationViewModel =
            ViewModelProvider(this, viewModelFactory)[ConversationViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                conversationViewModel.conversation.collectLatest { conversation ->
                    canSendMessages =
                        (conversation is ConversationItem.ChannelItem && !conversation.isDefault)
                    val isStarred = (conversation is ConversationItem.ChannelItem && conversation.isStarred)
                    val isBot = (conversation is ConversationItem.DirectItem && conversation.isBot)
                    val isPinned = conversation.isPinned
                    val canShare = (isPinned && !isStarred && !isBot)
                    binding.textViewJoin.isVisible = canSendMessages && canShare
                    binding.imageViewSend.isEnabled = canShare
                    binding.imageViewSend.alpha = if (canShare) 1f else 0.5f
                    // Starred is checked before bot; the last string appears only when the
                    // conversation is neither, which while the warning is visible means it is not
                    // pinned.
                    binding.tvShareWarning.text = when {
                        isStarred -> getString(R.string.share_message_to_archived_channel_forbidden)
                        isBot -> getString(R.string.share_message_to_deactivated_channel_forbidden)
                        else -> getString(R.string.share_message_to_main_channel_forbidden)
                    }
                    binding.tvShareWarning.isVisible = !canShare
                }
            }
        }

        suggestionsViewModel =
            ViewModelProvider(this, viewModelFactory)[SuggestionsViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The second part of the pair is ignored, and a null suggestion set leaves the
                // list and its visibility unchanged.
                suggestionsViewModel.suggestions.collectLatest { (suggestions, _) ->
                    if (suggestions != null) {
                        val items = suggestions.items.toList()
                        mentionsAdapter.submitList(items)
                        // Items are shown only when there are some and the caret is not inside a
                        // code or quote span; passing false also clears the list and the query
                        // token.
                        val nonMentionAllowed = items.isNotEmpty() && !RichTextEditor.hasCodeOrQuoteSpan(
                            binding.editTextMessage.selectionStart,
                            binding.editTextMessage.editableText
                        )
                        displaySuggestions(nonMentionAllowed)
                    }
                }
            }
        }

        filePreviewViewModel =
            ViewModelProvider(this, viewModelFactory)[FilePreviewViewModel::class.java]

        // Here this is the fragment, and every result kind is routed through the same handler.
        searchResultsAdapter.onDirectClick = { handleSearchSelection(this, it) }
        searchResultsAdapter.onGroupClick = { handleSearchSelection(this, it) }
        searchResultsAdapter.onChannelClick = { handleSearchSelection(this, it) }
        binding.recyclerViewSearchResults.adapter = searchResultsAdapter
        // Each edit re-shows the results list and sends the whole field text as the search query.
        textWatcher = binding.editTextSearch.addTextChangedListener {
            binding.recyclerViewSearchResults.show()
            newMessageViewModel.setSearchQuery(it.toString())
        }
        binding.editTextMessage.addTextChangedListener(formattingWatcher)

        // Single keyword tokens started by '#' or '@', threshold of one character
        val tokenizer = WordTokenizer(
            WordTokenizerConfig.Builder().setLineSeparator(System.getProperty("line.separator")).setThreshold(1)
                .setMaxNumKeywords(1).setExplicitChars("#@").setWordBreakChars("\u2063, \n").build()
        )
        // Detected tokens reach onQueryReceived, and list visibility is driven through this
        // fragment's displaySuggestions and isDisplayingSuggestions.
        binding.editTextMessage.setTokenizer(tokenizer)
        binding.editTextMessage.setQueryTokenReceiver(this)
        binding.editTextMessage.setSuggestionsVisibilityManager(this)

        // Sending starts disabled and stays so until the conversation collector reports canShare
        // as true.
        binding.imageViewSend.apply {
            isEnabled = false
            alpha = 0.5f
        }
    }

    /**
     * A direct result has no channel id yet, so a channel with that one user is opened and the
     * selection is applied only when the callback receives the channel id; other results use
     * entityId directly.
     */
    fun handleSearchSelection(fragment: FileShareFragment, destination: SearchResult) {
        if (destination is SearchResult.Direct) {
            val viewModel = fragment.newMessageViewModel
            viewModel.openDirectChannelUseCase(
                OpenDirectChannelWithUserUseCase.Params(null, setOf(destination.userId), true),
                ChannelResultObserver(
                    viewModel,
                    NullSafeStringCallback { channelId ->
                        fragment.applySearchSelection(channelId, destination.name)
                    }
                )
            )
        } else {
            fragment.applySearchSelection(destination.entityId, destination.name)
        }
    }

    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        // A token whose explicit char is the NUL character gets no suggestions and does not update the view
        // model.
        if (queryToken.explicitChar == '\u0000') return emptyList()
        // The suggestion items themselves arrive later through the suggestions flow collected in
        // onViewCreated.
        suggestionsViewModel.provideQueryToken(queryToken, true)
        return listOf("mentions")
    }

    override fun displaySuggestions(display: Boolean) {
        binding.recyclerViewMentions.isVisible = display
        // Hiding also empties the adapter and hands the view model a null token.
        if (!display) {
            mentionsAdapter.submitList(emptyList())
            suggestionsViewModel.provideQueryToken(null, false)
        }
    }

    override fun isDisplayingSuggestions() = binding.recyclerViewMentions.isVisible

    /**
     * The cast means every selected item must be a Mention, or a ClassCastException is thrown; the
     * appended space is a word-break char, so the next word starts a new token.
     */
    override fun onMentionSelected(item: Mentionable) {
        binding.editTextMessage.apply {
            insertMention(item as Mention)
            append(" ")
            requestFocus()
        }
        displaySuggestions(false)
    }

    /**
     * Read from the arguments on every access rather than cached, and throws IllegalStateException
     * when the arguments or the FileItem under that key are missing; API 33 and later use the
     * typed lookup.
     */
    private val fileItem: FileItem
        get() =
            (arguments
                ?.let { args ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        args.getParcelable("extra_file_item", FileItem::class.java)
                    } else {
                        @Suppress("deprecation")
                        args.getParcelable<Parcelable>("extra_file_item") as? FileItem
                    }
                })
                ?: throw IllegalStateException("File item is null")

    /**
     * The listener is removed around setText so this text neither searches nor re-shows results,
     * and the caret is moved to the end; fetching the channel makes the conversation collector
     * re-evaluate the send state.
     */
    internal fun applySearchSelection(channelId: String, channelName: String) {
        conversationId = channelId
        conversationViewModel.fetchChannel(channelId)
        binding.recyclerViewSearchResults.hide()
        binding.editTextSearch.apply {
            removeTextChangedListener(textWatcher)
            setText(channelName)
            setSelection(text?.length ?: 0)
            addTextChangedListener(textWatcher)
        }
    }

    internal fun shareFileToChannel(channelId: String) {
        val viewModel = filePreviewViewModel
        val fileId = fileItem.id
        val mentionsText = binding.editTextMessage.mentionsText
        // Trim leading and trailing whitespace in place
        while (mentionsText.isNotEmpty() && Character.isWhitespace(mentionsText[0])) {
            mentionsText.delete(0, 1)
        }
        // Example: "  hi @bob \n" ends as "hi @bob", with mention spans kept because the editable
        // is edited in place.
        var length = mentionsText.length
        while (length > 0 && Character.isWhitespace(mentionsText[length - 1])) {
            mentionsText.delete(length - 1, length)
            length--
        }
        // The trimmed text is wrapped over its full range so the formatter sees its mention spans.
        val text = textFormatter.toMessageText(MentionsEditable(mentionsText, 0, mentionsText.length))
        // On completion the host activity gets RESULT_OK with the channel id and finishes; nothing
        // happens if the fragment no longer has an activity.
        viewModel.shareFileToChannelAction(channelId, fileId, text) {
            activity?.apply {
                setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_CHANNEL_ID", channelId))
                finish()
            }
        }
    }
}
