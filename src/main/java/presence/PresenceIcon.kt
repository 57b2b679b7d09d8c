package presence

import android.widget.ImageView
import app.entity.MemberRole
import text.PresenceIcons

/** Shows the user's presence (bot, do not disturb, online or away) on [view]. */
fun setPresenceIcon(
    view: ImageView,
    isAlriliaBot: Boolean,
    isAddonBot: Boolean,
    isInDnd: Boolean,
    isOnline: Boolean,
    userRole: MemberRole?,
) = PresenceIcons.setUserPresenceIcon(view, isAlriliaBot, isAddonBot, isInDnd, isOnline, userRole)
