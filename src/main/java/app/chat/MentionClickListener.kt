/*
 * Declares the callback a row uses to report which suggestion was selected.
 */
package app.chat

import com.linkedin.android.spyglass.mentions.Mentionable

interface MentionClickListener {
    fun onMentionSelected(mention: Mentionable)
}
