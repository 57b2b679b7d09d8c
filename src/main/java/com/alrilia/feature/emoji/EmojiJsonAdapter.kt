/*
 * Converts an Emoji to and from a JSON object with fixed keys. fromJson matches each key to its
 * position in the options table and decodes the value with the delegate adapter for its type. It
 * holds each value in a nullable local until the object closes, then builds the Emoji and throws
 * for any required key it never saw. chosenSkinTone is the one optional key, and it falls back to
 * "" when absent. toJson writes all seven keys in a fixed order.
 */
package com.alrilia.feature.emoji

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "UnusedImport",
)
public class EmojiJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Emoji>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches in
   * fromJson ("emoji" is 0, "skin_variations" is 6). Reordering the list without the branches
   * would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("emoji",
      "category", "alias", "tags", "skin_tones", "chosenSkinTone", "skin_variations")

  /**
   * One delegate serves all four string fields: emoji, category, alias and chosenSkinTone.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "emoji")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "skin_tones")

  private val listOfSkinVariationAdapter: JsonAdapter<List<EmojiSkinVariation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EmojiSkinVariation::class.java), emptySet(),
          "skin_variations")

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Emoji").append(')') }

  /**
   * An explicit JSON null for any key, including chosenSkinTone, throws unexpectedNull instead of
   * falling back to a default. If a key appears twice, the later value overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): Emoji {
    var emoji: String? = null
    var category: String? = null
    var alias: String? = null
    var tags: List<String>? = null
    var skinTones: Boolean? = null
    var chosenSkinTone: String? = null
    var skinVariations: List<EmojiSkinVariation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // The name and reader passed to unexpectedNull let the thrown error point to the offending
        // key and its position in the input.
        0 -> emoji = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emoji", "emoji", reader)
        1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
        2 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias", reader)
        3 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
        4 -> skinTones = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skin_tones", "skin_tones", reader)
        5 -> chosenSkinTone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chosenSkinTone",
            "chosenSkinTone", reader)
        6 -> skinVariations = listOfSkinVariationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("skin_variations", "skin_variations", reader)
        else -> {
	      }
      }
    }
    reader.endObject()
    // Only keys that were absent reach these fallbacks. For example, an object with every key
    // except chosenSkinTone yields chosenSkinTone = "". An object missing "tags" throws
    // missingProperty for "tags".
    return Emoji(
        emoji = emoji ?: throw Util.missingProperty("emoji", "emoji", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        skin_tones = skinTones ?: throw Util.missingProperty("skin_tones", "skin_tones", reader),
        chosenSkinTone = chosenSkinTone ?: "",
        skin_variations = skinVariations ?: throw Util.missingProperty("skin_variations", "skin_variations", reader)
    )
  }

  /**
   * A null value throws here, so a caller that needs to write null must use the nullSafe wrapper.
   */
  public override fun toJson(writer: JsonWriter, value_: Emoji?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including an empty chosenSkinTone, so reading this output back gives
    // an equal Emoji.
    writer.beginObject()
    writer.name("emoji")
    stringAdapter.toJson(writer, value_.emoji)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("alias")
    stringAdapter.toJson(writer, value_.alias)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("skin_tones")
    booleanAdapter.toJson(writer, value_.skin_tones)
    writer.name("chosenSkinTone")
    stringAdapter.toJson(writer, value_.chosenSkinTone)
    writer.name("skin_variations")
    listOfSkinVariationAdapter.toJson(writer, value_.skin_variations)
    writer.endObject()
  }
}
