/*
 * Converts PageChannelSearch to and from JSON. Only "content" has a default, so fromJson tracks it
 * in bit 0 of a mask. It builds through the plain constructor when "content" was present, and
 * otherwise through a reflective constructor that applies the default.
 */
package com.alrilia.feature.home.search.data

import com.alrilia.feature.channel.data.Channel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PageChannelSearchJsonAdapter(moshi: Moshi) : JsonAdapter<PageChannelSearch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content", "totalElements",
      "hasMore")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi resolves an adapter for
   * Channel elements.
   */
  private val contentAdapter: JsonAdapter<List<Channel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Channel::class.java), emptySet(),
      "content")

  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "totalElements")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasMore")

  @Volatile
  private var constructorRef: Constructor<PageChannelSearch>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PageChannelSearch").append(')')
    }

  override fun fromJson(reader: JsonReader): PageChannelSearch {
    var content: List<Channel>? = null
    var totalElements: Int? = null
    var hasMore: Boolean? = null
    // All bits start set; only bit 0 is ever cleared, and only when "content" is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = contentAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        // totalElements and hasMore have no defaults; when absent they stay null and are passed as
        // null.
        1 -> totalElements = integerAdapter.fromJson(reader)
        2 -> hasMore = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when "content" was present, since that is the sole bit cleared. Example: JSON with
    // only "totalElements" leaves mask0 at -1, so the reflective constructor runs with bit 0 set
    // and content takes its default.
    if (mask0 == 0xfffffffe.toInt()) {
      return PageChannelSearch(
          content = content,
          totalElements = totalElements,
          hasMore = hasMore
      )
    } else {
      // The signature is the three properties, an int mask and DefaultConstructorMarker. Set mask
      // bits tell the constructor to use the default for that parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PageChannelSearch> = this.constructorRef ?:
          PageChannelSearch::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final null fills the marker parameter.
      return localConstructor.newInstance(content,
          totalElements,
          hasMore,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PageChannelSearch?) {
    if (value_ == null) {
      // A null page is rejected; callers must wrap the adapter in nullSafe() to write nullable
      // values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    // All three keys are written in a fixed order, with null values going through the matching
    // adapter.
    contentAdapter.toJson(writer, value_.content)
    writer.name("totalElements")
    integerAdapter.toJson(writer, value_.totalElements)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }
}
