/*
 * Shows NotificationItem values in a RecyclerView using three layouts: a framed card for
 * participant, raised-hand and recording events and any other item type, a row with an avatar for
 * InCallMessageUI, and a request card for ExternalParticipantRequestUI. getItemViewType picks the
 * layout from the item's class. onCreateViewHolder inflates that layout and wraps bindings built
 * by hand in a holder class fixed per view type, and onBindViewHolder casts the holder back using
 * the same class check, so the two mappings must stay in step. List updates are diffed through
 * ItemDiffCallback.
 */
package app.di.factories2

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
import androidx.viewbinding.ViewBindings

import callui.ExternalParticipantRequestUI
import callui.InCallMessageUI
import callui.NotificationItem
import callui.ParticipantEvent
import callui.RaisedHandUI
import callui.RecordingEvent

import com.bumptech.glide.Glide
import com.alrilia.R

import app.ui.binding.ItemCallFramedCardBinding
import app.ui.binding.ItemCallNotificationExternalParticipantRequestBinding
import app.ui.binding.ItemCallTempMessageBinding

import attachments.holder.ActionClickListener
import attachments.holder.CopyLinkClickListener
import attachments.holder.DocumentViewHolder
import attachments.holder.ImageFileViewHolder
import attachments.holder.ItemClickListener
import attachments.holder.PlainFileViewHolder

/**
 * onItemAction is handed only to the holders for view types 1 and 3; message rows are created
 * without it.
 */
class CallNotificationAdapter(
    val onItemAction: (NotificationItem) -> Unit,
) : ListAdapter<NotificationItem, RecyclerView.ViewHolder>(ItemDiffCallback) {

    /**
     * Type 1 is the default, so every item that is neither a message nor an external request,
     * including ParticipantEvent, RaisedHandUI and RecordingEvent, uses the framed card.
     */
    override fun getItemViewType(position: Int): Int =
        when(getItem(position)) {
            is InCallMessageUI -> 2
            is ExternalParticipantRequestUI -> 3
            else -> 1
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates without attaching to parent, because RecyclerView attaches the view
        // itself. It then looks up each child by ID and throws NullPointerException naming the
        // missing resource, so a layout that lacks an ID fails at creation rather than at bind
        // time.
        val layoutInflater = LayoutInflater.from(parent.context)
        // The else branch is reached only by a viewType other than 1, 2 or 3, which
        // getItemViewType never returns.
        return when (viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.item_call_notification, parent, false)
                val card = ViewBindings.findChildViewById<CardView>(view, R.id.notificationBackground)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.notificationBackground))
                val label = ViewBindings.findChildViewById<TextView>(view, R.id.tvNotification)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvNotification))
                // The inflated root is cast to FrameLayout, so this layout's root element must be
                // a FrameLayout or creation throws ClassCastException.
                DocumentViewHolder(
                    ItemCallFramedCardBinding(view as FrameLayout, card, label),
                    onItemAction
                )
            }
            2 -> {
                val view = layoutInflater.inflate(R.layout.item_call_temp_message, parent, false)
                val ivAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAvatar)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivAvatar))
                val tvAuthorName = ViewBindings.findChildViewById<TextView>(view, R.id.tvAuthorName)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvAuthorName))
                val tvMessageText = ViewBindings.findChildViewById<TextView>(view, R.id.tvMessageText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMessageText))
                // vGuide is only checked for presence; the binding does not take it.
                ViewBindings.findChildViewById<Guideline>(view, R.id.vGuide)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vGuide))
                PlainFileViewHolder(
                    ItemCallTempMessageBinding(view as ConstraintLayout, ivAvatar, tvAuthorName, tvMessageText)
                )
            }
            3 -> {
                val view = layoutInflater.inflate(R.layout.item_call_notification_external_participant_request, parent, false)
                val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivClose))
                // notificationBackground must exist in this layout, but it is not kept in the
                // binding.
                ViewBindings.findChildViewById<CardView>(view, R.id.notificationBackground)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.notificationBackground))
                val tvUserRequest = ViewBindings.findChildViewById<TextView>(view, R.id.tvUserRequest)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvUserRequest))
                val tvView = ViewBindings.findChildViewById<TextView>(view, R.id.tvView)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvView))
                ImageFileViewHolder(
                    ItemCallNotificationExternalParticipantRequestBinding(
                        view as FrameLayout,
                        ivClose,
                        tvUserRequest,
                        tvView
                    ), onItemAction
                )
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val callNotificationUI = getItem(position)) {
            is InCallMessageUI -> {
                // Each cast relies on getItemViewType having routed this item class to the
                // matching holder in onCreateViewHolder; a mismatch throws ClassCastException.
                val messageHolder = holder as PlainFileViewHolder
                with(messageHolder.binding) {
                    val messageSender = callNotificationUI.messageSender
                    // Glide.with(ivAvatar) ties the load to the view, so when a row is recycled,
                    // the next load into the same ImageView replaces the earlier request.
                    Glide.with(ivAvatar).load(messageSender.avatarUrl).b().into(ivAvatar)
                    tvAuthorName.text = messageSender.displayName
                    tvMessageText.text = callNotificationUI.message.fallback
                }
                // index is the row's position among the shown messages, so the second message
                // (index 1) is drawn at half opacity and any other index at 0.95.
                messageHolder.itemView.alpha = if (callNotificationUI.index == 1) 0.5f else 0.95f
            }
            is ExternalParticipantRequestUI -> {
                val requestHolder = holder as ImageFileViewHolder
                with(requestHolder.binding) {
                    val context = requestHolder.itemView.context
                    // username is null when externalParticipant is null, and that null is then
                    // passed to the format string.
                    val email = callNotificationUI.externalParticipant?.username
                    // The count includes the shown requester, so the others number one less: with
                    // 3 requests the string gets the username and 2, while with 1 or 0 requests
                    // the single-user string is used.
                    tvUserRequest.text = if (callNotificationUI.numberOfExternalParticipants > 1) {
                        context.getString(R.string.multiple_users_wants_to_join_call, email, callNotificationUI.numberOfExternalParticipants - 1)
                    } else {
                        context.getString(R.string.user_wants_to_join_call, email)
                    }
                    // Both listeners are rebuilt on every bind with the current item, so a
                    // recycled holder does not keep an earlier item. The view button and the close
                    // icon use different listener classes, each given the holder and 0.
                    tvView.setOnClickListener(
                        ActionClickListener(requestHolder, 0, callNotificationUI)
                    )
                    ivClose.setOnClickListener(
                        ItemClickListener(requestHolder, 0, callNotificationUI)
                    )
                }
            }
            else -> {
                val notificationHolder = holder as DocumentViewHolder
                with(notificationHolder.binding) {
                    // Each bind replaces the root click listener with one bound to the current
                    // item.
                    root.setOnClickListener(
                        CopyLinkClickListener(notificationHolder, 0, callNotificationUI)
                    )
                    val context = notificationHolder.itemView.context
                    // Only ParticipantEvent selects the blue color resource; raised hands,
                    // recording events and other items get the dark one. The resolved value
                    // becomes the card's background tint.
                    card.backgroundTintList = v1.a_2.b(context,
                        if (callNotificationUI is ParticipantEvent) {
                            R.color.call_notification_blue
                        } else {
                            R.color.call_notification_dark
                        }
                    )
                    // Item types not matched below still get the tint and the click listener, but
                    // their label text is not set here.
                    when (callNotificationUI) {
                        is ParticipantEvent -> {
                            // Any status other than JOINED shows the left message; the name fills
                            // the string's placeholder.
                            label.text = context.getString(
                                if (callNotificationUI.status == ParticipantEvent.Status.JOINED)
                                    R.string.participant_joined
                                else
                                    R.string.participant_left,
                                callNotificationUI.name
                            )
                        }
                        is RaisedHandUI -> {
                            label.text = context.getString(
                                R.string.raised_hand,
                                callNotificationUI.name
                            )
                        }
                        is RecordingEvent -> {
                            // Any status other than STARTED shows the stopped message, again with
                            // the name filled in.
                            label.text = context.getString(
                                if (callNotificationUI.status == RecordingEvent.Status.STARTED)
                                    R.string.recording_started
                                else
                                    R.string.recording_stopped,
                                callNotificationUI.name
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Identity and content use the same equality check. An item whose fields change is therefore
     * not equal to its old version, and DiffUtil reports it as removed and inserted rather than
     * changed. areContentsTheSame is only consulted for pairs already found equal, so it always
     * returns true.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<NotificationItem>() {
        override fun areItemsTheSame(
            oldItem: NotificationItem,
            newItem: NotificationItem,
        ): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: NotificationItem,
            newItem: NotificationItem,
        ): Boolean =
            oldItem == newItem
    }
}
