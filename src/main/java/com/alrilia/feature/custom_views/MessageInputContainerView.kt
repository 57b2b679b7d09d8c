/*
 * Builds a chat composer inside a bottom sheet: a rich-text field that recognises mention, emoji
 * and command triggers, a list of drafted files, an audio recorder, send and update buttons, and
 * an edit mode for existing or scheduled messages. initialize must run first, because it sets the
 * tokenizer, the query receiver, the action listener and the files adapter. observeLifecycle must
 * then be called so onCreate attaches the text watcher, the layout listeners and the sheet
 * callback, and onDestroy removes them. A trigger reaches onQueryReceived, which sets
 * suggestionsActive and forwards the token. showSuggestions then fills the shared adapter and
 * opens the popup through setExpanded, and picking an item in onMentionSelected replaces the
 * token. The flags editMode, collapseRequested, pendingCommand and suggestionsActive tie these
 * paths together, so changing one path usually means checking the others.
 */
package com.alrilia.feature.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.conversation.files2.AttachmentsAdapter
import app.conversation.files2.FileActionListener
import app.ui.showKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.alrilia.R
import com.alrilia.azteceditor.AztecExceptionHandler
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.emoji.Emoji
import commands.model.AppCommand
import commands.model.CommandType
import app.conversation.messages.MessageComposer
import app.conversation.messages.MessageInputActionListener
import com.alrilia.databinding.MessageInputBinding
import app.ui.dpToPx
import app.formatting.SpanHandler
import editortoolbar.ToolbarClickListener
import emoji.MentionableEmoji
import app.linkify.LinkifySpans.setEmojiSpan
import app.audio3.AudioPlayer
import formatting.AztecTextFormat
import app.messageinput.ContainerClickListener
import app.chat.MentionClickListener
import app.chat.MentionsAdapter
import app.workspace.factories.Mention
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionsEditable
import app.messageinput.AttachFileClickHandler
import app.messageinput.AudioRecordingClickHandler
import app.messageinput.EmojiPickerClickHandler
import app.messageinput.ExceptionLogger
import app.messageinput.MessageInputTextWatcher
import com.linkedin.android.spyglass.tokenization.QueryToken
import app.audio.recorder.RecordingListener
import app.schedule.ScheduledMessageItem
import app.listadapter.ItemList
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import app.conversation.files.TempFileItem
import app.richtext2.BoldSpan
import app.richtext2.EmojiInitState
import app.richtext2.FakeBoldSpan
import app.richtext2.MarkdownStyle
import app.richtext2.RichTextEditor
import app.richtext2.StrikethroughSpanCompat
import app.richtext2.TextChangeTracker
import app.richtext2.WorkspaceHighlightSpan
import textformat.isZeroWidthChar
import textformat.safeSetSpan
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import app.insets.setDebouncedClickListener
import mention.MentionTokenizer
import mention.TokenConfig
import app.workspace.WorkspacePreferences
import kotlin.math.min

/**
 * onMentionDeleted compares its size argument with this value, and a zero size is what restores
 * quote formatting there.
 */
private const val DEFAULT_STYLE_INDEX = 0

/**
 * One instance acts as several things at once: the composer the screen talks to, the token
 * receiver and the suggestion visibility manager for the mention field, a lifecycle observer, and
 * the click listener of the suggestion adapter.
 */
@SuppressLint("ClickableViewAccessibility")
class MessageInputContainerView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    MessageComposer, QueryTokenReceiver, SuggestionsVisibilityManager, DefaultLifecycleObserver, MentionClickListener {

    /**
     * The binding is inflated with attachToParent true, so the layout's children become children
     * of this ConstraintLayout during construction.
     */
    val binding = MessageInputBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kotlin runs property initializers and init blocks in source order. hasSendableContent reads
     * these attributes before the init block recycles them, and any read placed after init would
     * see recycled attributes.
     */
    private val styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.MessageInputContainerView)

    private val suggestionsAdapter = MentionsAdapter()
    /**
     * The sheet view's layout params must carry a bottom sheet behaviour for this call to succeed.
     * The init block then casts the result to CustomDraggableBottomSheetBehaviour, so a layout
     * declaring any other behaviour throws ClassCastException.
     */
    private val bottomSheetBehavior = BottomSheetBehavior.from(binding.messageInputBottomSheet)

    /**
     * The watcher is registered on the field in onCreate and removed in onDestroy, so it only
     * reacts between those two callbacks.
     */
    private val mentionListener = object : MentionsEditText.MentionWatcher {

        override fun onMentionAdded(mention: Mentionable, text: String, startIndex: Int, endIndex: Int) {
            // No-op
        }

        // For a zero size while the field holds quote format, a space is put at index 0 so there
        // is a character to apply the quote block to. The block formatting is applied, the space
        // is replaced by nothing, and the formatting is refreshed, so the field keeps its quote
        // after the mention goes.
        override fun onMentionDeleted(mention: Mentionable, text: String, size: Int, endIndex: Int) {
            if (size == DEFAULT_STYLE_INDEX && binding.metInputField.containsFormat(AztecTextFormat.FORMAT_QUOTE)) {
                binding.metInputField.run {
                    this.text.insert(0, " ")
                    blockFormatter.applyBlockFormatting(AztecTextFormat.FORMAT_QUOTE)
                    this.text.replace(0, 1, "")
                    blockFormatter.refreshBlockFormatting()
                }
            }
        }

        override fun onMentionPartiallyDeleted(mention: Mentionable, text: String, startIndex: Int, endIndex: Int) {
            // No-op
        }
    }

    /**
     * This watcher runs after every text change once onCreate has added it, and it keeps the
     * buttons in step with the text. In edit mode only the update button follows the text: it is
     * enabled with the check icon when the text is not blank, and disabled otherwise. Outside edit
     * mode the send and recorder buttons are recomputed. In both modes the peek height and the
     * command button are refreshed.
     */
    private val mentionWatcher = TextChangeTracker { _, _, _, _ ->
        if (editMode) {
            binding.ivUpdate.apply {
                val updateEnabled = !binding.metInputField.text.isBlankInput()
                isEnabled = updateEnabled
                setImageResource(
                    if (updateEnabled) com.alrilia.R.drawable.ic_check_edit_mode
                    else com.alrilia.R.drawable.ic_check_circle_disabled
                )
            }
        } else {
            updateSendButtons(hasSendableContent)
        }
        updatePeekHeight()
        // hasDraftContent already includes the text test, so this is true only when the text is
        // blank and the drafted-file list is hidden. Typing "/deploy " makes it false, so the
        // button is dimmed to 0.5. Clearing the field makes it true again, which also drops any
        // chosen slash command.
        val canUseCommand = binding.metInputField.text.isBlankInput() && !hasDraftContent()
        if (canUseCommand) pendingCommand = null
        binding.ivCommand.also {
            it.isEnabled = canUseCommand
            it.alpha = if (canUseCommand) 1.0f else 0.5f
        }
    }

    /**
     * The listener is attached to both the sheet and the actions row. contentHeight is recomputed
     * on every layout, even while expanded, because setAudioRecording sizes the recorder from it.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        contentHeight = with(binding) { metInputField.height + bottomActions.height + cbAlsoSentToChannel.height }
        // The peek height, the listener and the popup are updated only while collapsed.
        if (isCollapsed()) {
            updatePeekHeight()
            actionListener?.handleInputAction(MessageInputAction.OnLayoutChange(contentHeight))
            if (isSuggestionsPopupShowing()) updatePopupPosition()
        }
    }

    /**
     * The callback runs on every state change, including dragging and settling, and each run ends
     * by dismissing the suggestions popup. That popup's shape depends on whether the sheet is
     * collapsed, so a popup built for the old state would be wrong for the new one.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only STATE_COLLAPSED limits the field to 5 lines. Dragging, settling and expanded
            // states all allow unlimited lines.
            binding.metInputField.maxLines = if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                5
            } else {
                Int.MAX_VALUE
            }

            binding.ivResizeInput.setImageResource(
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    com.alrilia.R.drawable.ic_close_fullscreen
                } else {
                    com.alrilia.R.drawable.ic_open_in_full
                }
            )

            // The listener hears about every state change. It gets true only for STATE_EXPANDED,
            // so intermediate states such as dragging are reported as false.
            actionListener?.handleInputAction(
                MessageInputAction.OnExpandCollapseClick(
                    newState == BottomSheetBehavior.STATE_EXPANDED
                )
            )

            // This finishes an edit cancel that cancelEditMode deferred while the sheet was
            // expanded. The re-entry always passes false, so the container stays visible. The
            // flag is cleared here and in enterEditMode.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED && collapseRequested) {
                collapseRequested = false
                cancelEditMode(false)
            }

            dismissSuggestions()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * This is assigned only in setUpTempFilesAdapter, which initialize calls. updateDraftedFiles
     * run before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var tempFilesAdapter: AttachmentsAdapter
    private var suggestionsPopup: PopupWindow? = null
    /**
     * This is stored by showSuggestions. When an emoji suggestion is picked, a non-null value
     * together with a cursor outside a code block makes the token become an emoji span instead of
     * alias text.
     */
    private var suggestionRange: RichTextEditor? = null
    /**
     * onQueryReceived sets this to true for a trigger it accepts. setExpanded(false) and the
     * popup's dismiss listener set it back to false, and while it is false showSuggestions returns
     * at once.
     */
    private var suggestionsActive = false
    /**
     * This is changed only through updateEditModeState. The text watcher and updateSendButtons
     * read it to choose which buttons show.
     */
    private var editMode = false
    /**
     * This is set when an edit is cancelled while the sheet is not collapsed. The sheet callback
     * consumes it on the next collapse, and enterEditMode clears it so a stale request cannot end
     * a new edit.
     */
    private var collapseRequested = false
    /**
     * This holds the single one-shot layout listener waiting to build the popup. It is replaced
     * before a new one is added, so at most one is ever pending.
     */
    private var pendingPopupListener: View.OnLayoutChangeListener? = null
    /**
     * This is the first attribute of the styleable, read at construction and false by default. It
     * is always passed as showAttachments to updateSendButtons, which makes the send button
     * visible even with nothing drafted.
     */
    private val hasSendableContent = styleAttributes.getBoolean(0, false)
    /**
     * Send is enabled only while this is true and draft content exists. updateSendEnabled reads
     * it, and it is not changed inside this view.
     */
    var sendAllowed = false
    /**
     * This is the sum of the field, actions row and checkbox heights. It is reported to the
     * listener and used to size the recorder.
     */
    private var contentHeight = 0
    /**
     * This holds the slash command chosen from the suggestions, and OnSendClick carries it. The
     * view clears it whenever the text is blank and no files are drafted.
     */
    internal var pendingCommand: AppCommand? = null

    /**
     * This is set by showSuggestions for the "appCommands" bucket. updatePopupPosition reads it to
     * pick between the command item height and the mention item height.
     */
    private var appCommandsMode = false

    internal var actionListener: MessageInputActionListener? = null

    /**
     * The string ":#@/" holds the same four characters that onQueryReceived treats as explicit
     * triggers, so the two must change together.
     */
    private val mentionConfig = TokenConfig(
        System.getProperty("line.separator"),
        1,
        1,
        ":#@/",
        "\u2063, \n"
    )

    /**
     * The view only uses this to remove it from the field in onDestroy, when it is set.
     */
    var textWatcher: MessageInputTextWatcher? = null

    /**
     * Wiring order matters here: the cast behaviour receives its drag area, and focus waits for
     * the field's first layout. The toolbar is then linked both ways, initial button visibility is
     * set, and the attributes are recycled last.
     */
    init {
        with(binding) {
            (bottomSheetBehavior as CustomDraggableBottomSheetBehaviour).draggableArea = dragHandle
            // doOnLayout runs its block once, immediately if the field is already laid out,
            // otherwise after its next layout.
            metInputField.doOnLayout { it.requestFocus() }
            metInputField.enabledFlag = true
            with(ivAttach) {
                setDebouncedClickListener(AttachFileClickHandler(this@MessageInputContainerView))
            }
            with(ivTextFields) {
                setOnClickListener {
                    // The actions keep their space while the formatting toolbar shows.
                    bottomActions.visibility = View.INVISIBLE
                    svTextEditor.visibility = View.VISIBLE
                }
            }
            with(ivCancel) {
                setOnClickListener {
                    bottomActions.visibility = View.VISIBLE
                    svTextEditor.visibility = View.GONE
                }
            }
            with(ivMention) {
                setOnClickListener {
                    // Inserts a mention trigger at the cursor, before any selected text.
                    metInputField.showKeyboard()
                    // The "@" goes into the text like a typed character, so the field's tokenizer
                    // can treat it as a mention trigger.
                    metInputField.text.insert(metInputField.selectionStart, "@")
                    metInputField.requestFocus()
                }
            }
            with(ivEmoji) { setDebouncedClickListener(EmojiPickerClickHandler(this@MessageInputContainerView)) }
            with(ivCommand) {
                setOnClickListener {
                    // Inserts a command trigger at the cursor, before any selected text.
                    metInputField.showKeyboard()
                    metInputField.text.insert(metInputField.selectionStart, "/")
                    metInputField.requestFocus()
                }
            }
            with(ivAudioRecorder) { setDebouncedClickListener(AudioRecordingClickHandler(this@MessageInputContainerView)) }
            with(ivSend) {
                // pendingCommand is null unless a slash command was picked, so the listener
                // receives either a plain send or a send together with that command.
                setDebouncedClickListener { actionListener?.handleInputAction(MessageInputAction.OnSendClick(pendingCommand)) }
                // The long press is always consumed, so no ordinary click follows it.
                setOnLongClickListener {
                    actionListener?.handleInputAction(MessageInputAction.OnSendLongClick)
                    // The long press is consumed and the bottom sheet collapses, with or without a listener.
                    collapseBottomSheet()
                    true
                }
            }
            // Only the collapsed state expands the sheet. Any other state, including dragging or
            // settling, collapses it.
            ivResizeInput.setOnClickListener { if (isCollapsed()) bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED else collapseBottomSheet() }
            messageInputBottomSheet.setOnClickListener { metInputField.showKeyboard() }

            // The toolbar is given the editor and the editor is given the toolbar, so format
            // buttons act on this field and the field can update the toolbar.
            val toolbarListener = ToolbarClickListener()
            svTextEditor.setEditor(metInputField, null)
            svTextEditor.setToolbarListener(toolbarListener)
            metInputField.setToolbar(svTextEditor)
            metInputField.setCalypsoMode(false)
            AztecExceptionHandler(ExceptionLogger(), metInputField)
            // This sets the initial buttons before any text exists. With nothing drafted and
            // hasSendableContent false, the recorder shows and send hides.
            updateSendButtons(hasSendableContent)
        }
        // Recycling happens last so nothing can read the attributes afterwards. hasSendableContent
        // has already been read by this point.
        styleAttributes.recycle()
    }

    /**
     * Until this is called, onCreate never runs. The text watcher, the layout listeners and the
     * sheet callback then stay unattached, and the buttons do not follow typing.
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this@MessageInputContainerView)
    }

    /**
     * Every mention span is deselected and set to display nothing before the text is cleared. A
     * synthetic KEYCODE_DEL key-down event is then dispatched to the now empty field.
     */
    fun clearMentionSpans() {
        binding.metInputField.run {
            text.getSpans(0, length(), MentionSpan::class.java).forEach {
                it.isSelected = false
                it.displayMode = Mentionable.MentionDisplayMode.NONE
            }
            text.clear()
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }
    }

    /**
     * While collapsed, this leaves edit mode at once, hides the input container when
     * shouldSendAfterCollapse is true, empties the field and tells the listener. Otherwise it only
     * records the request and collapses the sheet. For example, calling it with true while
     * expanded collapses the sheet, and the callback then calls it with false, so the container
     * stays visible.
     */
    fun cancelEditMode(shouldSendAfterCollapse: Boolean) {
        if (isCollapsed()) {
            setVisible(!shouldSendAfterCollapse)
            updateEditModeState(toEdit = null, isInEditMode = false)
            // Clearing the text fires the text watcher, which now sees editMode false and restores
            // the send and recorder buttons.
            binding.metInputField.setText("")
            actionListener?.handleInputAction(MessageInputAction.OnCloseEditMode)
        } else {
            collapseRequested = true
            collapseBottomSheet()
        }
    }

    /** Leaves edit mode (see cancelEditMode). */
    fun exitEditMode(shouldSendAfterCollapse: Boolean) = cancelEditMode(shouldSendAfterCollapse)

    /** Puts the input into edit mode for this text (see enterEditMode). */
    fun setEditText(toEdit: Spanned, messageForEdit: ScheduledMessageItem?, edited: Boolean) =
        enterEditMode(toEdit, messageForEdit, edited)

    /** True when no suggestions popup is open over the input. */
    fun isPanelClosed(): Boolean = !isSuggestionsPopupShowing()

    fun closePanel() = dismissSuggestions()

    /**
     * This is true in every state other than STATE_COLLAPSED, including dragging, settling and
     * hidden.
     */
    fun isExpanded(): Boolean = !isCollapsed()

    /** True when the cursor is in a code block or inline code, where text is sent as typed. */
    fun isInFormattedBlock(): Boolean =
        RichTextEditor.isInCodeBlock(binding.metInputField.selectionStart, binding.metInputField.text) ||
            binding.metInputField.selectedStyles.contains(AztecTextFormat.FORMAT_CODE)

    fun collapse() = collapseBottomSheet()

    /** Shows the files drafted with the message; a pending one shows as still uploading. */
    fun setTempFiles(files: List<app.attachments.TempFileItem>) = updateDraftedFiles(
        files.map {
            // Each file is copied field by field into the conversation's TempFileItem, and the
            // last argument is always false here.
            TempFileItem(
                it.uploadJobId, it.remoteFileId, it.name, it.fileType, it.thumbnail, it.audioRecording,
                it.durationMs, it.waveform, it.path, it.isPending, false
            )
        }
    )

    /** Shows the text of a restored draft; an empty draft text leaves the input as it is. */
    fun setDraft(draft: com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem) {
        // A null or empty text leaves the field untouched. Any other text goes through setText,
        // which detaches the query receiver while loading, so restored "@" or ":" tokens do not
        // open suggestions.
        draft.spannableMessageText?.takeIf { it.isNotEmpty() }?.let { setText(SpannableStringBuilder(it)) }
    }

    /** Edits can be sent only while the input is in edit mode. */
    fun isEditingDisabled(): Boolean = !editMode

    /** Images pasted or dropped from the keyboard reach onUri one by one; other content is kept. */
    fun setOnRichContentUriReceiveListener(onUri: (android.net.Uri) -> Unit) {
        // partition splits the payload into items that have a URI and items that do not. Each URI
        // is handed to onUri in clip order. The items without a URI are returned, which leaves
        // them to the platform's default handling, and null is returned when there are none.
        androidx.core.view.ViewCompat.setOnReceiveContentListener(binding.metInputField, arrayOf("image/*")) { _, payload ->
            val split = payload.partition { it.uri != null }
            val clip = split.first?.clip
            if (clip != null) for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let(onUri)
            split.second
        }
    }

    fun clearInputText() = clearMentionSpans()

    /**
     * Setting the checkbox also changes the outcome of isAlsoSentToChannelChecked.
     */
    fun setIsAlsoSentToChannel(checked: Boolean) {
        binding.cbAlsoSentToChannel.isChecked = checked
    }

    fun dismissSuggestions() {
        suggestionsPopup?.dismiss()
    }

    fun collapseBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * The content is wrapped as MentionsEditable so the field can insert it through its
     * mention-aware path, with the whole range from 0 to its length.
     */
    fun insertContent(content: CharSequence) {
        binding.metInputField.insertMentionsText(MentionsEditable(content), 0, content.length)
    }

    /**
     * The file list is visible exactly when updateDraftedFiles last received a non-empty list, so
     * this means there is non-blank text or at least one drafted file.
     */
    fun hasDraftContent(): Boolean =
        !binding.metInputField.text.isBlankInput() || binding.rvDraftedFiles.isVisible

    /** Sets the input up for a conversation screen; drafted audio files play through audioPlayer. */
    fun init(audioPlayer: AudioPlayer, listener: MessageInputActionListener, textFormatter: app.text.MessageTextFormatter) =
        initialize(audioPlayer, listener)

    /**
     * Sets up the files adapter first, then gives the field the tokenizer built from
     * mentionConfig. After that this view becomes the field's query receiver and suggestion
     * visibility manager, and finally the action listener and the adapter's click listener are
     * set.
     */
    fun initialize(fileRepository: AudioPlayer, listener: MessageInputActionListener) {
        setUpTempFilesAdapter(fileRepository)
        binding.metInputField.apply {
            setTokenizer(MentionTokenizer(mentionConfig))
            setQueryTokenReceiver(this@MessageInputContainerView)
            setSuggestionsVisibilityManager(this@MessageInputContainerView)
        }
        actionListener = listener
        suggestionsAdapter.clickListener = this@MessageInputContainerView
    }

    /**
     * Only tokens with an explicit trigger character produce a bucket name. Emoji, mention and
     * channel triggers all get "emojis", and "/" gets "appCommands". An accepted trigger sets
     * suggestionsActive and hands the token to the listener, which can then call showSuggestions
     * with the matching list.
     */
    override fun onQueryReceived(token: QueryToken): List<String> {
        return when {
            token.explicitChar != '\u0000' -> {
                // A slash token counts only when the first "/" in the whole text is at index 0.
                // For "/dep", indexOf gives 0 and the query goes on. For "hi /dep", indexOf gives
                // 3, so the result is an empty list and suggestionsActive stays as it was.
                if (token.tokenString.firstOrNull() == '/' && binding.metInputField.text.indexOf('/') != 0) {
                    emptyList()
                } else {
                    suggestionsActive = true
                    actionListener?.handleInputAction(MessageInputAction.OnQueryReceived(token))
                    when (token.explicitChar) {
                        ':', '@', '#' ->
                            listOf("emojis")

                        '/' ->
                            listOf("appCommands")

                        else -> emptyList()
                    }
                }

            }

            else -> emptyList()
        }
    }

    fun isAlsoSentToChannelChecked(): Boolean = binding.cbAlsoSentToChannel.isChecked

    /**
     * The field calls this to open or close suggestions, and it maps straight onto setExpanded.
     */
    override fun displaySuggestions(display: Boolean) = setExpanded(display)

    override fun isDisplayingSuggestions(): Boolean = suggestionsPopup?.isShowing == true

    /**
     * Closing removes any pending layout listener, dismisses the popup and clears
     * suggestionsActive. Opening resizes a popup that is already showing. Otherwise a new popup is
     * built: while expanded, a drop-down under the field; while collapsed, a full-width window at
     * the top of the sheet that updatePopupPosition then moves.
     */
    fun setExpanded(expanded: Boolean) {
        if (!expanded) {
            pendingPopupListener?.let { binding.metInputField.removeOnLayoutChangeListener(it) }
            pendingPopupListener = null
            suggestionsPopup?.dismiss()
            suggestionsActive = false
        } else {
            if (suggestionsPopup?.isShowing == true) {
                updatePopupPosition()
                return
            }

            binding.metInputField.run {
                // createSuggestionsPopup reads the field's text layout and both popups need a
                // laid-out anchor. So while layout is missing or pending, building waits for the
                // next layout pass, replacing any listener that was already waiting.
                if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                    pendingPopupListener?.let { removeOnLayoutChangeListener(it) }
                    addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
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
                                // The listener removes itself first, so it builds a popup only
                                // once even if more layouts follow.
                                removeOnLayoutChangeListener(this)
                                pendingPopupListener = null
                                suggestionsPopup?.dismiss()
                                suggestionsPopup = null
                                suggestionsPopup = when {
                                    !isCollapsed() -> createSuggestionsPopup(
                                        this@MessageInputContainerView,
                                        getSuggestionsPopupView()
                                    )

                                    else -> PopupWindow(
                                        getSuggestionsPopupView(),
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        false
                                    ).apply {
                                        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
                                        elevation = 4f
                                        // The window is first shown at the top of the sheet with
                                        // zero offsets. updatePopupPosition then gives it its real
                                        // y position and height.
                                        showAtLocation(binding.messageInputBottomSheet, Gravity.TOP, 0, 0)
                                    }
                                }
                                updatePopupPosition()
                                // However the popup closes, its dismiss listener resets
                                // suggestionsActive, so a later showSuggestions is ignored until a
                                // new trigger arrives.
                                suggestionsPopup?.setOnDismissListener { suggestionsActive = false }
                            }
                        }.also { pendingPopupListener = it }
                    )
                    return
                }
                // This is the same construction as the deferred branch, run at once because the
                // field is already laid out.
                suggestionsPopup?.dismiss()
                suggestionsPopup = null
                suggestionsPopup = when {
                    !isCollapsed() -> createSuggestionsPopup(
                        this@MessageInputContainerView,
                        getSuggestionsPopupView()
                    )

                    else -> PopupWindow(
                        getSuggestionsPopupView(),
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        false
                    ).apply {
                        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
                        elevation = 4f
                        showAtLocation(binding.messageInputBottomSheet, Gravity.TOP, 0, 0)
                    }
                }
                updatePopupPosition()
                suggestionsPopup?.setOnDismissListener { suggestionsActive = false }
            }
        }
    }

    fun isSuggestionsPopupShowing(): Boolean = suggestionsPopup?.isShowing ?: false

    fun isSuggestionsShowing(): Boolean = suggestionsPopup?.isShowing ?: false

    /**
     * Only STATE_COLLAPSED counts. During a drag or settle this returns false, and popup sizing
     * takes the expanded branch.
     */
    fun isCollapsed(): Boolean =
        bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Inserts an emoji picked from the picker. A custom emoji goes in as its ":alias:" carrying its
     * image; inside code it stays plain alias text, like any other emoji.
     */
    fun insertEmoji(
        emoji: app.callback.EmojiItem,
        workspacePrefs: WorkspacePreferences?,
        drawable: android.graphics.drawable.Drawable?
    ) {
        // A standard emoji is rebuilt with an empty last list and passed to the two-argument
        // overload. In that case the drawable argument is not used.
        if (emoji is com.alrilia.feature.emoji_and_gifs.emoji.Emoji) {
            // Only the emoji, its alias and the chosen skin tone are inserted.
            return insertEmoji(
                Emoji(emoji.emoji, emoji.category, emoji.alias, emoji.tags, emoji.skin_tones, emoji.chosenSkinTone, emptyList()),
                workspacePrefs
            )
        }
        // Any other EmojiItem type inserts nothing.
        if (emoji !is app.callback.CustomEmojiUi) return
        binding.metInputField.run {
            val insertPosition = selectionStart
            val alias = emoji.alias
            // Inside code or preformatted text, or with the code style selected, only the raw
            // alias is inserted, with no span and no trailing space.
            if (containsFormat(AztecTextFormat.FORMAT_CODE) ||
                containsFormat(AztecTextFormat.FORMAT_PREFORMAT) ||
                selectedStyles.contains(AztecTextFormat.FORMAT_CODE)
            ) {
                text.insert(insertPosition, alias)
                return
            }
            // The custom emoji span covers the alias from 0 to its length before the space is
            // appended, so the space stays outside the span.
            SpannableStringBuilder(alias).apply {
                app.text.LinkSpans.applyCustomEmojiSpan(
                    this, emoji.alias, context, drawable, emoji.imageUrl, emoji.isGif, 0, length
                )
                append(" ")
            }.also { builder -> text.insert(insertPosition, builder) }
        }
    }

    /**
     * Before inserting, bold, strikethrough, fake-bold and workspace highlight spans that can grow
     * are replaced by SPAN_EXCLUSIVE_EXCLUSIVE copies over the same range. Exclusive spans do not
     * expand over text inserted at their edges, so the emoji does not take on those styles.
     */
    fun insertEmoji(emoji: Emoji, workspacePrefs: WorkspacePreferences?) {
        binding.metInputField.run {
            // Re-set non-exclusive style spans as SPAN_EXCLUSIVE_EXCLUSIVE before inserting
            text.run {
                getSpans(0, length, MarkdownStyle::class.java)
                    .forEach { htmlStyle ->
                        if (getSpanFlags(htmlStyle) != Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                            val start = getSpanStart(htmlStyle)
                            val end = getSpanEnd(htmlStyle)
                            // A detached span reports -1 for both ends, and the range -1..-1
                            // contains -1, so such spans are skipped. A highlight is rebuilt only
                            // with non-null preferences, because applyHighlight needs them to
                            // create the new span. Other MarkdownStyle kinds keep their flags.
                            if (-1 !in start..end && (htmlStyle is StrikethroughSpanCompat || htmlStyle is BoldSpan ||
                                    htmlStyle is FakeBoldSpan || (htmlStyle is WorkspaceHighlightSpan && workspacePrefs != null))
                            ) {
                                removeSpan(htmlStyle)
                                when (htmlStyle) {
                                    is WorkspaceHighlightSpan -> applyHighlight(this, workspacePrefs, start, end)
                                    is StrikethroughSpanCompat -> safeSetSpan(
                                        this, StrikethroughSpanCompat(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )

                                    is BoldSpan -> safeSetSpan(
                                        this, BoldSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )

                                    is FakeBoldSpan -> safeSetSpan(
                                        this, FakeBoldSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )

                                }
                            }
                        }
                    }
            }
            // The span rewrite changes no characters, so the cursor read here still points where
            // the user left it.
            val insertPosition = selectionStart
            if (containsFormat(AztecTextFormat.FORMAT_CODE) ||
                containsFormat(AztecTextFormat.FORMAT_PREFORMAT) ||
                selectedStyles.contains(
                    AztecTextFormat.FORMAT_CODE
                )
            ) {
                text.insert(insertPosition, ":" + emoji.alias + ":")
                return
            }

            // EmojiCompat processing is tried only after EmojiInitState reports it initialized.
            // Any exception is swallowed, and a null result keeps the raw emoji, so insertion
            // always proceeds.
            var sequence: CharSequence = emoji.emoji
            if (EmojiInitState.initialized) {
                try {
                    EmojiCompat.get().process(sequence)?.let { sequence = it }
                } catch (ignored: Throwable) {
                }
            }
            SpannableStringBuilder(sequence).apply {
                // The span spans only the emoji sequence and carries the shade index derived from
                // the chosen skin tone. The trailing space appended next stays unstyled.
                setEmojiSpan(
                    this,
                    emoji.emoji,
                    emoji.alias,
                    getEmojiShade(emoji.chosenSkinTone),
                    0,
                    length
                )
                append(" ")
            }.also { builder ->
                text.insert(insertPosition, builder)
            }
        }
    }


    /**
     * Each of the five listed modifier strings maps to 2 through 6 in the order shown, and any
     * other string gives 0.
     */
    private fun getEmojiShade(shade: String): Int {
        return when (shade) {
            "\uD83C\uDFFB" -> 2
            "\uD83C\uDFFC" -> 3
            "\uD83C\uDFFD" -> 4
            "\uD83C\uDFFE" -> 5
            "\uD83C\uDFFF" -> 6
            else -> 0
        }
    }


    /**
     * This does nothing unless onQueryReceived set suggestionsActive. The popup is suppressed
     * for an empty list or when the cursor is in a code block or code style. A bucket other than
     * the three listed submits nothing.
     */
    fun showSuggestions(list: ItemList, bucket: String, range: RichTextEditor?) {
        if (!suggestionsActive) return

        // toMutableList creates a new list on each call, so the adapter never receives the same
        // list object that ItemList holds.
        val items = list.items.toMutableList()

        suggestionRange = range
        appCommandsMode = bucket == "appCommands"

        // Items are shown only when there is at least one and the cursor is neither in a code
        // block nor in code style. Three emoji matches with the cursor in plain text open the
        // popup. The same three inside a code block still reach the adapter, but
        // setExpanded(false) closes the popup.
        val showPopup = if (items.isNotEmpty()) {
            val currentText = binding.metInputField.text
            val position = binding.metInputField.selectionStart
            !(RichTextEditor.isInCodeBlock(position, currentText) ||
                binding.metInputField.selectedStyles.contains(AztecTextFormat.FORMAT_CODE))
        } else {
            false
        }

        // setExpanded runs in the commit callback of submitList, so updatePopupPosition sees the
        // new itemCount when it sizes the popup.
        with(suggestionsAdapter) {
            when (bucket) {
                "emojis" -> {
                    submitList(items) { setExpanded(showPopup) }
                }

                "mentions" -> {
                    submitList(items) { setExpanded(showPopup) }
                }

                "appCommands" -> {
                    submitList(items) { setExpanded(showPopup) }
                }
            }
        }
    }

    override fun getAudioRecorderListener(): RecordingListener = binding.audioRecorder

    /**
     * The count comes from whatever adapter the list holds, so it is 0 before initialize attaches
     * one.
     */
    override fun getTempFilesCount() = binding.rvDraftedFiles.adapter?.itemCount ?: 0

    override fun getText(): Editable = binding.metInputField.text

    /**
     * Returning true takes every touch outside the sheet, the actions row and the recorder away
     * from the children and sends it to this view's own onTouchEvent. A null event matches none of
     * those areas, so it is intercepted as well.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val shouldInterceptTouch = !(isTouchInside(binding.messageInputBottomSheet, ev) ||
            isTouchInside(binding.bottomActions, ev) ||
            isTouchInside(binding.audioRecorder, ev))
        return if (shouldInterceptTouch) true else super.onInterceptTouchEvent(ev)
    }

    /**
     * Visibility is set first because hasDraftContent, read by updateSendButtons, depends on it.
     * The command button follows the same rule as in the text watcher, and the list is submitted
     * last.
     */
    fun updateDraftedFiles(files: List<TempFileItem>) {
        binding.rvDraftedFiles.isVisible = files.isNotEmpty()
        updateSendButtons(hasSendableContent)
        val canUseCommand = files.isEmpty() && binding.metInputField.text.isBlankInput()
        if (canUseCommand) pendingCommand = null
        binding.ivCommand.also {
            it.isEnabled = canUseCommand
            it.alpha = if (canUseCommand) 1.0f else 0.5f
        }
        tempFilesAdapter.submitList(files)
    }

    /**
     * Each file delete or file click is forwarded to whatever actionListener is set at the moment
     * of the event.
     */
    private fun setUpTempFilesAdapter(fileRepository: AudioPlayer) {
        tempFilesAdapter = AttachmentsAdapter(
            object : FileActionListener {
                override fun onItemDelete(item: TempFileItem) {
                    actionListener?.handleInputAction(MessageInputAction.OnFileDeleted(item))
                }

                override fun onItemClick(item: TempFileItem) {
                    actionListener?.handleInputAction(MessageInputAction.OnFileClicked(item))
                }
            },
            true,
            fileRepository
        )
        binding.rvDraftedFiles.adapter = tempFilesAdapter
    }

    /**
     * The peek height is the field plus the checkbox, plus the drag handle only while the checkbox
     * is visible. For example, a 120px field, a 48px checkbox and a 24px handle give 192.
     */
    fun updatePeekHeight() {
        val height = binding.metInputField.height + binding.cbAlsoSentToChannel.height +
            if (binding.cbAlsoSentToChannel.isVisible) {
                binding.dragHandle.height
            } else {
                0
            }
        bottomSheetBehavior.peekHeight = height
    }

    /**
     * The query receiver is detached and isSettingText is raised while the text loads, so tokens
     * in the new text do not trigger suggestions. The receiver is then reattached and the cursor
     * moved to the end.
     */
    override fun setText(text: Spanned) {
        binding.metInputField.run {
            setQueryTokenReceiver(null)
            isSettingText = true
            setText(text)
            isSettingText = false
            setQueryTokenReceiver(this@MessageInputContainerView)
            setSelection(length())
        }
    }

    override fun onMentionSelected(item: Mentionable) {
        when (item) {
            is Mention -> binding.metInputField.run {
                tokenizer?.run {
                    val editable = text
                    val position = selectionStart
                    // The token bounds come from the field's tokenizer. A negative start, an empty
                    // token or an end past the text aborts the selection without closing the
                    // popup.
                    val spanStart = findTokenStart(editable, position)
                    val spanEnd = findTokenEnd(editable, position)
                    if (spanStart < 0 || spanStart >= spanEnd || spanEnd > editable.length) {
                        return
                    }
                    val endAt = selectionEnd
                    // removeSpan is called with the token start and the selection end, once for
                    // each SpanHandler span found in that range.
                    editable.getSpans(spanStart, endAt, SpanHandler::class.java)
                        .asIterable()
                        .forEach { _ -> removeSpan(spanStart, endAt) }
                    // With quote format on, a space is put at the token start while the mention is
                    // inserted and then removed again, the same placeholder step onMentionDeleted
                    // uses to keep the quote block.
                    if (binding.metInputField.containsFormat(AztecTextFormat.FORMAT_QUOTE)) {
                        editable.insert(spanStart, " ")
                        insertMention(item)
                        append(" ")
                        editable.replace(spanStart, spanStart + 1, "")
                    } else {
                        insertMention(item)
                        append(" ")
                    }
                }
                // The popup is closed and focus is returned to the field only after the token was
                // successfully replaced.
                setExpanded(false)
                requestFocus()
            }

            is MentionableEmoji -> binding.metInputField.run {
                tokenizer?.run {
                    // Unlike the mention branch, this reads editableText. The same bounds guard
                    // applies.
                    val editable = binding.metInputField.editableText
                    val position = binding.metInputField.selectionStart
                    val spanStart = findTokenStart(editable, position)
                    val spanEnd = findTokenEnd(editable, position)
                    if (spanStart < 0 || spanStart >= spanEnd || spanEnd > editable.length) {
                        return
                    }
                    val currentText = binding.metInputField.text
                    val cursorPosition = binding.metInputField.selectionStart
                    when {
                        // The emoji replaces the token only when a suggestion range was given and
                        // the cursor is outside a code block. Otherwise the alias text replaces
                        // the token.
                        suggestionRange != null && !RichTextEditor.isInCodeBlock(
                            cursorPosition,
                            currentText
                        ) -> {
                            var sequence: CharSequence = item.emoji
                            if (EmojiInitState.initialized) {
                                try {
                                    EmojiCompat.get().process(sequence)?.let { sequence = it }
                                } catch (ignored: Throwable) {
                                }
                            }
                            SpannableStringBuilder(sequence).apply {
                                // Emoji picked from suggestions always get shade index 0, because
                                // no skin tone is chosen here.
                                setEmojiSpan(
                                    this,
                                    item.emoji,
                                    item.alias,
                                    0,
                                    0,
                                    length
                                )
                                append(" ")
                            }.also { builder ->
                                editable.replace(spanStart, spanEnd, builder)
                            }
                        }

                        else -> {
                            // Inside a code block, or without a suggestion range, the token
                            // becomes plain ":alias:" text with no span and no trailing space.
                            editable.replace(spanStart, spanEnd, ":" + item.alias + ":")
                        }
                    }
                }
                setExpanded(false)
                requestFocus()
            }

            is AppCommand -> {
                when (item.commandType) {
                    CommandType.SLASH_COMMAND -> {
                        // The chosen command is kept for the next send, and the command button is
                        // disabled. The token is then replaced by the command text with a space
                        // appended after it.
                        pendingCommand = item
                        binding.ivCommand.also {
                            it.isEnabled = false
                            it.alpha = 0.5f
                        }
                        binding.metInputField.run {
                            tokenizer?.run {
                                val editable = editableText
                                val position = selectionStart
                                val spanStart = findTokenStart(editable, position)
                                val spanEnd = findTokenEnd(editable, position)
                                if (spanStart < 0 || spanStart >= spanEnd || spanEnd > editable.length) {
                                    return
                                }
                                editable.replace(spanStart, spanEnd, item.command)
                                editable.append(" ")
                            }
                            setExpanded(false)
                            requestFocus()
                        }
                    }

                    // A shortcut is handed to the listener at once and the field is cleared.
                    // Clearing fires the text watcher, which leaves pendingCommand null.
                    CommandType.SHORTCUT -> {
                        actionListener?.handleInputAction(MessageInputAction.OnGlobalCommandClick(item))
                        clearMentionSpans()
                        setExpanded(false)
                    }

                    else -> {}
                }
            }
        }
    }

    fun setCommandIconVisible(isVisible: Boolean) {
        binding.ivCommand.isVisible = isVisible
    }

    /**
     * The container is shown and any deferred cancel is dropped, so a new edit cannot be cancelled
     * by an old collapse. Sending to the channel and the normal send are hidden, and edit state is
     * set. The update button sends either a scheduled-message update or a plain update and then
     * calls cancelEditMode(edited): when collapsed, an edited message hides the container and an
     * unedited one keeps it.
     */
    fun enterEditMode(
        toEdit: Spanned,
        messageForEdit: ScheduledMessageItem?,
        edited: Boolean
    ) {
        setVisible(true)
        collapseRequested = false
        binding.apply {
            cbAlsoSentToChannel.isVisible = false
            ivSend.isVisible = false
            updateEditModeState(messageForEdit, true)

            // Setup click listeners for edit mode
            ivUpdate.setOnClickListener(
                {
                    // A scheduled message being edited is updated as such; then edit mode ends.
                    if (messageForEdit != null) {
                        actionListener?.handleInputAction(MessageInputAction.OnUpdateScheduledMessage(metInputField.text, messageForEdit))
                    } else {
                        actionListener?.handleInputAction(MessageInputAction.OnUpdateMessage(metInputField.text))
                    }
                    cancelEditMode(edited)
                }
            )
            ivCancelEditMode.setOnClickListener(ContainerClickListener(this@MessageInputContainerView, edited))

            // Prepare message input for edits
            metInputField.apply {
                // isSettingText is raised while the text loads. Inline styles are refreshed from
                // the loaded spans so the toolbar matches them, and the cursor goes to the end.
                isSettingText = true
                setText(toEdit)
                inlineFormatter.refreshInlineStyles()
                isSettingText = false
                requestFocus()
                setSelection(length())
            }
        }
    }

    /**
     * The attach button is hidden only for an edit without a scheduled message. Editing a
     * scheduled message keeps it, and leaving edit mode shows it again. The recorder hides in any
     * edit, while update and cancel show only in edit mode.
     */
    fun updateEditModeState(toEdit: ScheduledMessageItem?, isInEditMode: Boolean) {
        editMode = isInEditMode
        binding.apply {
            ivAttach.isVisible = !(toEdit == null && isInEditMode)
            ivAudioRecorder.isVisible = !isInEditMode
            ivUpdate.isVisible = isInEditMode
            ivCancelEditMode.isVisible = isInEditMode
        }
    }

    /**
     * The recorder overlays the input: its height is contentHeight minus 8dp and its top is
     * aligned with the sheet. For example, contentHeight 200 at a density of 2 gives 200 - 16 =
     * 184. While recording, the field, the resize button and the checkbox are dimmed to 0.3. The
     * recorder listener is set only when recording starts with a listener.
     */
    fun setAudioRecording(isRecording: Boolean, recorderListener: BaseMessagesFragment.RecorderViewListener?) {
        binding.run {
            audioRecorder.apply {
                layoutParams.height = contentHeight - dpToPx(8)
                top = messageInputBottomSheet.top
                metInputField.alpha = if (isRecording) .3f else 1f
                ivResizeInput.alpha = if (isRecording) .3f else 1f
                cbAlsoSentToChannel.alpha = if (!isRecording) 1f else .3f
                isVisible = isRecording
                if (isRecording && recorderListener != null) {
                    setAudioRecorderViewListener(recorderListener)
                }
            }
        }
    }

    /**
     * The recorder shows only with no draft content, showAttachments false and no edit mode. Send
     * shows when there is draft content or showAttachments is true, and never in edit mode. Send's
     * enabled state is refreshed only when showAttachments is true.
     */
    fun updateSendButtons(showAttachments: Boolean) {
        binding.run {
            ivAudioRecorder.isVisible = !hasDraftContent() && !showAttachments && !editMode
            ivSend.isVisible = !(!hasDraftContent() && !showAttachments || editMode)
        }
        if (showAttachments) {
            updateSendEnabled()
        }
    }

    /**
     * Both draft content and sendAllowed are needed. Text with sendAllowed false still shows the
     * disabled icon.
     */
    fun updateSendEnabled() {
        val sendEnabled = hasDraftContent() && sendAllowed
        binding.ivSend.also {
            it.isEnabled = sendEnabled
            it.setImageResource(
                if (sendEnabled) {
                    com.alrilia.R.drawable.ic_send_enabled
                } else {
                    com.alrilia.R.drawable.ic_send_disabled
                }
            )
        }
    }

    /**
     * Watchers and listeners are attached here and detached in onDestroy. The first contentHeight
     * can be 0 if no layout has happened yet, and the layout listener reports the real value after
     * layout.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        with(binding.metInputField) {
            addMentionWatcher(mentionListener)
            addTextChangedListener(mentionWatcher)
        }
        binding.messageInputBottomSheet.addOnLayoutChangeListener(layoutChangeListener)
        binding.bottomActions.addOnLayoutChangeListener(layoutChangeListener)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        contentHeight = with(binding) {
            metInputField.height + bottomActions.height + cbAlsoSentToChannel.height
        }
        actionListener?.handleInputAction(MessageInputAction.OnLayoutChange(contentHeight))
    }

    /**
     * Whenever this view's aggregated visibility turns false, because it or an ancestor was hidden
     * or it was detached, the also-send-to-channel box is unchecked.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        if (!isVisible) {
            with(binding.cbAlsoSentToChannel) { isChecked = false }
        }
        super.onVisibilityAggregated(isVisible)
    }

    /**
     * Everything onCreate attached is detached here. Resetting the recording hides the recorder
     * and restores the dimmed views.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        dismissSuggestions()
        setAudioRecording(isRecording = false, recorderListener = null)
        with(binding.metInputField) {
            removeMentionWatcher(mentionListener)
            removeTextChangedListener(mentionWatcher)
        }
        binding.messageInputBottomSheet.removeOnLayoutChangeListener(layoutChangeListener)
        binding.bottomActions.removeOnLayoutChangeListener(layoutChangeListener)
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)

        textWatcher?.let { binding.metInputField.removeTextChangedListener(it) }
    }

    fun setVisible(visible: Boolean) {
        // isVisible false makes the container GONE, unlike the two views below, which become
        // INVISIBLE.
        binding.inputContainer.isVisible = visible
        // The sheet and the row of actions above it go with the field, so a channel one cannot
        // write in shows neither; kept in the layout, their layout changes still reach the screen.
        val shown = if (visible) View.VISIBLE else View.INVISIBLE
        binding.messageInputBottomSheet.visibility = shown
        binding.bottomActions.visibility = shown
    }

    /**
     * The popup fills the sheet below the cursor line, with one extra line of margin. For example,
     * a sheet 900px tall, a cursor line ending at 150 and a line height of 50 give 900 - 200 =
     * 700. It is shown as a drop-down under the field. The field's layout must exist, which is why
     * setExpanded waits for layout.
     */
    private fun createSuggestionsPopup(
        inputView: MessageInputContainerView,
        popupView: View
    ): PopupWindow {
        val binding = inputView.binding
        val sheetHeight = binding.messageInputBottomSheet.bottom - binding.messageInputBottomSheet.top
        val popupHeight: Int = run {
            val mentionsEditText = binding.metInputField
            val layout = mentionsEditText.layout
            val selectionStart = mentionsEditText.selectionStart
            val lineForOffset = layout.getLineForOffset(selectionStart)
            val lineBottom = layout.getLineBottom(lineForOffset) + mentionsEditText.lineHeight
            sheetHeight - lineBottom
        }
        val isFocusable = false

        return PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            popupHeight,
            isFocusable
        ).apply {
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            elevation = 4f
            showAsDropDown(binding.metInputField, 0, 0, Gravity.BOTTOM)
        }
    }

    /**
     * A new popup root is inflated on each call, with the container used only for layout params.
     * Every popup shares the one suggestionsAdapter, so its list survives popup rebuilds.
     */
    private fun getSuggestionsPopupView(): View {
        val popupViewLayout = R.layout.popup_suggestions
        val popupRoot: View =
            LayoutInflater.from(context).inflate(popupViewLayout, binding.inputContainer, false)
        val suggestionView = popupRoot.findViewById<RecyclerView>(R.id.rvSuggestions)
        suggestionView.adapter = suggestionsAdapter
        return popupRoot
    }

    /**
     * While expanded, only the height changes: the smaller of the space between the resize button
     * and the container bottom, and the items times the item height. For example, 1500px of space
     * and 4 items of 56px give 224. While collapsed, both the y position and the height are
     * recomputed from the input layout's height.
     */
    private fun updatePopupPosition() {
        if (!isCollapsed()) {
            val defaultHeight = resources.run {
                if (appCommandsMode) {
                    getDimensionPixelSize(
                        com.alrilia.R.dimen.height_item_app_command
                    )
                } else {
                    getDimensionPixelSize(
                        com.alrilia.R.dimen.height_item_mention
                    )
                }
            }
            val itemCount = suggestionsAdapter.itemCount
            val popup = suggestionsPopup

            val height = min(binding.inputContainer.bottom - binding.ivResizeInput.bottom, itemCount * defaultHeight)
            popup?.update(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        } else {
            val height = binding.messageInputLayout.height
            val defaultHeight = resources.run {
                if (appCommandsMode) {
                    getDimensionPixelSize(
                        com.alrilia.R.dimen.height_item_app_command
                    )
                } else {
                    getDimensionPixelSize(
                        com.alrilia.R.dimen.height_item_mention
                    )
                }
            }
            val itemCount = suggestionsAdapter.itemCount
            val popup = suggestionsPopup
            val popupheight = min(height, itemCount * defaultHeight)
            // The popup sits under the content with status and navigation bar offsets added, and
            // the integer division drops remainders. For example, a layout 600px tall with 3 items
            // of 56px gives a height of 168, and with a 72px status bar and a 144px navigation bar
            // the y is 600 - 168 + 72 + 48 = 552.
            val itemHeight = height - popupheight + getStatusBarHeight() + getNavBarHeight() / 3
            popup?.update(0, itemHeight, ViewGroup.LayoutParams.MATCH_PARENT, popupheight)
        }
    }

    /**
     * The context must be a FragmentActivity, otherwise the cast throws ClassCastException. On API
     * 30 and above the current window metrics supply the top status-bar inset. Earlier versions
     * use the decor view's root insets, then fall back to the platform dimension resource, and
     * give 0 when that resource is absent.
     */
    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val activity = context as FragmentActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = activity.windowManager.currentWindowMetrics.windowInsets
            statusBarHeight = insets.getInsets(WindowInsets.Type.statusBars()).top
        } else {
            val decorView = activity.window.decorView
            val rootWindowInsets = decorView.rootWindowInsets
            if (rootWindowInsets != null) {
                val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.statusBars())
                statusBarHeight = insets.top
            } else {
                val resourceId =
                    activity.resources.getIdentifier(
                        "status_bar_height", "dimen", "android")
                statusBarHeight = when (resourceId > 0) {
                    true -> activity.resources.getDimensionPixelSize(resourceId)
                    false -> 0
                }
            }
        }
        return statusBarHeight
    }

    /**
     * This follows the same three-step lookup as the status bar, reading the bottom navigation-bar
     * inset instead. The FragmentActivity cast applies here too.
     */
    private fun getNavBarHeight(): Int {
        var navigationBarHeight = 0
        val activity = context as FragmentActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = activity.windowManager.currentWindowMetrics.windowInsets
            navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            val decorView = activity.window.decorView
            val rootWindowInsets = decorView.rootWindowInsets
            if (rootWindowInsets != null) {
                val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.navigationBars())
                navigationBarHeight = insets.bottom
            } else {
                val resourceId =
                    activity.resources.getIdentifier(
                        "navigation_bar_height", "dimen", "android")
                navigationBarHeight = if (resourceId > 0) {
                    activity.resources.getDimensionPixelSize(resourceId)
                } else 0
            }
        }
        return navigationBarHeight
    }

    companion object {
        @JvmStatic
        fun Editable.isBlankInput(): Boolean {
            return trim().isBlank()
                || all { it.isZeroWidthChar() }
        }

        @JvmStatic
        fun isTouchInside(view: View, event: MotionEvent?): Boolean {
            return event != null && event.x > view.left && event.x < view.right &&
                event.y > view.top && event.y < view.bottom
        }
    }
}

/** Sets the workspace highlight again over start..end, not growing over text typed at its edges. */
private fun applyHighlight(text: Spannable, workspacePrefs: WorkspacePreferences?, start: Int, end: Int) {
    // insertEmoji reaches this only with non-null preferences, because its span filter admits
    // highlights only then. A null here sets nothing.
    workspacePrefs?.let { safeSetSpan(text, WorkspaceHighlightSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
