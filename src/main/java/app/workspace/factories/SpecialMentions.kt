/*
 * Holds a fixed list of two SPECIAL mentions, "here" and "channel". In each one the id equals the
 * name, and each carries a string resource for its description label.
 */
package app.workspace.factories

import com.alrilia.R

object SpecialMentions {
    val specialMentions = listOf(
        Mention(
            id = "here",
            name = "here",
            type = Mention.MentionType.SPECIAL,
            labelResId = R.string.special_mention_here_description
        ),
        Mention(
            id = "channel",
            name = "channel",
            type = Mention.MentionType.SPECIAL,
            labelResId = R.string.special_mention_channel_description
        ),
    )
}
