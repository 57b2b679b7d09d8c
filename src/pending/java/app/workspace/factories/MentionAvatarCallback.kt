package app.workspace.factories

import android.graphics.drawable.Drawable
import app.avatar.AvatarView2

/**
 * A functional interface, so it can be passed as a lambda; the drawable may be null.
 */
fun interface MentionAvatarCallback {
    fun onAvatarLoaded(avatar: AvatarView2, avatarDrawable: Drawable?)
}
