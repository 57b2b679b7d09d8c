package com.alrilia.feature.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CustomDraggableBottomSheetBehaviour<V : View>(context: Context, attrs: AttributeSet) : BottomSheetBehavior<V>(context, attrs) {
    var draggableArea: View? = null
    
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        draggableArea?.let {
            // Re-evaluated on every event from whether the touch lies inside draggableArea; with
            // no draggableArea set, isDraggable keeps whatever value it already had.
            isDraggable = parent.isPointInChildBounds(it, event.x.toInt(), event.y.toInt())
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }
}
