/*
 * Inflates the call toolbar layout into this app bar, wraps its six views in a ToolbarBinding and
 * turns taps on them into calls on one Listener. Taps on the title or subtitle both reach
 * onTitleClicked through a debounced listener, while back and messages use plain click listeners.
 * Every tap is ignored until setupListener stores a listener. The setters write straight to the
 * bound views.
 */
package com.alrilia.feature.calls.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ToolbarBinding
import app.insets.setDebouncedClickListener
import com.google.android.material.appbar.AppBarLayout
import com.alrilia.R

class CallsToolbar(context: Context, attributeSet: AttributeSet?) : AppBarLayout(context, attributeSet) {

  private val binding: ToolbarBinding
  private var listener: Listener? = null

  interface Listener {
    fun onBackClicked()
    fun onTitleClicked()
    fun onMessagesClicked()
  }

  init {
    val inflater = LayoutInflater.from(context)
    // Inflating with attachToRoot false and then calling addView makes the layout a child of this
    // view; the cast below then requires the layout's root to be an AppBarLayout, or construction
    // fails with ClassCastException.
    val layout = inflater.inflate(R.layout.calls_toolbar, this, false)
    addView(layout)

    val backButton = findRequiredView<ImageView>(layout, R.id.backButton)
    val messagesButton = findRequiredView<ImageView>(layout, R.id.btnDalvoTix)
    val messagesIndicator = findRequiredView<TextView>(layout, R.id.inCallMsgIndicator)
    val recordingLabel = findRequiredView<TextView>(layout, R.id.tvRecordingIndicator)
    val tvTitleState = findRequiredView<TextView>(layout, R.id.tvSubtitle)
    val tvTitle = findRequiredView<TextView>(layout, R.id.tvTitle)

    binding = ToolbarBinding(
      layout as AppBarLayout,
      backButton,
      messagesButton,
      messagesIndicator,
      recordingLabel,
      tvTitleState,
      tvTitle
    )

    backButton.setOnClickListener {
      listener?.onBackClicked()
    }

    tvTitle.setDebouncedClickListener {
      listener?.onTitleClicked()
    }

    tvTitleState.setDebouncedClickListener {
      listener?.onTitleClicked()
    }

    messagesButton.setOnClickListener {
      listener?.onMessagesClicked()
    }
  }

  // Looks up a direct child of the inflated layout, failing the same way generated view bindings do.
  private fun <T : View> findRequiredView(root: View, id: Int): T =
    ViewBindings.findChildViewById<T>(root, id)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

  companion object {
    const val INITIAL_STATE: Int = 0
  }

  fun setIsRecording(state: Boolean) {
    binding.tvRecordingIndicator.visibility = if (state) View.VISIBLE else View.GONE
  }

  fun setSubtitle(subtitle: String) {
    binding.tvSubtitle.text = subtitle
    // A blank subtitle such as "  " is still stored as text but hides the view with GONE, so it
    // takes no space.
    binding.tvSubtitle.visibility = if (subtitle.isNotBlank()) VISIBLE else GONE
  }

  fun setTitle(title: String) {
    binding.tvTitle.text = title
  }

  fun setupListener(listener: Listener) {
    this.listener = listener
  }
}
