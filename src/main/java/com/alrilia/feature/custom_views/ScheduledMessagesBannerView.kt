/*
 * Shows a banner summarizing scheduled messages. bindMessages writes a single line into the label:
 * a formatted date and time for exactly one message, otherwise a message count.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.calls.scope.DateTimeUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import app.ui.binding.SimpleLabelBinding
import app.entity.ScheduledMessageEntity
import app.workspace.UserIdStore

class ScheduledMessagesBannerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs)  {
    private val binding: SimpleLabelBinding
    
    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.scheduled_messages_banner_veiw, this, false)
        addView(view)
        
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        
        // The icon and the "see all" text are only checked for presence. The binding keeps only
        // the root and the time label.
        ViewBindings.findChildViewById<ImageView>(view, R.id.ivScheduleMessage) ?: missingView(R.id.ivScheduleMessage)
        val layout = view as ConstraintLayout
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.tvScheduledMessageTime)
            ?: missingView(R.id.tvScheduledMessageTime)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvSeeAllScheduledMessages)
            ?: missingView(R.id.tvSeeAllScheduledMessages)
        
        binding = SimpleLabelBinding(layout, label)
    }
    
    fun bindMessages(scheduledMessages: List<ScheduledMessageEntity>, userIdStore: UserIdStore?) {
        // Only a list of exactly one gets date and time. An empty list takes the other branch and
        // shows the count "0".
        if (scheduledMessages.size == 1) {
            val scheduledMessage = scheduledMessages.firstOrNull()
            val sendAt = scheduledMessage?.sendAt
            // With a null sendAt, both dateString and timeString stay null and are passed to the
            // string resource as they are. The date uses the "MMMM dd" pattern together with the
            // user id.
            val dateString = sendAt?.let { time ->
                DateTimeUtils.formatDate("MMMM dd", time, userIdStore?.getUserId())
            }
            val timeString = sendAt?.let { time ->
                DateTimeUtils.formatTime(time, userIdStore)
            }
        
            binding.label.text = context.resources.getString(R.string.schedule_message_at_time,
                dateString,
                timeString
            )
        }
        else {
            binding.label.text = context.resources.getString(R.string.schedule_message_multiple_messages,
                scheduledMessages.size.toString()
            )
        }
    }
}
