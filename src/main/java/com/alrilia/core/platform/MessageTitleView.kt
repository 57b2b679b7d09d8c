/*
 * Draws the header row of a message: conversation title, timestamp, emoji, an app label and an
 * only-visible-to-you marker. The constructor inflates the layout, requires all five text views
 * and keeps them in a public binding. The ID properties and the setters below all work through
 * that binding, each changing one or two children's visibility or text.
 */
package com.alrilia.core.platform

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.setTextColorRes
import com.alrilia.R
import com.alrilia.databinding.MessageTitleBinding
import app.ui.setFont

class MessageTitleView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {

  val binding: MessageTitleBinding

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.message_title_view, this, false)
    addView(view)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val tvAppLabel = ViewBindings.findChildViewById<View>(view, R.id.tvAppLabel) as TextView?
      ?: throw missingView(R.id.tvAppLabel)
    val tvConversationTitle = ViewBindings.findChildViewById<View>(view, R.id.tvConversationTitle) as TextView?
      ?: throw missingView(R.id.tvConversationTitle)
    val tvEmoji = ViewBindings.findChildViewById<View>(view, R.id.tvEmoji) as TextView?
      ?: throw missingView(R.id.tvEmoji)
    val tvOnlyVisibleToYou = ViewBindings.findChildViewById<View>(view, R.id.tvOnlyVisibleToYou) as TextView?
      ?: throw missingView(R.id.tvOnlyVisibleToYou)
    val tvTimestamp = ViewBindings.findChildViewById<View>(view, R.id.tvTimestamp) as TextView?
      ?: throw missingView(R.id.tvTimestamp)
    binding = MessageTitleBinding(
      view as ConstraintLayout,
      tvAppLabel,
      tvConversationTitle,
      tvEmoji,
      tvOnlyVisibleToYou,
      tvTimestamp
    )
  }

  /**
   * These read binding, and Kotlin runs initializers and init blocks in source order, so they must
   * stay below the init block that assigns it.
   */
  val conversationTitleId = binding.tvConversationTitle.id
  val emojiId = binding.tvEmoji.id
  val timestampId = binding.tvTimestamp.id
  val appLabelId = binding.tvAppLabel.id
  val onlyVisibleToYouId = binding.tvOnlyVisibleToYou.id

  fun setAuthorVisibility(visible: Boolean) {
    // The title and timestamp are shown or hidden together.
    binding.tvConversationTitle.visibility = if (visible) VISIBLE else GONE
    binding.tvTimestamp.visibility = if (visible) VISIBLE else GONE
  }

  fun setEmoji(emoji: String) {
    // A blank string, such as "" or spaces, hides the emoji, but the text is still written.
    binding.tvEmoji.visibility = if (emoji.isBlank()) GONE else VISIBLE
    binding.tvEmoji.text = emoji
  }

  fun setOnlyVisibleToYouVisibility(visible: Boolean) {
    binding.tvOnlyVisibleToYou.visibility = if (visible) VISIBLE else GONE
  }

  fun setTimestamp(timestamp: String) {
    binding.tvTimestamp.text = timestamp
  }

  fun setAppBotLabelVisibility(visible: Boolean) {
    binding.tvAppLabel.visibility = if (visible) VISIBLE else GONE
  }

  companion object {
    /**
     * It is declared as an extension inside the companion, so callers outside the class bring it
     * into scope by import or with(MessageTitleView). Each call also applies the bold font and the
     * primary text color, and no setter here reverts them.
     */
    fun MessageTitleView.setConversationTitle(text: String) {
      binding.tvConversationTitle.run {
        this.text = text
        this.setFont(R.font.roboto_bold)
        this.setTextColorRes(R.color.textColorPrimary)
      }
    }
  }
}
