/*
 * Reads and writes a ChannelDeleted whose only constructor key, cId, is required. The optional wId
 * and rid keys fill inherited properties after the event is built. Unknown keys are skipped, and
 * toJson writes cId, wId and rid in that order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChannelDeletedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelDeleted>() {
  /**
   * Index 0 is cId, 1 is wId and 2 is rid, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cId", "wId", "rid")

  private val channelIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cId")

  /**
   * Handles the rid key; cId and wId both use channelIdAdapter.
   */
  private val workspaceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "rid")

  public override fun fromJson(reader: JsonReader): ChannelDeleted {
    var channelId: String? = null
    var workspaceId: String? = null
    var requestId: String? = null
    var requestIdSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channelId = channelIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cId", "cId", reader)
        // A JSON null for wId throws, while rid below accepts null.
        1 -> workspaceId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId",
            "wId", reader)
        2 -> {
          requestId = workspaceIdAdapter.fromJson(reader)
          requestIdSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a missing cId throws here; the other two keys are optional.
    val result = ChannelDeleted(
        channelId = channelId ?: throw Util.missingProperty("cId", "cId", reader)
    )
    return result.apply {
      // An absent wId keeps the existing workspaceId. requestId is overwritten only when rid was
      // read, even as null.
      this.workspaceId = workspaceId ?: this.workspaceId
      if (requestIdSet) {
        this.requestId = requestId
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ChannelDeleted?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cId")
    channelIdAdapter.toJson(writer, value_.channelId)
    writer.name("wId")
    channelIdAdapter.toJson(writer, value_.workspaceId)
    writer.name("rid")
    workspaceIdAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ChannelDeleted").append(')') }
}
