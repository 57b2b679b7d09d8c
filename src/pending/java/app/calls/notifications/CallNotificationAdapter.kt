/*
 * Shows call notifications in a RecyclerView. One row layout is for external participant join
 * requests, one for in-call messages, and one is shared by participant, raised-hand and recording
 * events. getItemViewType picks the type from the item's class, and onCreateViewHolder inflates
 * the matching layout and wraps its views in a binding and a holder. onBindViewHolder then casts
 * the holder back by the item's class, so the class checks in both methods must stay in step. Rows
 * are diffed through CallNotificationDiffCallback, and taps reach the constructor's onItemClick
 * callback.
 */
package app.calls.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerImageBinding
import app.binding.EmojiSuggestionBinding
import app.binding.MultiStateFrameBinding
import app.call.ui.CallUiItem
import app.call.ui.ExternalParticipantRequestUI
import app.call.ui.InCallMessageUI
import app.call.ui.ParticipantEventUI
import app.call.ui.RaisedHandUI
import app.call.ui.RecordingEventUI
import app.onboarding.navigation.DispatchingClickListener
import app.ui.item.ClickableItemHolder
import app.ui.item.ItemClickHolder
import app.ui.item.SimpleViewHolder
import app.ui.item.ViewClickListener
import com.bumptech.glide.Glide
import com.alrilia.R

class CallNotificationAdapter(private val onItemClick: (CallUiItem)->Unit) : ListAdapter<CallUiItem, RecyclerView.ViewHolder>(
    CallNotificationDiffCallback
) {

    /**
     * These are the view type ids that getItemViewType returns and onCreateViewHolder switches on;
     * any other value makes creation throw IllegalStateException.
     */
    companion object {
        const val TYPE_NOTIFICATION = 1
        const val TYPE_TEMP_MESSAGE = 2
        const val TYPE_CALL_PARTICIPANT_REQUESTS = 3
    }

    override fun getItemViewType(position: Int): Int {
        // Every item that is neither a request nor a message falls to TYPE_NOTIFICATION, for
        // example participant, raised-hand and recording events.
        return when (getItem(position)) {
            is ExternalParticipantRequestUI -> TYPE_CALL_PARTICIPANT_REQUESTS
            is InCallMessageUI -> TYPE_TEMP_MESSAGE
            else -> TYPE_NOTIFICATION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is InCallMessageUI -> {
                // This cast holds only because TYPE_TEMP_MESSAGE rows are created as
                // SimpleViewHolder.
                val binding = (holder as SimpleViewHolder).binding
                binding.apply {
                    Glide.with(emojiImage).load(item.messageSender.avatar).b().into(emojiImage)
                    alias.text = item.messageSender.name
                    emojiValue.text = item.message.text
                    // The second of the two messages from the notifications list has index 1 and
                    // is drawn at half opacity, while the first stays at 0.95.
                    holder.itemView.alpha = if (item.index == 1) 0.5f else 0.95f
                }
            }

            item is ExternalParticipantRequestUI -> {
                // This cast holds because request rows are created as ItemClickHolder.
                val participantRequestHolder = (holder as ItemClickHolder)
                val binding = participantRequestHolder.binding
                val participant = item.externalParticipant
                // When there is more than one request, this request's username is shown with a
                // count of the others, so 3 requests give the name plus 2. Otherwise only the name
                // is used.
                binding.tvUserRequest.text = if (item.numberOfExternalParticipants > 1)
                    participantRequestHolder.itemView.context.getString(
                        R.string.multiple_users_wants_to_join_call,
                        participant?.username,
                        item.numberOfExternalParticipants - 1
                    )
                else {
                    participantRequestHolder.itemView.context.getString(
                        R.string.user_wants_to_join_call,
                        participant?.username
                    )
                }
                // Each of the two click listeners gets the holder, a fixed integer that differs
                // between the two views, and the item. Both are set again on every bind, so they
                // refer to the current item.
                binding.apply {
                    divider.setOnClickListener(
                        DispatchingClickListener(
                            participantRequestHolder,
                            2,
                            item
                        )
                    )
                    iconImage.setOnClickListener(
                        ViewClickListener(
                            participantRequestHolder,
                            0,
                            item
                        )
                    )
                }
            }

            else -> {
                val notificationHolder = holder as ClickableItemHolder
                // A tap on the container sends the bound item to onItemClick.
                notificationHolder.binding.container.setOnClickListener {
                    onItemClick(item)
                }
                // The color resource used is call_notification_blue for participant join or leave
                // events and call_notification_dark for all other items that reach this branch.
                val card = notificationHolder.binding.view as CardView
                card.backgroundTintList = k0.a_2.b(holder.itemView.context,
                    if (item is ParticipantEventUI) R.color.call_notification_blue
                    else R.color.call_notification_dark)
                val text = notificationHolder.binding.subtitleText
                // The subtitle string is chosen by the item's class and its event type, with the
                // item's name as the argument. An item of any other class leaves the text as it
                // was.
                if (item is ParticipantEventUI) text.text =
                    holder.itemView.context.getString(if (item.type == ParticipantEventUI.EventType.JOINED) R.string.participant_joined
                    else R.string.participant_left, item.name)
                else if (item is RaisedHandUI) text.text =
                    holder.itemView.context.getString(R.string.raised_hand, item.name)
                else if (item is RecordingEventUI) text.text =
                    holder.itemView.context.getString(if (item.status == RecordingEventUI.EventType.STARTED) R.string.recording_started
                    else R.string.recording_stopped, item.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Views are looked up one by one; the first missing one is reported.
        return when (viewType) {
            TYPE_CALL_PARTICIPANT_REQUESTS -> {
                val root = inflater.inflate(R.layout.item_call_notification_external_participant_request, parent, false)
                // ivClose is checked first and sets its own id in the else branch. After that,
                // missingId is set to each view's id just before that view is checked, so a failed
                // check leaves it naming the missing view.
                var missingId = R.id.notificationBackground
                val ivClose: ImageView? = androidx.appcompat.widget.l_2.d(root, R.id.ivClose)
                if (ivClose != null) {
                    val notificationBackground: CardView? = androidx.appcompat.widget.l_2.d(root, R.id.notificationBackground)
                    if (notificationBackground != null) {
                        missingId = R.id.tvUserRequest
                        val tvUserRequest: TextView? = androidx.appcompat.widget.l_2.d(root, R.id.tvUserRequest)
                        if (tvUserRequest != null) {
                            missingId = R.id.tvView
                            val tvView: TextView? = androidx.appcompat.widget.l_2.d(root, R.id.tvView)
                            if (tvView != null) {
                                // The inflated root must be a FrameLayout for this cast to
                                // succeed.
                                val binding = ContainerImageBinding(root as FrameLayout, ivClose, notificationBackground, tvUserRequest, tvView, 1)
                                return ItemClickHolder(binding, onItemClick)
                            }
                        }
                    }
                } else {
                    missingId = R.id.ivClose
                }
                // getResourceName turns the numeric id into its package:type/entry name for the
                // exception message.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Checks ivAvatar, tvAuthorName, tvMessageText and vGuide in that order, and the root
            // must be a ConstraintLayout.
            TYPE_TEMP_MESSAGE -> {
                val root = inflater.inflate(R.layout.item_call_temp_message, parent, false)
                var missingId = R.id.ivAvatar
                val ivAvatar: ImageView? = androidx.appcompat.widget.l_2.d(root, R.id.ivAvatar)
                if (ivAvatar != null) {
                    missingId = R.id.tvAuthorName
                    val tvAuthorName: TextView? = androidx.appcompat.widget.l_2.d(root, R.id.tvAuthorName)
                    if (tvAuthorName != null) {
                        missingId = R.id.tvMessageText
                        val tvMessageText: TextView? = androidx.appcompat.widget.l_2.d(root, R.id.tvMessageText)
                        if (tvMessageText != null) {
                            missingId = R.id.vGuide
                            val vGuide: Guideline? = androidx.appcompat.widget.l_2.d(root, R.id.vGuide)
                            if (vGuide != null) {
                                val binding = EmojiSuggestionBinding(root as ConstraintLayout, ivAvatar, tvAuthorName, tvMessageText, vGuide, 1)
                                return SimpleViewHolder(binding)
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Needs only notificationBackground and tvNotification, under a FrameLayout root.
            TYPE_NOTIFICATION -> {
                val root = inflater.inflate(R.layout.item_call_notification, parent, false)
                var missingId = R.id.notificationBackground
                val notificationBackground: CardView? = androidx.appcompat.widget.l_2.d(root, R.id.notificationBackground)
                if (notificationBackground != null) {
                    missingId = R.id.tvNotification
                    val tvNotification: TextView? = androidx.appcompat.widget.l_2.d(root, R.id.tvNotification)
                    if (tvNotification != null) {
                        val binding = MultiStateFrameBinding(root as FrameLayout, notificationBackground, tvNotification, 0)
                        return ClickableItemHolder(binding, onItemClick)
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> throw IllegalStateException("Unknown view type")

        }
    }

    /**
     * Items are compared with equals for both identity and contents. Any changed field, such as a
     * new message index or request count, makes DiffUtil treat the row as removed and a new one
     * inserted instead of updated in place.
     */
    object CallNotificationDiffCallback : DiffUtil.ItemCallback<CallUiItem>() {
        override fun areItemsTheSame(oldItem: CallUiItem, newItem: CallUiItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CallUiItem, newItem: CallUiItem): Boolean {
            return oldItem == newItem
        }
    }
}
