/*
 * Bottom sheet of actions for one message; it reads the message ID, channel ID and text from its
 * arguments and offers copy, delete and retry. Copy hands the text to onCopyCallback, delete goes
 * through MessagesViewModel and retry goes through DraftMessageViewModel, and each action
 * dismisses the sheet afterwards. The sheet is injected in onAttach before any click can reach a
 * view model. It closes at once if either ID argument is missing or blank.
 */
package com.alrilia.feature.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import binding.DialogFragmentMessageFailedActionsBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.custom_views.ItemBottomSheetView
import app.drafts.DraftMessageViewModel

class MessageFailedActionsBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<DialogFragmentMessageFailedActionsBinding>() {

    /**
     * Both delegates are lazy, so viewModelFactory is first read on a click, after onAttach has
     * run.
     */
    private val failedActionsViewModel: DraftMessageViewModel by viewModels { viewModelFactory }
    internal val messagesViewModel: MessagesViewModel by viewModels { viewModelFactory }

    // Binds the required child views and fails with the id of the first one that is missing.
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFragmentMessageFailedActionsBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_message_failed_actions, container, false)
        var missingId = R.id.item_bottom_sheet_view_copy_text
        val copyText = ViewBindings.findChildViewById<ItemBottomSheetView>(view, missingId)
        if (copyText != null) {
            missingId = R.id.item_bottom_sheet_view_delete_message
            val deleteMessage = ViewBindings.findChildViewById<ItemBottomSheetView>(view, missingId)
            if (deleteMessage != null) {
                missingId = R.id.item_bottom_sheet_view_retry
                val retry = ViewBindings.findChildViewById<ItemBottomSheetView>(view, missingId)
                if (retry != null) {
                    val root = view as ConstraintLayout
                    return DialogFragmentMessageFailedActionsBinding(root, copyText, deleteMessage, retry, root)
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds the ID that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    /**
     * Set in onViewCreated only after the argument checks pass. The click handlers read them, and
     * they stay uninitialized if the sheet dismisses early.
     */
    internal lateinit var messageId: String
    internal lateinit var channelId: String
    private lateinit var messageText: CharSequence
    /**
     * Set by the caller before a click; if it is null, copy just dismisses the sheet.
     */
    var onCopyCallback: ((CharSequence) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val messageIdArgument = requireArguments().getString("MESSAGE_ID")
        // A null or blank ID dismisses the sheet before any listener is attached, so no action can
        // run with unset IDs.
        if (messageIdArgument.isNullOrBlank()) {
            dismiss()
            return
        }

        messageId = messageIdArgument

        val channelIdArgument = requireArguments().getString("CHANNEL_ID")
        if (channelIdArgument.isNullOrBlank()) {
            dismiss()
            return
        }

        channelId = channelIdArgument

        // The text is optional: a missing value becomes empty, which hides the copy action below.
        messageText = requireArguments().getCharSequence("MESSAGE_TEXT") ?: ""

        with(binding) {
            copyText.visibility =
                if (messageText.isBlank()) View.GONE else View.VISIBLE
            copyText.setOnClickListener {
                onCopyCallback?.invoke(messageText)
                dismiss()
            }

            deleteMessage.setOnClickListener {
                messagesViewModel.deleteMessage(messageId, channelId)
                dismiss()
            }

            retry.setOnClickListener {
                // The failed message is marked pending again, so the outbox sends it once more.
                failedActionsViewModel.retryFailedMessages(messageId)
                dismiss()
            }
        }
    }
}
