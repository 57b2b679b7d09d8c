/*
 * Turns a JSON object into a SecondaryAttachment and back with Moshi by matching fifteen keys to
 * constructor arguments. fromJson walks the object once, hands each known key to one of three
 * member adapters and skips every other key. toJson writes the same fifteen keys in the same
 * order. No key is required, so a key that is absent or null leaves its property null. Thirteen
 * untyped properties share one adapter, while fields and ts get typed ones.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SecondaryAttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<SecondaryAttachment>() {
  /**
   * The position of each name here is the number selectName returns for it, so the branches in
   * fromJson must keep the same order. A new key goes at the end and gets the next number, 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "pretext",
      "author_name", "author_link", "author_icon", "thumb_url", "image_url", "fallback", "fields",
      "footer", "footer_icon", "text", "title", "title_link", "ts")

  /**
   * Serves all thirteen untyped keys despite its single label. It yields whatever JSON value is
   * present, such as a string, number, boolean, list or map.
   */
  private val anyValueAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "color")

  private val fieldsAdapter: JsonAdapter<List<SecondaryAttachmentField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecondaryAttachmentField::class.java),
      emptySet(), "fields")

  /**
   * Built on the boxed Long type so that a JSON null reads as a null ts instead of failing.
   */
  private val tsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "ts")

  public override fun fromJson(reader: JsonReader): SecondaryAttachment {
    // Each local starts null and changes only when its key is read, so a missing key ends up as a
    // null property. If a key appears twice, the later value overwrites the earlier one.
    var color: Any? = null
    var pretext: Any? = null
    var authorName: Any? = null
    var authorLink: Any? = null
    var authorIcon: Any? = null
    var thumbUrl: Any? = null
    var imageUrl: Any? = null
    var fallback: Any? = null
    var fields: List<SecondaryAttachmentField>? = null
    var footer: Any? = null
    var footerIcon: Any? = null
    var text: Any? = null
    var title: Any? = null
    var titleLink: Any? = null
    var ts: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> color = anyValueAdapter.fromJson(reader)
        1 -> pretext = anyValueAdapter.fromJson(reader)
        2 -> authorName = anyValueAdapter.fromJson(reader)
        3 -> authorLink = anyValueAdapter.fromJson(reader)
        4 -> authorIcon = anyValueAdapter.fromJson(reader)
        5 -> thumbUrl = anyValueAdapter.fromJson(reader)
        6 -> imageUrl = anyValueAdapter.fromJson(reader)
        7 -> fallback = anyValueAdapter.fromJson(reader)
        8 -> fields = fieldsAdapter.fromJson(reader)
        9 -> footer = anyValueAdapter.fromJson(reader)
        10 -> footerIcon = anyValueAdapter.fromJson(reader)
        11 -> text = anyValueAdapter.fromJson(reader)
        12 -> title = anyValueAdapter.fromJson(reader)
        13 -> titleLink = anyValueAdapter.fromJson(reader)
        14 -> ts = tsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value to be read as the next name, so the value
          // is skipped as well.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SecondaryAttachment(
        color = color,
        pretext = pretext,
        authorName = authorName,
        authorLink = authorLink,
        authorIcon = authorIcon,
        thumbUrl = thumbUrl,
        imageUrl = imageUrl,
        fallback = fallback,
        fields = fields,
        footer = footer,
        footerIcon = footerIcon,
        text = text,
        title = title,
        titleLink = titleLink,
        ts = ts,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SecondaryAttachment?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fifteen names are written even when a value is null. Whether a null then appears in the
    // output is left to the writer's null setting.
    writer.beginObject()
    writer.name("color")
    anyValueAdapter.toJson(writer, value_.color)
    writer.name("pretext")
    anyValueAdapter.toJson(writer, value_.pretext)
    writer.name("author_name")
    anyValueAdapter.toJson(writer, value_.authorName)
    writer.name("author_link")
    anyValueAdapter.toJson(writer, value_.authorLink)
    writer.name("author_icon")
    anyValueAdapter.toJson(writer, value_.authorIcon)
    writer.name("thumb_url")
    anyValueAdapter.toJson(writer, value_.thumbUrl)
    writer.name("image_url")
    anyValueAdapter.toJson(writer, value_.imageUrl)
    writer.name("fallback")
    anyValueAdapter.toJson(writer, value_.fallback)
    writer.name("fields")
    fieldsAdapter.toJson(writer, value_.fields)
    writer.name("footer")
    anyValueAdapter.toJson(writer, value_.footer)
    writer.name("footer_icon")
    anyValueAdapter.toJson(writer, value_.footerIcon)
    writer.name("text")
    anyValueAdapter.toJson(writer, value_.text)
    writer.name("title")
    anyValueAdapter.toJson(writer, value_.title)
    writer.name("title_link")
    anyValueAdapter.toJson(writer, value_.titleLink)
    writer.name("ts")
    tsAdapter.toJson(writer, value_.ts)
    writer.endObject()
  }

  /**
   * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SecondaryAttachment").append(')') }
}
