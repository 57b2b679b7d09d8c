/*
 * Maps member and channel facts to drawable resources and sets them on ImageViews.
 * getPresenceStatus decides the presence icon; both presence setters and the top-level function
 * below pass their flags through to it.
 */
package text

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.entity.MemberRole
import com.alrilia.R

/**
 * Icons for a member's presence, a channel's visibility and a group conversation's size.
 */
object PresenceIcons {

    /**
     * Bots first, then do-not-disturb, then guests, then online or offline.
     */
    @DrawableRes
    fun getPresenceStatus(
        role: MemberRole?,
        isPresenceOnline: Boolean,
        isDndOn: Boolean,
        isAlriliaBot: Boolean,
        isAddonBot: Boolean,
    ): Int = when {
        // The bot check comes first, so a bot that is in DND or offline still shows the bot icon.
        isAlriliaBot || isAddonBot -> R.drawable.ic_presence_bot
        isDndOn -> R.drawable.ic_presence_dnd
        // Guests get their own icon pair, split only by online state. A null role never matches
        // here and falls through to the plain online and offline icons.
        role == MemberRole.GUEST_SINGLE_CHANNEL || role == MemberRole.GUEST_MULTI_CHANNEL ->
            if (isPresenceOnline) R.drawable.ic_presence_guest_online else R.drawable.ic_presence_guest_offline
        isPresenceOnline -> R.drawable.ic_presence_online
        else -> R.drawable.ic_presence_offline
    }

    /**
     * Takes separate flags for the two kinds of bot; either flag being true gives the bot icon.
     */
    fun setUserPresenceIcon(
        view: ImageView,
        isAlriliaBot: Boolean,
        isAddonBot: Boolean,
        isInDnd: Boolean,
        isOnline: Boolean,
        userRole: MemberRole?,
    ) {
        // The argument order differs from this method's parameters: getPresenceStatus takes the
        // role first and the two bot flags last.
        view.setImageResource(getPresenceStatus(userRole, isOnline, isInDnd, isAlriliaBot, isAddonBot))
    }

    fun setPresenceIcon(
        view: ImageView,
        isBot: Boolean,
        isAdmin: Boolean,
        isDoNotDisturb: Boolean,
        isOnline: Boolean,
        userRole: MemberRole?,
    ) {
        // isBot goes into the first bot slot with false in the second, which gives the same bot
        // icon whenever isBot is true.
        view.setImageResource(getPresenceStatus(userRole, isOnline, isDoNotDisturb, isBot, false))
    }

    /**
     * A tag for public channels, a lock for private ones.
     */
    fun setTagOrLockIcon(view: ImageView, isPublic: Boolean) {
        view.setImageResource(if (isPublic) R.drawable.ic_tag else R.drawable.ic_lock)
    }

    /**
     * Same result as setTagOrLockIcon under another name.
     */
    fun setChannelTypeIcon(view: ImageView, isPublic: Boolean) = setTagOrLockIcon(view, isPublic)

    /**
     * The icon shows how many members the conversation has; above 8 one icon stands for all.
     */
    fun setGroupIcon(view: ImageView, memberCount: Int) {
        view.setImageResource(
            when (memberCount) {
                // Only counts 3 to 8 get their own icon. Every other count, including 2, 0 or a
                // negative number, falls to ic_group_many.
                3 -> R.drawable.ic_notification_group_3
                4 -> R.drawable.ic_notification_group_4
                5 -> R.drawable.ic_notification_group_5
                6 -> R.drawable.ic_notification_group_6
                7 -> R.drawable.ic_notification_group_7
                8 -> R.drawable.ic_notification_group_8
                else -> R.drawable.ic_group_many
            }
        )
    }
}

/**
 * A top-level form for callers that import the function directly; it delegates to the object
 * without changing any argument.
 */
@DrawableRes
fun getPresenceStatus(
    role: MemberRole?,
    isPresenceOnline: Boolean,
    isDndOn: Boolean,
    isAlriliaBot: Boolean,
    isAddonBot: Boolean,
): Int = PresenceIcons.getPresenceStatus(role, isPresenceOnline, isDndOn, isAlriliaBot, isAddonBot)
