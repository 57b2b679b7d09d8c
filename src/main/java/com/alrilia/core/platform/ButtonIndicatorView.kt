/*
 * Shows a floating action button with a badge that displays a running count. The constructor
 * inflates the layout, finds the button and badge, and wraps them in a binding. The increment,
 * decrement and reset methods all route through setIndicatorCount, which stores the number and
 * rewrites the badge text.
 */
package com.alrilia.core.platform

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alrilia.R
import app.ui.binding.ConstraintFabTextBinding

class ButtonIndicatorView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {
  private val binding: ConstraintFabTextBinding
  @JvmField var onClick: () -> Unit = {}
  private var indicatorCount = 0

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_button_indicator, this, false)
    addView(view)
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    val fabNewMessage = ViewBindings.findChildViewById<View>(view, R.id.fabNewMessage) as FloatingActionButton?
      ?: throw missingView(R.id.fabNewMessage)
    val textViewBadgeCount = ViewBindings.findChildViewById<View>(view, R.id.textViewBadgeCount) as TextView?
      ?: throw missingView(R.id.textViewBadgeCount)
    binding = ConstraintFabTextBinding(view as ConstraintLayout, fabNewMessage, textViewBadgeCount)
    // The lambda reads onClick at tap time, not when it is registered, so setOnClick or a later
    // assignment to onClick still takes effect.
    fabNewMessage.setOnClickListener { onClick.invoke() }
  }

  private fun setIndicatorCount(value: Int) {
    indicatorCount = value
    // A count of zero or below shows an empty badge, such as -1 after decrementing from 0.
    if (indicatorCount > 0)
      binding.textViewBadgeCount.text = indicatorCount.toString()
    else
      binding.textViewBadgeCount.text = ""
  }

  fun incrementIndicatorCount() = setIndicatorCount(indicatorCount + 1)

  fun resetIndicatorCount() = setIndicatorCount(0)

  fun decrementIndicatorCount() = setIndicatorCount(indicatorCount - 1)

  fun setOnClick(action: () -> Unit) {
    onClick = action
  }
}
