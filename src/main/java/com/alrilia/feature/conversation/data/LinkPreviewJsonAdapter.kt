/*
 * Reads and writes LinkPreview as JSON with Moshi, field by field. The constructor fetches one
 * delegate adapter per value type from the given Moshi. fromJson collects each known key into a
 * local, skips unknown keys, then builds the object and fails if a required field is absent;
 * toJson writes every property under its fixed key. The key order in options must match the index
 * cases in fromJson.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LinkPreviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LinkPreview>() {
  /**
   * selectName returns a key's position in this list, so index 0 is author and 25 is files; adding
   * or reordering a name means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author",
      "authorUrl", "contentLength", "description", "expandedBy", "height", "hiddenBy",
      "html", "iconHeight", "iconUrl", "iconWidth", "id", "order", "providerName",
      "thumbnailHeight", "thumbnailUrl", "thumbnailWidth", "title", "type", "url",
      "version", "width", "channelId", "messageId", "timestamp", "files")

  /**
   * Shared by every nullable String field, not only author, even though that name is passed here.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "author")

  /**
   * The boxed Integer class is used so that a JSON null can come back as a Kotlin null for the
   * size, length and order fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "contentLength")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "expandedBy")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * Built for the primitive long, unlike the boxed Int above, since timestamp is non-null in
   * LinkPreview.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val listOfRemoteFileAdapter: JsonAdapter<List<RemoteFile>> =
      moshi.adapter<List<RemoteFile>>(Types.newParameterizedType(List::class.java,
      RemoteFile::class.java), emptySet(), "files")

  /**
   * Every property starts as null, so after the loop a null means the key never appeared or, for
   * nullable fields, held JSON null. A key seen twice keeps its last value. Example: for
   * {"id":"a","extra":1}, id matches index 11 and extra gives -1 and is skipped. After endObject,
   * expandedBy is still null, so missingProperty for expandedBy is thrown before any later
   * required field is checked.
   */
  override fun fromJson(reader: JsonReader): LinkPreview {
    var author: String? = null
    var authorUrl: String? = null
    var contentLength: Int? = null
    var description: String? = null
    var expandedBy: List<String>? = null
    var height: Int? = null
    var hiddenBy: List<String>? = null
    var html: String? = null
    var iconHeight: Int? = null
    var iconUrl: String? = null
    var iconWidth: Int? = null
    var id: String? = null
    var order: Int? = null
    var providerName: String? = null
    var thumbnailHeight: Int? = null
    var thumbnailUrl: String? = null
    var thumbnailWidth: Int? = null
    var title: String? = null
    var type: String? = null
    var url: String? = null
    var version: String? = null
    var width: Int? = null
    var channelId: String? = null
    var messageId: String? = null
    var timestamp: Long? = null
    var files: List<RemoteFile>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> author = nullableStringAdapter.fromJson(reader)
        1 -> authorUrl = nullableStringAdapter.fromJson(reader)
        2 -> contentLength = nullableIntAdapter.fromJson(reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        // For required fields, a JSON null is rejected at once with unexpectedNull, which is
        // distinct from the missingProperty error for an absent key.
        4 -> expandedBy = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expandedBy", "expandedBy", reader)
        5 -> height = nullableIntAdapter.fromJson(reader)
        6 -> hiddenBy = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hiddenBy", "hiddenBy", reader)
        7 -> html = nullableStringAdapter.fromJson(reader)
        8 -> iconHeight = nullableIntAdapter.fromJson(reader)
        9 -> iconUrl = nullableStringAdapter.fromJson(reader)
        10 -> iconWidth = nullableIntAdapter.fromJson(reader)
        11 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        12 -> order = nullableIntAdapter.fromJson(reader)
        13 -> providerName = nullableStringAdapter.fromJson(reader)
        14 -> thumbnailHeight = nullableIntAdapter.fromJson(reader)
        15 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
        16 -> thumbnailWidth = nullableIntAdapter.fromJson(reader)
        17 -> title = nullableStringAdapter.fromJson(reader)
        18 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        19 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        20 -> version = nullableStringAdapter.fromJson(reader)
        21 -> width = nullableIntAdapter.fromJson(reader)
        22 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
        23 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "messageId", reader)
        24 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
        25 -> files = listOfRemoteFileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files", "files", reader)
        -1 -> {
          // selectName does not consume a name it fails to match, so both the name and its whole
          // value must be skipped to reach the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before building the result means all trailing keys are read first, so a
    // missing field is reported only after the whole object is consumed.
    reader.endObject()
    // Required fields are checked in argument order, so the first absent one from expandedBy
    // through files is the one reported; absent nullable fields simply stay null.
    return LinkPreview(
        author = author,
        authorUrl = authorUrl,
        contentLength = contentLength,
        description = description,
        expandedBy = expandedBy ?: throw Util.missingProperty("expandedBy", "expandedBy", reader),
        height = height,
        hiddenBy = hiddenBy ?: throw Util.missingProperty("hiddenBy", "hiddenBy", reader),
        html = html,
        iconHeight = iconHeight,
        iconUrl = iconUrl,
        iconWidth = iconWidth,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        order = order,
        providerName = providerName,
        thumbnailHeight = thumbnailHeight,
        thumbnailUrl = thumbnailUrl,
        thumbnailWidth = thumbnailWidth,
        title = title,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        version = version,
        width = width,
        channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
        messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        files = files ?: throw Util.missingProperty("files", "files", reader)
    )
  }

  /**
   * A null value throws, so callers that may pass null need the nullSafe wrapper the message
   * names. Each name is written before its value, in the same key order as options, and nullable
   * properties are handed to their adapters even when null.
   */
  override fun toJson(writer: JsonWriter, value: LinkPreview?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author")
    nullableStringAdapter.toJson(writer, value.author)
    writer.name("authorUrl")
    nullableStringAdapter.toJson(writer, value.authorUrl)
    writer.name("contentLength")
    nullableIntAdapter.toJson(writer, value.contentLength)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("expandedBy")
    listOfStringAdapter.toJson(writer, value.expandedBy)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("hiddenBy")
    listOfStringAdapter.toJson(writer, value.hiddenBy)
    writer.name("html")
    nullableStringAdapter.toJson(writer, value.html)
    writer.name("iconHeight")
    nullableIntAdapter.toJson(writer, value.iconHeight)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("iconWidth")
    nullableIntAdapter.toJson(writer, value.iconWidth)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("order")
    nullableIntAdapter.toJson(writer, value.order)
    writer.name("providerName")
    nullableStringAdapter.toJson(writer, value.providerName)
    writer.name("thumbnailHeight")
    nullableIntAdapter.toJson(writer, value.thumbnailHeight)
    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value.thumbnailUrl)
    writer.name("thumbnailWidth")
    nullableIntAdapter.toJson(writer, value.thumbnailWidth)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value.version)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("channelId")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("messageId")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.name("files")
    listOfRemoteFileAdapter.toJson(writer, value.files)
    writer.endObject()
  }

  /**
   * The capacity 33 equals the length of the built text: 21 for GeneratedJsonAdapter( plus 11 for
   * LinkPreview plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LinkPreview").append(')') }
}
