package app.chat.list

import android.widget.ImageView
import android.widget.TextView
import app.emoji.picker.EmojiItem
import app.ui.binding.DualTextBinding
import app.ui.binding.ImageBinding

/** The holder's root view of an emoji chip. */
internal val DualTextBinding.first: TextView get() = start

/** The view of an emoji chip that shows its text and takes its clicks. */
internal val DualTextBinding.second: TextView get() = end

/** The add button, which is the binding's root. */
internal val ImageBinding.image: ImageView get() = rootView

/** The reaction the item stands for, as the server names it. */
internal val EmojiItem.key: String get() = shortcode

/** Whether the current user is among those who reacted. */
internal val EmojiItem.mine: Boolean get() = isMine

/** The count shown beside the emoji character. */
internal val EmojiItem.label: String get() = count.toString()

/** The chip text when the emoji has no character: its shortcode and the count. */
internal val EmojiItem.text: String get() = "$shortcode $count"
