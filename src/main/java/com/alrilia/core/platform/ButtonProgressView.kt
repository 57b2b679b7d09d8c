/*
 * Wraps a button and a progress bar so the button can switch to a loading state. The constructor
 * reads the button label from the styled attribute at index 0 and keeps it in text.
 * setProgressVisible then blanks and disables the button while the spinner and its message show,
 * and puts that saved label back when hiding them.
 */
package com.alrilia.core.platform

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrilia.R
import app.ui.binding.LoadingButtonBinding

class ButtonProgressView(context: Context, attrs: AttributeSet) :
  ConstraintLayout(context, attrs) {
  private val binding: LoadingButtonBinding
  var isButtonEnabled: Boolean
    get() = binding.btnAction.isEnabled
    set(enabled) {
      binding.btnAction.isEnabled = enabled
    }
  private val text: String

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.button_progress, this, false)
    addView(view)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val btnAction = ViewBindings.findChildViewById<View>(view, R.id.btn_action) as Button?
      ?: throw missingView(R.id.btn_action)
    val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
      ?: throw missingView(R.id.progress_bar)
    binding = LoadingButtonBinding(view as ConstraintLayout, btnAction, progressBar)
    var text = ""
    // The TypedArray is recycled in finally, so it is released even if reading the attribute
    // throws.
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonProgressView, 0, 0)
    try {
      // When the attribute is absent, the label stays as the layout defines it and text stays
      // empty, so hiding progress later clears the label.
      typedArray.getString(0)?.let {
        text = it
        binding.btnAction.text = it
      }
    } finally {
      typedArray.recycle()
    }
    this.text = text
  }

  val buttonView: Button get() = binding.btnAction

  /** The message shown under the progress bar while progress shows. */
  val progressMessageView: TextView get() = requireViewById<TextView>(R.id.progress_message)

  fun setButtonClickListener(onClickListener: View.OnClickListener?) {
    binding.btnAction.setOnClickListener(onClickListener)
  }

  fun setProgressVisible(visible: Boolean) {
    // Disabling the button while loading keeps its click listener from firing. The message view
    // then mirrors the bar's visibility.
    isButtonEnabled = !visible
    binding.btnAction.text = if (visible) "" else text
    binding.progressBar.visibility = if (visible) VISIBLE else GONE
    progressMessageView.visibility = binding.progressBar.visibility
  }

  fun setText(text: String) {
    binding.btnAction.text = text
  }
}
