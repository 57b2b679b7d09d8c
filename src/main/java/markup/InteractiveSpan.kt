package markup

import app.text.InteractiveItem
import formatting.TextSpan

/**
 * Marks a mention, channel or link in the editor text so it can be written out as a block item.
 * id is the user, group or channel id (or the label of a broadcast mention); isSelf is set when it
 * names the active user; extra carries a value the item needs beyond its id.
 */
class InteractiveSpan(
    val id: String,
    val name: String,
    val type: InteractiveItem.Type,
    val isSelf: Boolean,
    val isInactive: Boolean,
    val extra: String,
) : TextSpan {
    override val label = "interactive"
}
