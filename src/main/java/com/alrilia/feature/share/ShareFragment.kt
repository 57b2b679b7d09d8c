/*
 * Builds the share screen from the incoming send intent: shared text goes into the message field,
 * and one or more stream Uris become attachments whose previews load in the background. The
 * activity-scoped ShareViewModel holds the chosen workspace and recipient, which are picked on
 * other navigation destinations. Typing '#' or '@' feeds a query to SuggestionsViewModel, and its
 * results fill a popup anchored under the message field. The send button's state is recomputed
 * from the recipient, the text, the attachments, allowSend and sendInProgress. Sending sets the
 * draft's channel, may switch the active workspace first, then hands off to DraftCheckAction;
 * failures come back through the draft failures observer.
 */
package com.alrilia.feature.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import app.ui.common2.SearchTextWatcher
import com.alrilia.databinding.FragmentShareBinding
import app.drafts.DraftMessageViewModel
import app.share.DraftCheckAction
import share.flow.workspaceId
import app.workspace.WorkspaceSwitchUseCase
import app.ui.observeLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.MentionClickListener
import app.workspace.factories.Mention
import app.chat.MentionsAdapter
import app.conversation.actions.ConversationViewModel
import app.conversation.messages.SuggestionsViewModel
import app.richtext2.RichTextEditor
import share.flow.ShareViewModel
import share.flow.FilesForPreviewLoader
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver

/**
 * Lets the user pick a workspace and a recipient and send the shared text and files.
 */
class ShareFragment : BaseFragment<FragmentShareBinding>(),
    QueryTokenReceiver, SuggestionsVisibilityManager, MentionClickListener {

    /**
     * Scoped to the activity (see onViewCreated), so choices made on the workspace and recipient
     * screens are visible here. The other view models are scoped to this fragment.
     */
    lateinit var shareViewModel: ShareViewModel
    lateinit var draftMessageViewModel: DraftMessageViewModel
    lateinit var suggestionsViewModel: SuggestionsViewModel
    lateinit var attachmentsViewModel: ConversationViewModel

    /**
     * One adapter is reused by every popup built in createSuggestionsView, so its list stays until
     * DismissListener clears it.
     */
    val suggestionsAdapter = MentionsAdapter()
    /**
     * After a dismiss this stays non-null but no longer shows, which is why
     * isDisplayingSuggestions checks isShowing rather than null.
     */
    var suggestionsPopup: PopupWindow? = null

    /**
     * Replaced whole by setAttachments; here only its emptiness is read, in updateSendButton.
     */
    var attachments: List<Uri> = ArrayList()
    val textWatcher = MentionTextWatcher()
    val backPressedCallback = BackPressedCallback()

    @Inject
    lateinit var textFormatter: RichTextEditor

    /**
     * Public; within this class it is only read, in updateSendButton.
     */
    var allowSend: Boolean = true

    /**
     * Set in onSendClicked and cleared only in showSendError; while it is true, updateSendButton
     * keeps the button disabled.
     */
    private var sendInProgress = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // textFormatter is injected here and is needed only at send time, in doSendMessage.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentShareBinding =
        FragmentShareBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize view models
        draftMessageViewModel = ViewModelProvider(this, viewModelFactory)[DraftMessageViewModel::class.java]
        // showSendError also clears sendInProgress, so the user can retry after a failure.
        observeLiveData(draftMessageViewModel.failures) { showSendError() }
        // No thread: the draft targets a channel, which onSendClicked sets just before sending.
        draftMessageViewModel.setThreadId(null)

        // Holds the workspace and recipient the user chooses.
        shareViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ShareViewModel::class.java]
        shareViewModel.workspace.observe(viewLifecycleOwner) { workspace ->
            binding.tvWorkspace.text = workspace?.name
        }
        // The recipient is part of the enabled condition, so each change re-evaluates the button.
        shareViewModel.recipient.observe(viewLifecycleOwner) { recipient ->
            binding.tvRecipient.text = recipient?.name
            updateSendButton()
        }

        suggestionsViewModel = ViewModelProvider(this, viewModelFactory)[SuggestionsViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while STARTED. Only the first component's items are shown; when
                // that component is null, null is submitted.
                suggestionsViewModel.suggestions.collect { suggestions ->
                    suggestionsAdapter.submitList(suggestions.first?.items)
                }
            }
        }

        attachmentsViewModel = ViewModelProvider(this, viewModelFactory)[ConversationViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The emitted value is not read; each emission only re-evaluates the send button,
                // and collection continues while the view is merely CREATED.
                attachmentsViewModel.conversation.collect {
                    updateSendButton()
                }
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        // Setup view
        binding.topAppBar.setNavigationOnClickListener { activity?.finish() }
        binding.topAppBar.title = getString(R.string.share_to_app, getString(R.string.app_name))
        // Both choices come back through the shared ShareViewModel, whose observers are set up
        // above.
        binding.clWorkspace.setOnClickListener { findNavController().navigate(R.id.fromShareToChooseWorkspace) }
        binding.clRecipient.setOnClickListener { findNavController().navigate(R.id.fromShareToChooseRecipient) }
        binding.metMessage.addTextChangedListener(textWatcher)
        binding.ivSend.setOnClickListener { onSendClicked() }
        // Before a recipient is chosen this leaves the button disabled at half alpha.
        updateSendButton()

        val intent = activity?.intent
        if (intent != null) {
            // The text watcher was added above, so setting shared text here also refreshes the
            // button.
            if (Intent.ACTION_SEND == intent.action) { // Single file/message has been shared
                val textMessage = intent.getStringExtra(Intent.EXTRA_TEXT)?.trim()
                if (textMessage != null) {
                    binding.metMessage.setText(textMessage)
                }
                // API 33 and later use the typed overload; older versions use the untyped one.
                // Either way, a parcelable that is not a Uri is dropped by the cast below.
                val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(Intent.EXTRA_STREAM, Parcelable::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                }
                val uri = parcelable as? Uri
                if (uri != null) {
                    setAttachments(listOf(uri))
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == intent.action) { // Multiple files have been shared
                val uriList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Parcelable::class.java)
                } else {
                    intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
                }
                if (uriList != null) {
                    // Entries that are not Uris are dropped; if none remain, setAttachments still
                    // runs with an empty list.
                    setAttachments(uriList.mapNotNull { it as? Uri })
                }
            }
        }

        // Set Mentions feature
        val mentionsEditText = binding.metMessage
        // Queries start at '#' or '@' and end at ':', ',', space or newline, with at most one
        // keyword. For "hi @an", the token "@an" carries explicitChar '@' and is forwarded by
        // onQueryReceived.
        val tokenizerConfig = WordTokenizerConfig.Builder()
            .setLineSeparator(System.getProperty("line.separator"))
            .setThreshold(1)
            .setMaxNumKeywords(1)
            .setExplicitChars("#@")
            .setWordBreakChars(":, \n")
            .build()
        val tokenizer = WordTokenizer(tokenizerConfig)
        mentionsEditText.setTokenizer(tokenizer)
        // This fragment is the query receiver, the popup visibility manager and the adapter's
        // click listener all at once.
        mentionsEditText.setQueryTokenReceiver(this)
        mentionsEditText.setSuggestionsVisibilityManager(this)
        suggestionsAdapter.clickListener = this
    }

    override fun onDestroyView() {
        // Removed before the view goes away, since the watcher is an inner class that holds this
        // fragment.
        binding.metMessage.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the popup from staying on screen while the fragment is paused.
        displaySuggestions(false)
    }

    // region Query tokens
    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        // A token whose explicitChar is the null character reports no suggestion lists. Otherwise the query
        // is forwarded and a single list named "mentions" is reported.
        return if (queryToken.explicitChar != '\u0000') {
            // Results do not come back here; they arrive through the suggestions flow collected in
            // onViewCreated.
            suggestionsViewModel.provideQueryToken(queryToken, true)
            listOf("mentions")
        } else {
            emptyList()
        }
    }
    // endregion

    // region Suggestions visibility
    override fun displaySuggestions(expand: Boolean) {
        if (expand) {
            // A popup that is already showing is left as it is.
            if (!isDisplayingSuggestions()) {
                val anchorView = binding.metMessage
                // The popup anchors to the message field, so it needs a finished layout. Otherwise
                // a one-shot layout listener shows it after the next layout pass.
                if (ViewCompat.isLaidOut(anchorView) && !anchorView.isLayoutRequested) {
                    // Drops any earlier popup that is no longer showing before a new one replaces
                    // it.
                    suggestionsPopup?.dismiss()
                    suggestionsPopup = null

                    suggestionsPopup = showSuggestionsPopup(createSuggestionsView()).apply {
                        // Whenever this popup is dismissed, the listener empties the adapter and
                        // resets the query token.
                        setOnDismissListener(DismissListener(this@ShareFragment))
                    }
                } else {
                    anchorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first so the popup is created only once per deferred
                            // request.
                            anchorView.removeOnLayoutChangeListener(this)

                            suggestionsPopup?.dismiss()
                            suggestionsPopup = null
                            suggestionsPopup = showSuggestionsPopup(createSuggestionsView())
                            suggestionsPopup?.setOnDismissListener(DismissListener(this@ShareFragment))
                        }
                    })
                }
            }
        } else if (suggestionsPopup != null) {
            // Only dismisses. The field keeps the dead popup, and DismissListener does the
            // clearing.
            suggestionsPopup?.dismiss()
        }
    }

    /**
     * True only when a popup exists and is currently showing.
     */
    override fun isDisplayingSuggestions(): Boolean = suggestionsPopup?.isShowing == true
    // endregion

    override fun onMentionSelected(data: Mentionable) {
        // A Mentionable that is not a Mention throws ClassCastException here.
        val item = data as Mention
        val editText = binding.metMessage
        editText.insertMention(item)
        // The trailing space lets typing continue outside the inserted mention.
        editText.append(" ")
        editText.requestFocus()

        displaySuggestions(false)
    }

    fun createSuggestionsView(): View {
        val inflater: LayoutInflater = LayoutInflater.from(requireContext())
        // The root is passed only for layout params; the view is not attached, because the popup
        // owns it.
        val view: View = inflater.inflate(R.layout.popup_suggestions, binding.root, false)

        // Throws if the popup layout has no rvSuggestions.
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.rvSuggestions)!!
        recyclerView.setAdapter(suggestionsAdapter)

        return view
    }

    /**
     * The send button, disabled before anything starts. The chosen workspace's sending and uploads
     * are started (another workspace is switched to first), then the attachments, given to the
     * recipient's channel, are uploaded before the message is sent (DraftCheckAction).
     */
    fun onSendClicked() {
        // Set before anything else, so observers that call updateSendButton during the send cannot
        // re-enable the button.
        sendInProgress = true
        binding.ivSend.isEnabled = false
        val draftCheckAction = DraftCheckAction(this)
        // Reads selectedWorkspace, not the workspace observed for the label. It throws
        // IllegalStateException if no workspace is selected.
        val workspaceId = checkNotNull(shareViewModel.selectedWorkspace.value?.workspaceId)
        draftMessageViewModel.channelId.value = shareViewModel.recipient.value?.channelId
        val preferences = shareViewModel.workspaceContext
        // Same workspace: it starts at once with the active user id, or an empty string if there
        // is none.
        if (workspaceId == preferences.getActiveWorkspaceId()) {
            shareViewModel.startSending(workspaceId, preferences.getActiveUserId().orEmpty())
            draftCheckAction(true)
        } else {
            // Another workspace is made the active one first; its sending starts once that is done.
            shareViewModel.switchWorkspaceUseCase(WorkspaceSwitchUseCase.SwitchParams(workspaceId)) { switched ->
                val userId = (switched as? result.Result.Success)?.value
                if (userId != null) shareViewModel.startSending(workspaceId, userId)
                draftCheckAction(userId != null)
            }
        }
    }

    fun sendMessage() {
        // The button is disabled first so a second tap cannot start another send.
        binding.ivSend.isEnabled = false
        doSendMessage()
    }

    fun doSendMessage() {
        // Let the formatter process the current text before it is converted
        textFormatter.onTextChanged(
            binding.metMessage.getMentionsText(),
            0,
            null,
            null
        )
        val text = textFormatter.toMessageText(binding.metMessage.getMentionsText())
        // The message goes to the chosen recipient; the activity closes only once it is sent, and
        // failures arrive through the failures observer instead.
        draftMessageViewModel.sendMessage(text, shareViewModel.recipient.value?.channelId, onSuccessfulSend = { activity?.finish() })
    }

    @JvmName("setAttachmentUris")
    fun setAttachments(uriList: List<Uri>) {
        // If the fragment is detached, the Uris are ignored and attachments is left unchanged.
        val context = context
        if (context != null) {
            attachments = uriList
            // Needs the view lifecycle, so it must be called once the view exists, as in
            // onViewCreated. Loading runs on the IO dispatcher, is cancelled with the view, and
            // reports to shareViewModel.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                FilesForPreviewLoader(uriList, shareViewModel).load()
            }
        }
    }

    fun updateSendButton() {
        // Sending needs a recipient, some text or attachments, and permission to send
        val enabled = shareViewModel.recipient.value != null &&
                (!binding.metMessage.getText().isNullOrBlank() || attachments.isNotEmpty()) && allowSend &&
                !sendInProgress
        binding.ivSend.isEnabled = enabled
        binding.ivSend.alpha = if (enabled) 1f else 0.5f
    }

    fun showSendError() {
        // Runs only while attached. It re-enables the button directly, without rechecking the
        // other send conditions.
        context?.also { context ->
            sendInProgress = false
            binding.ivSend.isEnabled = true
            Toast.makeText(context, R.string.share_message_error, Toast.LENGTH_LONG).show()
        }
    }

    fun showSuggestionsPopup(view: View): PopupWindow {
        // Not focusable, so typing stays in the message field while the popup is open.
        val popup = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popup.elevation = 4f
        // Shown directly below the message field, with no offset.
        popup.showAsDropDown(binding.metMessage, 0, 0, Gravity.BOTTOM)
        return popup
    }

    inner class MentionTextWatcher : SearchTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Each edit re-evaluates whether sending is allowed.
            updateSendButton()
        }
    }

    /**
     * Enabled from the start, so back presses reach this callback first.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isDisplayingSuggestions()) {
                suggestionsPopup?.dismiss()
            } else {
                // No suggestions shown: disable this callback, forward the back press to the activity, then re-enable it
                this.isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                this.isEnabled = true
            }
        }
    }

    /**
     * Holds the fragment strongly for as long as the popup keeps this listener.
     */
    class DismissListener(private val fragment: ShareFragment) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            fragment.suggestionsAdapter.submitList(emptyList())
            // A null token with false resets the suggestions query when the popup closes.
            fragment.suggestionsViewModel.provideQueryToken(null, false)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
