package com.alrilia.core.platform

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintLayoutOnTouchPropagated(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {

  // Handles the touch but reports it as unconsumed so the parent still receives it
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // Returning false for ACTION_DOWN means this view receives no further events from that
    // gesture.
    super.onTouchEvent(event)
    return false
  }
}
