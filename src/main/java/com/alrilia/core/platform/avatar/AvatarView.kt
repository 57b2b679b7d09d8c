package com.alrilia.core.platform.avatar

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.auth.setTextColorRes
import app.ui.binding.AvatarMessageBinding
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarSize
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import text.PresenceIcons
import avatar.presence.AvatarPresenceStatus
import app.ui.setFont

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: AvatarMessageBinding

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_message_view,
            this,
            false
        )
        addView(view)
        val avatarView = ViewBindings.findChildViewById<AvatarStatusView>(view, R.id.avatarView)
            ?: throw missingViewException(view, R.id.avatarView)
        val textViewBadgeCount = ViewBindings.findChildViewById<TextView>(view, R.id.textViewBadgeCount)
            ?: throw missingViewException(view, R.id.textViewBadgeCount)
        val textViewMessage = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMessage)
            ?: throw missingViewException(view, R.id.textViewMessage)
        val textViewTimestamp = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTimestamp)
            ?: throw missingViewException(view, R.id.textViewTimestamp)
        val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
            ?: throw missingViewException(view, R.id.textViewTitle)
        val txtAppBot = ViewBindings.findChildViewById<TextView>(view, R.id.txtAppBot)
            ?: throw missingViewException(view, R.id.txtAppBot)
        binding = AvatarMessageBinding(
            view as ConstraintLayout,
            avatarView,
            textViewBadgeCount,
            textViewMessage,
            textViewTimestamp,
            textViewTitle,
            txtAppBot
        )

        // The integer is matched to an AvatarType ordinal. Reordering the enum entries changes
        // what existing XML values mean.
        context.obtainStyledAttributes(attrs, R.styleable.AvatarView).apply {
            // Unknown values fall back to DIRECT_MESSAGE
            val avatarType =
                if (hasValue(0)) {
                    val value = getInteger(0, AvatarType.DIRECT_MESSAGE.ordinal)
                    AvatarType.entries.firstOrNull { it.ordinal == value } ?: AvatarType.DIRECT_MESSAGE
                } else AvatarType.DIRECT_MESSAGE
            setAvatarType(avatarType)
            recycle()
        }
    }

    private fun missingViewException(view: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    /**
     * Only PROFILE changes text appearance and colour; the other types just pick a size. Applied
     * once, from XML attributes.
     */
    private fun setAvatarType(avatarType: AvatarType) {
        when (avatarType) {
            AvatarType.HOME_DIRECT_MESSAGE -> {
                binding.avatarView.avatar = AvatarSize.SMALL
            }

            AvatarType.DIRECT_MESSAGE -> {
                binding.avatarView.avatar = AvatarSize.NORMAL
            }

            AvatarType.PROFILE -> {
                binding.avatarView.avatar = AvatarSize.LARGE
                binding.textViewTitle.setTextAppearance(R.style.Alrilia_TextAppearance_Title)
                binding.textViewMessage.apply {
                    setTextAppearance(R.style.Alrilia_TextAppearance_Body)
                    this.setTextColorRes(R.color.textColorTertiary)
                }
            }
        }
    }

    fun bind(state: AvatarState) {
        when (state) {
            is AvatarState.Conversation -> {
                // Any count below 1, including negatives, counts as read: the badge is hidden and
                // the title uses the regular font.
                val isRead = state.unreadCount < 1

                binding.textViewTitle.text = state.name
                binding.textViewTimestamp.text = state.timestamp
                binding.textViewMessage.text = state.message
                binding.textViewBadgeCount.apply {
                    isVisible = !isRead
                    // The text is set even while hidden, so the badge shows the right count as
                    // soon as it becomes visible.
                    text = state.unreadCount.toString()
                }
                binding.textViewTitle.setFont(if (isRead) R.font.roboto_regular else R.font.roboto_bold,
                )

                with(binding.avatarView) {
                    // With more than 2 members the avatar shows a count instead of an image: 5
                    // members show "4". Presence and the app-bot label are cleared so a reused
                    // view keeps none from an earlier conversation.
                    if (state.memberCount > 2) {
                        setAvatar(AvatarArgument.Text( state.memberCount.minus(1).toString()))
                        setPresenceStatus(null)
                        this@AvatarView.binding.txtAppBot.isVisible = false
                    } else {
                        setAvatar(AvatarArgument.ImageUrl(state.avatarUrl))
                        setPresenceStatus(
                            AvatarPresenceStatus(
                                PresenceIcons.getPresenceStatus(
                                    state.userRole,
                                    state.isOnline,
                                    state.isInDnd,
                                    state.isAlriliaBot,
                                    state.isAddonBot
                                )
                            )
                        )
                        // The app-bot label shows only for addon bots, never for the Alrilia bot.
                        this@AvatarView.binding.txtAppBot.isVisible = state.isAddonBot
                    }
                }
            }

            is AvatarState.Profile -> {
                // Both bot flags are passed as false. This branch leaves the badge, timestamp and
                // app-bot label as they were.
                with(binding.avatarView) {
                    setAvatar(AvatarArgument.ImageUrl(state.avatarUrl))
                    setPresenceStatus(
                        AvatarPresenceStatus(
                            PresenceIcons.getPresenceStatus(
                                state.userRole,
                                state.isOnline,
                                state.isInDnd,
                                false,
                                false
                            )
                        )
                    )
                }
                binding.textViewTitle.text = state.name
                binding.textViewMessage.text = state.jobPosition
            }
        }
    }
}
