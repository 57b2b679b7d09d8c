/*
 * Orders emoji entities by frequency, highest first, by comparing right against left.
 */
package emoji

import app.entity.EmojiEntity

class ReactionScoreComparator : Comparator<EmojiEntity> {

    override fun compare(left: EmojiEntity, right: EmojiEntity): Int {
        return right.frequency.compareTo(left.frequency)
    }
}
