/*
 * Shows who is typing in place of the header subtitle, choosing the text by how many users are
 * typing.
 */
package com.alrilia.feature.conversation

import android.view.View
import androidx.core.view.isVisible
import com.alrilia.R
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.databinding.FragmentChannelMessagesBinding
import app.linkify.UrlHelper

internal fun ChannelMessagesFragment.renderTypingUsers(typingUsers: List<String>) {
    val binding = binding as FragmentChannelMessagesBinding
    with(binding) {
        // INVISIBLE rather than GONE keeps the subtitle's space in the layout while the typing
        // text shows.
        tvSubtitle.visibility = if (typingUsers.isEmpty()) View.VISIBLE else View.INVISIBLE
        tvUserTyping.apply {
            isVisible = typingUsers.isNotEmpty()
            // An empty list falls to the else branch, but the view is hidden then, so that text is
            // not seen.
            text = when (typingUsers.size) {
                1 -> {
                    // A direct conversation uses a string without a name; other kinds insert the
                    // linkified first name.
                    if (conversationItem is ConversationItem.DirectItem) {
                        getString(R.string.channel_typing_indicator)
                    } else {
                        getString(R.string.one_user_is_typing, UrlHelper.linkify(typingUsers.first()))
                    }
                }
                2 -> {
                    getString(R.string.channel_two_users_are_typing)
                }
                else -> {
                    getString(R.string.several_people_are_typing)
                }
            }
        }
    }
}
