package com.alrilia.core.platform

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewOnTouchPropagated(context: Context, attrs: AttributeSet?) :
  RecyclerView(context, attrs) {

  // Handles the touch but reports it as unconsumed so the parent still receives it
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // Super still runs, so the list handles the touch itself. Returning false on ACTION_DOWN stops
    // later events of that gesture reaching it.
    super.onTouchEvent(event)
    return false
  }
}
