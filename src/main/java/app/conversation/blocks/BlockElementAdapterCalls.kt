package app.conversation.blocks

import androidx.annotation.ColorRes
import app.blocks.adapters.ActionButtonHolder
import app.blocks.adapters.AttachmentHolder
import app.blocks.adapters.ImageMessageHolder

/*
 * The block holders' state as BlockElementAdapter reads it. The last flag the message list passes down
 * to the blocks (its editable flag) says whether the message's elements can be used.
 */

internal val ActionButtonHolder.enabled: Boolean get() = isInThread

internal val ImageMessageHolder.enabled: Boolean get() = isInThread

internal val AttachmentHolder.enabled: Boolean get() = isInThread

/** The color value of the resource, in the button's context. */
internal fun ActionButtonHolder.color(@ColorRes colorRes: Int): Int = getColor(colorRes)
