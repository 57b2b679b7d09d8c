/*
 * Shows one row of message status, an icon plus a label, for a message that was also sent
 * elsewhere, pinned or saved. The constructor inflates the layout and builds the binding, failing
 * at once if a required child is absent. bindInfo picks the icon by priority and joins the
 * matching labels into one text, or hides the whole view when no flag is set.
 */
package com.alrilia.core.platform.message_info

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.feature.conversation.data.ConversationItem
import app.ui.binding.ConstraintImageTextOrderedBinding
import app.messageinfo.MessageInfoViewData
import app.ui.show

class MessageInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    val binding: ConstraintImageTextOrderedBinding

    init {
        // The layout is inflated without attaching and then added by hand, so its root becomes
        // this view's only child.
        val v = LayoutInflater.from(context).inflate(R.layout.message_info_view, this, false)
        addView(v)
        binding = run {
            // Id of the view that is looked up, reported if it is missing
            var missingId = R.id.imageViewIcon
            val imageViewIcon = ViewBindings.findChildViewById<ImageView>(v, R.id.imageViewIcon)
            if (imageViewIcon != null) {
                // missingId is advanced before each lookup, so the exception names the first view
                // that was not found.
                missingId = R.id.textViewMessage
                val textViewMessage = ViewBindings.findChildViewById<TextView>(v, R.id.textViewMessage)
                if (textViewMessage != null) {
                    return@run ConstraintImageTextOrderedBinding(imageViewIcon, textViewMessage, v as ConstraintLayout)
                }
            }
            val resourceName = v.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Bind the provided message info metadata to View views.
     */
    fun bindInfo(info: MessageInfoViewData) {
        val showAlso = info.showAlsoSentToChannelIconAndLabel
        val isPinned = info.isPinned
        val isSaved = info.isSaved

        // Default icon
        @DrawableRes val messageIconRes: Int = when {
            showAlso -> R.drawable.ic_also_sent_to_channel
            isPinned -> R.drawable.ic_push_pin_fill
            isSaved -> R.drawable.ic_bookmark_fill
            else -> {
                // With no flag set, the whole view is hidden and the text is left as it was from
                // any earlier bind.
                visibility = GONE
                return
            }
        }
        val image = binding.image
        // The icon is set as the background, not as the image source.
        image.background = ContextCompat.getDrawable(context, messageIconRes)
        image.show()

        val finalText = SpannableStringBuilder()
        if (showAlso) {
            // The label depends on where the message also went; a null conversation or any other
            // item type yields no label.
            @StringRes val stringRes = when (val ci = info.currentConversation?.conversationItem) {
                is ConversationItem.ChannelItem -> R.string.channel_also_sent_to_channel
                is ConversationItem.GroupItem -> R.string.channel_also_sent_to_the_group
                is ConversationItem.DirectItem,
                is ConversationItem.SelfItem -> R.string.channel_also_sent_as_direct_message
                else -> {
                    null
                }
            }

            if (stringRes != null) {
                val text = context.getString(stringRes)
                finalText.append(text)
            }
        }

        if (isPinned) {
            if (showAlso) finalText.append(" • ")
            finalText.append(context.getString(R.string.channel_pinned))
        }

        if (isSaved) {
            // Labels are joined with a bullet separator: pinned and saved without showAlso give
            // channel_pinned, then the separator, then channel_saved_label.
            if (showAlso || isPinned) {
                finalText.append(" • ")
                finalText.append(context.getString(R.string.channel_saved_label))
            } else {
                // Saved on its own uses a longer wording than when it follows another label.
                finalText.append(context.getString(R.string.channel_added_to_your_saved_items))
            }
        }

        val spannable = SpannedString(finalText)
        val textView = binding.text
        textView.text = spannable
        textView.visibility = VISIBLE

        // Visibility is restored here because an earlier call may have set it to GONE.
        visibility = VISIBLE
    }
}
