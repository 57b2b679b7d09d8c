/*
 * Describes one standard emoji with its category, alias, tags and skin variations, and carries it
 * between Android components as a hand-written Parcelable. getOrder ranks the chosen skin tone,
 * and toEntity reduces the emoji to the four fields an EmojiEntity needs. equals, hashCode and
 * toString are written out over all seven properties.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import app.callback.EmojiItem

import app.entities.EmojiEntity

@JsonClass(generateAdapter = true)
data class Emoji(
    val emoji: String,
    override val category: String,
    override val alias: String,
    val chosenSkinTone: String = "",
    val tags: List<String>,
    val skin_variations: List<EmojiSkinVariation>,
    val skin_tones: Boolean,
) : EmojiItem, Parcelable {

    // Sort position of the chosen skin-tone modifier; 0 when none is chosen
    fun getOrder(): Int {
        // The five recognised modifiers map to 2 through 6, and any other value falls to 0.
        return when (chosenSkinTone) {
            "\uD83C\uDFFB" -> 2
            "\uD83C\uDFFC" -> 3
            "\uD83C\uDFFD" -> 4
            "\uD83C\uDFFE" -> 5
            "\uD83C\uDFFF" -> 6
            else -> 0
        }
    }

    fun aliasName(): String {
        return alias
    }

    /** The emoji's own characters, as shown in text. */
    val unicode: String get() = emoji

    fun categoryName(): String {
        return category
    }

    /**
     * Only four fields are stored: the emoji characters serve as emojiId, and alias smile becomes
     * :smile:.
     */
    fun toEntity(workspaceId: String): EmojiEntity = EmojiEntity(
        workspaceId = workspaceId,
        emojiId = this.emoji,
        alias = ":${this.alias}:",
        category = this.category
    )

    /**
     * The field order here must stay in step with createFromParcel, which reads by position; the
     * variation count is written first so the reader knows how many variations follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emoji)
        parcel.writeString(category)
        parcel.writeString(alias)
        parcel.writeStringList(tags)
        parcel.writeInt(if (skin_tones) 1 else 0)
        parcel.writeString(chosenSkinTone)
        parcel.writeInt(skin_variations.size)
        skin_variations.forEach { it.writeToParcel(parcel, flags) }
    }

    @Suppress("unused")
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Emoji> {
        override fun newArray(size: Int): Array<Emoji?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): Emoji {
            // Each !! throws if the parcel holds null where a string is expected.
            val emoji = parcel.readString()!!
            val category = parcel.readString()!!
            val alias = parcel.readString()!!
            val tags = parcel.createStringArrayList()!!
            val skinTones = parcel.readInt() != 0
            val chosenSkinTone = parcel.readString()!!
            val count = parcel.readInt()
            val skinVariations = ArrayList<EmojiSkinVariation>(count)
            // Each variation is rebuilt from a single string, so EmojiSkinVariation.writeToParcel
            // must write exactly one string per item.
            repeat(count) { skinVariations.add(EmojiSkinVariation(parcel.readString()!!)) }
            // The positional arguments follow the constructor order, which differs from the read
            // order: chosenSkinTone comes before tags.
            return Emoji(emoji, category, alias, chosenSkinTone, tags, skinVariations, skinTones)
        }
    }

    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Emoji) return false
        if (emoji != other.emoji) return false
        if (category != other.category) return false
        if (alias != other.alias) return false
        if (tags != other.tags) return false
        if (skin_tones != other.skin_tones) return false
        if (chosenSkinTone != other.chosenSkinTone) return false
        if (skin_variations != other.skin_variations) return false
        return true
    }

    /**
     * Combines the same seven fields as equals with multiplier 31, so equal emojis get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = emoji.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + skin_tones.hashCode()
        result = 31 * result + chosenSkinTone.hashCode()
        result = 31 * result + skin_variations.hashCode()
        return result
    }

    override fun toString(): String =
        "Emoji(emoji=$emoji, category=$category, alias=$alias, tags=$tags, skin_tones=$skin_tones, " +
            "chosenSkinTone=$chosenSkinTone, skin_variations=$skin_variations)"
}
