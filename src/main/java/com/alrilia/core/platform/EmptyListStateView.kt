/*
 * Shows an empty-list placeholder with an icon, a title, a message and an optional action button.
 * The constructor inflates the layout, checks that the four children exist and fills them from
 * styled attributes. The setters below later overwrite the same children by looking them up by ID.
 */
package com.alrilia.core.platform

import android.graphics.drawable.Drawable

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrilia.R
import app.insets.setDebouncedClickListener

class EmptyListStateView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {

  var actionClickListener: () -> Unit = {}

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.empty_state_view, this, false)
    addView(view)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val buttonAction = ViewBindings.findChildViewById<View>(view, R.id.buttonAction) as Button?
      ?: throw missingView(R.id.buttonAction)
    val imageViewIcon = ViewBindings.findChildViewById<View>(view, R.id.imageViewIcon) as ImageView?
      ?: throw missingView(R.id.imageViewIcon)
    val textViewMessage = ViewBindings.findChildViewById<View>(view, R.id.textViewMessage) as TextView?
      ?: throw missingView(R.id.textViewMessage)
    val textViewTitle = ViewBindings.findChildViewById<View>(view, R.id.textViewTitle) as TextView?
      ?: throw missingView(R.id.textViewTitle)
    // The lambda reads actionClickListener on each click, so setActionButtonClickListener can
    // replace it after construction.
    buttonAction.setDebouncedClickListener { actionClickListener() }
    val defaultTitle = context.getString(R.string.empty_state_title_default)
    context.obtainStyledAttributes(attrs, R.styleable.EmptyListStateView, 0, 0).apply {
      val actionTitle = getString(0).orEmpty()
      // A missing or blank action title leaves the button's visibility as the layout sets it; only
      // a non-blank title shows the button.
      if (!actionTitle.isBlank()) {
        buttonAction.text = actionTitle
        buttonAction.visibility = VISIBLE
      }
      val title = getString(3)
      // With no title attribute, the default empty-state string is used.
      textViewTitle.text = title ?: defaultTitle
      // A missing drawable attribute passes null, which clears any icon the layout set.
      imageViewIcon.setImageDrawable(getDrawable(1))
      val description = getString(2)
      // A missing description keeps the layout's own message text.
      if (description != null) textViewMessage.text = description
      recycle()
    }
  }

  fun setActionButtonClickListener(listener: () -> Unit) {
    actionClickListener = listener
  }

  /** Shows this icon above the title; null clears it. */
  fun setErrorIcon(icon: Drawable?) {
    // requireViewById throws if no view with this ID is found.
    requireViewById<ImageView>(R.id.imageViewIcon).setImageDrawable(icon)
  }

  fun setErrorTitle(title: String) {
    requireViewById<TextView>(R.id.textViewTitle).text = title
  }

  fun setErrorMessage(message: String) {
    requireViewById<TextView>(R.id.textViewMessage).text = message
  }
}
