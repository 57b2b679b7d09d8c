/*
 * Receives a mentionable item with its loaded avatar drawable, possibly null.
 */
package app.workspace.factories

import android.graphics.drawable.Drawable
import com.linkedin.android.spyglass.mentions.Mentionable

fun interface MentionAvatarCallback {
    fun onAvatarLoaded(avatar: Mentionable, avatarDrawable: Drawable?)
}
