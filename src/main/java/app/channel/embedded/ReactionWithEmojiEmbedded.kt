/*
 * Room row joining a reaction with its emoji definition by emoji name. emojiEntity is null when no
 * emoji row has that name.
 */
package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entities.EmojiEntity
import com.alrilia.feature.database.model.ReactionEntity

data class ReactionWithEmojiEmbedded(
    @Embedded val reactionEntity: ReactionEntity,
    @Relation(
        entity = EmojiEntity::class,
        entityColumn = "emoji_name",
        parentColumn = "reaction_emoji_name",
    )
    val emojiEntity: EmojiEntity?,
)
