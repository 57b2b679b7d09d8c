/*
 * Provides a search box that is either an editable field or a tappable hint, chosen once from
 * styled attributes. The constructor inflates the layout, requires the edit text, icon and hint
 * views, and stores them in a public binding. Taps on the hint go to searchClickListener, and
 * typed text goes to any watchers added through setTextChangeListener. SearchEvent and
 * SearchViewListener define a typed event contract for callers.
 */
package com.alrilia.core.platform

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrilia.R
import app.ui.binding.EditInputBinding
import app.insets.setDebouncedClickListener

class SearchInputView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {

  val binding: EditInputBinding
  var searchClickListener: () -> Unit = {}
  @JvmField var searchViewListener: SearchViewListener? = null

  /**
   * What the search field reports to its listener: opening, closing and clearing carry no text;
   * the other events carry the query as typed.
   */
  sealed class SearchEvent {
    object SearchOpen : SearchEvent()
    object SearchClose : SearchEvent()
    object SearchClear : SearchEvent()
    data class SearchFocus(val query: String) : SearchEvent()
    data class SearchAction(val query: String) : SearchEvent()
    data class SearchTextChangeAction(val query: String) : SearchEvent()
  }

  fun interface SearchViewListener {
    fun onSearchEvent(event: SearchEvent)
  }

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.search_view, this, false)
    addView(view)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val editTextHint = ViewBindings.findChildViewById<View>(view, R.id.editTextHint) as EditText?
      ?: throw missingView(R.id.editTextHint)
    val imageViewIcon = ViewBindings.findChildViewById<View>(view, R.id.imageViewIcon) as ImageView?
      ?: throw missingView(R.id.imageViewIcon)
    val textViewHint = ViewBindings.findChildViewById<View>(view, R.id.textViewHint) as TextView?
      ?: throw missingView(R.id.textViewHint)
    binding = EditInputBinding(view as ConstraintLayout, editTextHint, imageViewIcon, textViewHint)
    // The lambda reads searchClickListener on each tap, so setSearchButtonClickListener can
    // replace it later.
    textViewHint.setDebouncedClickListener { searchClickListener() }
    context.obtainStyledAttributes(attrs, R.styleable.SearchInputView, 0, 0).apply {
      // A missing hint attribute yields an empty hint. Editability defaults to false and the icon
      // to visible.
      val defaultHint = getString(1).orEmpty()
      val isEditable = getBoolean(0, false)
      val isIconVisible = getBoolean(2, true)
      textViewHint.text = defaultHint
      editTextHint.hint = defaultHint
      // Exactly one of the edit text and the hint text view is visible: editable shows the field,
      // and otherwise the static hint shows.
      editTextHint.visibility = if (isEditable) VISIBLE else GONE
      textViewHint.visibility = if (!isEditable) VISIBLE else GONE
      imageViewIcon.visibility = if (isIconVisible) VISIBLE else GONE
      recycle()
    }
  }

  fun setSearchButtonClickListener(onClick: () -> Unit) {
    searchClickListener = onClick
  }

  fun setTextChangeListener(onTextChange: (text: Editable?) -> Unit) {
    // Each call adds another watcher rather than replacing the previous one, so two calls run both
    // callbacks on every change.
    binding.editTextHint.addTextChangedListener(TextChangeWatcher(onTextChange))
  }

  private class TextChangeWatcher(private val onTextChange: (text: Editable?) -> Unit) :
    TextWatcher {
    /**
     * Only the text after each change is forwarded; the before and during callbacks do nothing.
     */
    override fun afterTextChanged(s: Editable?) = onTextChange(s)
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  }
}
