/*
 * Hosts one fragment container and picks its first fragment from the intent extras. A non-blank
 * root message id opens message details; otherwise a preview fragment gets the channel and message
 * ids. The later calls read the channel id from the launching intent again and throw
 * IllegalStateException when it is missing. navigateToMessage ends the activity with a result that
 * carries both ids.
 */
package com.alrilia.feature.search.preview

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.feature.conversation.MessageDetailsFragment
import app.ui.common2.BaseActivity
import app.channel.addFragment

class MessagesPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, which may restore fragments that need the
        // injected fields.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_messages_preview, null, false)
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container) == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_container)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        setContentView(view as ConstraintLayout)

        val rootMessageId = intent?.getStringExtra("extra_root_message_id")
        // On recreation the fragment manager restores the fragments that were already shown.
        if (savedInstanceState != null) return

        // A missing, empty or whitespace-only root id, such as "", takes the preview branch.
        if (!rootMessageId.isNullOrBlank()) {
            val messageId = intent?.getStringExtra("extra_message_id") ?: throw IllegalStateException("No message id")
            // Not added to the back stack, so Back finishes the activity instead of leaving an
            // empty container.
            showMessageDetails(rootMessageId, messageId, addToBackStack = false)
        } else {
            val channelId = intent?.getStringExtra("extra_channel_id") ?: throw IllegalStateException("No channel id")
            val messageId = intent?.getStringExtra("extra_message_id") ?: throw IllegalStateException("No message id")
            addFragment(
                fragment = MessagesPreviewFragment().apply {
                    arguments = bundleOf(
                        "extra_channel_id" to channelId,
                        "extra_message_id" to messageId,
                    )
                },
                container = R.id.fragment_container,
            )
        }
    }

    /**
     * With addToBackStack true, Back returns to the fragment shown before. messageId may be null.
     */
    fun showMessageDetails(rootMessageId: String, messageId: String?, addToBackStack: Boolean) {
        // On the details path, onCreate never checked the channel id, so a missing one throws only
        // here.
        val channelId = intent?.getStringExtra("extra_channel_id") ?: throw IllegalStateException("No channel id")
        addFragment(
            fragment = MessageDetailsFragment.newInstance(
                rootMessageId = rootMessageId,
                channelId = channelId,
                selectedMessageId = messageId,
                replyInThread = false,
            ),
            container = R.id.fragment_container,
            addToBackStack = addToBackStack,
            animate = true,
        )
    }

    /**
     * Returns to the caller with the channel of the previewed message, which the caller opens.
     */
    fun navigateToMessage(messageId: String) {
        val channelId = intent?.getStringExtra("extra_channel_id") ?: throw IllegalStateException("No channel id")
        // The result keys are upper-case, unlike the lower-case extras read on entry, so the
        // caller must read these exact names.
        setResult(
            RESULT_OK,
            Intent().putExtra("EXTRA_CHANNEL_ID", channelId).putExtra("EXTRA_MESSAGE_ID", messageId)
        )
        finish()
    }
}
