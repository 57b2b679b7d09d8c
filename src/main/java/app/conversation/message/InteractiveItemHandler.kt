/*
 * A function object that passes a tapped mention result to the holder callback's
 * onInteractiveItemClick.
 */
package app.conversation.message

import app.richtext2.MentionResult

class InteractiveItemHandler(val holder: ThreadRepliesViewHolder): (MentionResult) -> Unit {

    override fun invoke(interactiveItem: MentionResult) {
        holder.callback.onInteractiveItemClick(interactiveItem)
    }
}
