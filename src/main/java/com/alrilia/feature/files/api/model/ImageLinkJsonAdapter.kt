/*
 * Converts ImageLink to and from a JSON object with width, height, path and an optional size.
 * Width, height and path are required and non-null; fromJson throws on a null or missing value for
 * any of them. Size is the only field that may be absent or null, and those two cases give
 * different results. Unknown keys are skipped. toJson writes the four keys in table order.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
public class ImageLinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageLink>() {
  /**
   * The position of each name is the index selectName returns: width 0, height 1, path 2, size 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "path", "size")

  /**
   * One primitive long adapter serves both width and height, so null is rejected for each.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "path")

  /**
   * Built from the boxed Long type, so it accepts and returns null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "size")

  public override fun fromJson(reader: JsonReader): ImageLink {
    var width: Long? = null
    var height: Long? = null
    var path: String? = null
    // Starting at 0 matches the constructor default. {"width":1,"height":2,"path":"p"} gives size
    // 0, while adding "size":null gives size null.
    var size: Long? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // width
            width = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                "width", reader)
        }
        1 -> {
            // height
            height = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                "height", reader)
        }
        2 -> {
            // path
            path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
                reader)
        }
        3 -> {
            // size
            size = nullableLongAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned past unknown keys.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The three required fields throw if never seen; size passes through whatever was read or its
    // 0 default.
    return ImageLink(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        size = size
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ImageLink?) {
    // Non-null only; use nullSafe() for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    longAdapter.toJson(writer, value_.width)
    writer.name("height")
    longAdapter.toJson(writer, value_.height)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("size")
    // Size goes through the nullable adapter, so a null size does not throw.
    nullableLongAdapter.toJson(writer, value_.size)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ImageLink").append(')') }
}
