package app.avatar

import android.widget.ImageView
import text.PresenceIcons

/**
 * Shows the group icon for a conversation with [memberCount] members (see PresenceIcons).
 */
fun ImageView.setGroupIcon(memberCount: Int) = PresenceIcons.setGroupIcon(this, memberCount)
