/*
 * Converts ChannelPostingPermissions to and from a JSON object with four required keys: two
 * booleans, a string and a list of strings. When reading, each key is matched against a fixed
 * options table. Its value is parsed by a delegate adapter taken from the Moshi instance at
 * construction. The object is built only after the closing brace, once every key has been seen.
 * Writing always emits all four keys in the same fixed order.
 */
package com.alrilia.feature.channel.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChannelPostingPermissionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelPostingPermissions>() {
  /**
   * The index of each name here is its branch number in fromJson, so reordering or inserting names
   * must be mirrored in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "allowThreads", "allowMentions", "postingPermissionsGroup", "workspaceUserIds")

  /**
   * One Boolean adapter serves both allowThreads and allowMentions, in reading and in writing.
   */
  private val allowThreadsAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "allowThreads")

  private val postingPermissionsGroupAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "postingPermissionsGroup")

  private val workspaceUserIdsAdapter: JsonAdapter<List<String>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "workspaceUserIds")


  /**
   * A JSON null for any known key throws at once, and a key that never appears throws after
   * endObject, checked in declaration order. If a key repeats, the later value replaces the
   * earlier one.
   */
  override fun fromJson(reader: JsonReader): ChannelPostingPermissions {
    var allowThreads: Boolean? = null
    var allowMentions: Boolean? = null
    var postingPermissionsGroup: String? = null
    var workspaceUserIds: List<String>? = null


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          allowThreads = allowThreadsAdapter.fromJson(reader)
          if (allowThreads == null) {
            throw Util.unexpectedNull("allowThreads", "allowThreads", reader)
          }
        }
        1 -> {
          allowMentions = allowThreadsAdapter.fromJson(reader)
          if (allowMentions == null) {
            throw Util.unexpectedNull("allowMentions", "allowMentions", reader)
          }
        }
        2 -> {
          postingPermissionsGroup = postingPermissionsGroupAdapter.fromJson(reader)
          if (postingPermissionsGroup == null) {
            throw Util.unexpectedNull("postingPermissionsGroup", "postingPermissionsGroup", reader)
          }
        }
        3 -> {
          workspaceUserIds = workspaceUserIdsAdapter.fromJson(reader)
          if (workspaceUserIds == null) {
            throw Util.unexpectedNull("workspaceUserIds", "workspaceUserIds", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value are consumed so the reader stays aligned on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    if (allowThreads == null) {
      throw Util.missingProperty("allowThreads", "allowThreads", reader)
    }

    if (allowMentions == null) {
      throw Util.missingProperty("allowMentions", "allowMentions", reader)
    }

    if (postingPermissionsGroup == null) {
      throw Util.missingProperty("postingPermissionsGroup", "postingPermissionsGroup", reader)
    }

    if (workspaceUserIds == null) {
      throw Util.missingProperty("workspaceUserIds", "workspaceUserIds", reader)
    }
    // Arguments are passed by position, so this order must match the constructor's parameter
    // order.
    return ChannelPostingPermissions(allowThreads, allowMentions, postingPermissionsGroup, workspaceUserIds)
  }

  override fun toJson(writer: JsonWriter, value: ChannelPostingPermissions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowThreads")
    allowThreadsAdapter.toJson(writer, value.allowThreads)
    writer.name("allowMentions")
    allowThreadsAdapter.toJson(writer, value.allowMentions)
    writer.name("postingPermissionsGroup")
    postingPermissionsGroupAdapter.toJson(writer, value.postingPermissionsGroup)
    writer.name("workspaceUserIds")
    workspaceUserIdsAdapter.toJson(writer, value.workspaceUserIds)
    writer.endObject()
  }

  /**
   * The capacity 47 is the exact length: 21 for the prefix, 25 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("ChannelPostingPermissions").append(')') }
}
