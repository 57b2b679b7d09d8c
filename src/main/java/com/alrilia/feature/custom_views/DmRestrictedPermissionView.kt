/*
 * Inflates a layout into this ConstraintLayout, looks up three required child views, and fails at
 * construction if any of them is absent. The found views are wrapped in a binding. A click on the
 * close image invokes a replaceable callback, and setText passes a string resource through that
 * binding.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrilia.R
import app.binding.InputRowBinding

class DmRestrictedPermissionView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: InputRowBinding

    /**
     * Starts as a no-op in init. The click listener reads this property on every click, so a
     * callback assigned later takes effect without registering the listener again.
     */
    var onCloseDmPermissionInfo: () -> Unit

    init {
        // Inflating with attachToRoot false returns the layout's own root rather than this view.
        // That root is what gets added and later cast to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.direct_messages_permission_info, this, false)
        addView(view)
        // A missing ID throws with the resource name, so a mismatched layout fails here rather
        // than on first use.
        val ivCloseWarning = ViewBindings.findChildViewById<View>(view, R.id.ivCloseWarning) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivCloseWarning)
            )
        val ivScheduleMessage = ViewBindings.findChildViewById<View>(view, R.id.ivScheduleMessage) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivScheduleMessage)
            )
        val tvScheduledMessageTime = ViewBindings.findChildViewById<View>(view, R.id.tvScheduledMessageTime) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvScheduledMessageTime)
            )
        binding = InputRowBinding(view as ConstraintLayout, ivCloseWarning, ivScheduleMessage, tvScheduledMessageTime)
        onCloseDmPermissionInfo = {}
        ivCloseWarning.setOnClickListener {
            onCloseDmPermissionInfo()
        }
    }

    /**
     * Passes the resource ID to the binding's labelText.
     */
    fun setText(@StringRes stringResId: Int) {
        binding.labelText.setText(stringResId)
    }


}
