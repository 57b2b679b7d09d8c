/*
 * Builds a ChannelArchivedChanged from a JSON object whose cId and v keys are required. The
 * optional wId and rid keys are set on the event after construction, because they are not
 * constructor parameters. toJson writes all four keys.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChannelArchivedChangedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChannelArchivedChanged>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cId", "v", "wId", "rid")

  private val channelIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cId")

  private val archivedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "v")

  /**
   * Used for the rid key; wId is read and written through channelIdAdapter.
   */
  private val workspaceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "rid")

  public override fun fromJson(reader: JsonReader): ChannelArchivedChanged {
    var channelId: String? = null
    var archived: Boolean? = null
    var workspaceId: String? = null
    var requestId: String? = null
    // Records whether rid appeared at all, so an explicit JSON null can be told apart from an
    // absent key.
    var requestIdSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channelId = channelIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cId", "cId", reader)
        1 -> archived = archivedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("v",
            "v", reader)
        2 -> workspaceId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId",
            "wId", reader)
        // rid accepts JSON null: the value is stored as read, with no unexpectedNull check.
        3 -> {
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
    val result = ChannelArchivedChanged(
        channelId = channelId ?: throw Util.missingProperty("cId", "cId", reader),
        archived = archived ?: throw Util.missingProperty("v", "v", reader)
    )
    return result.apply {
      // An absent wId keeps the workspaceId the new event already holds, and a present wId
      // replaces it. requestId is replaced only when rid was in the input. So {"rid":null} sets it
      // to null, while a missing rid leaves the existing value.
      this.workspaceId = workspaceId ?: this.workspaceId
      if (requestIdSet) {
        this.requestId = requestId
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ChannelArchivedChanged?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cId")
    channelIdAdapter.toJson(writer, value_.channelId)
    writer.name("v")
    archivedAdapter.toJson(writer, value_.archived)
    writer.name("wId")
    channelIdAdapter.toJson(writer, value_.workspaceId)
    writer.name("rid")
    workspaceIdAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChannelArchivedChanged").append(')') }
}
