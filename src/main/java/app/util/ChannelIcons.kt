package app.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.entities.WorkspaceMemberRole
import com.alrilia.R

/**
 * Bots first, then do-not-disturb, then guests, then online or offline.
 */
@DrawableRes
fun getPresenceIconRes(
    userRole: WorkspaceMemberRole?,
    isPresent: Boolean,
    isInDnd: Boolean,
    isAlriliaBot: Boolean,
    isAddonBot: Boolean,
): Int = when {
    isAlriliaBot || isAddonBot -> R.drawable.ic_presence_bot
    isInDnd -> R.drawable.ic_presence_dnd
    userRole?.isGuest() == true ->
        if (isPresent) R.drawable.ic_presence_guest_online else R.drawable.ic_presence_guest_offline
    isPresent -> R.drawable.ic_presence_online
    else -> R.drawable.ic_presence_offline
}

/**
 * A tag for public channels, dark while the channel has unread messages; a light lock for private
 * ones.
 */
fun ImageView.setTagOrLockIcon(isPublic: Boolean, hasUnread: Boolean) {
    setImageResource(
        if (isPublic) {
            if (hasUnread) R.drawable.ic_tag else R.drawable.ic_tag_light
        } else {
            R.drawable.ic_lock_light
        }
    )
}
