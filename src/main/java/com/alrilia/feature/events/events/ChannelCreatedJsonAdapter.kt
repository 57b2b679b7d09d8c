/*
 * Maps a ChannelCreated to and from JSON. The keys cId, cN, cT, hU, cU and aBot feed the
 * constructor, and wId and rid set inherited properties after construction. cId, cT and aBot must
 * be present and non-null. cN, hU and cU may be null or absent, and unknown keys are skipped.
 * toJson writes all eight names in this same order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ChannelCreatedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelCreated>() {
  /**
   * Indices 0 to 7 follow this list and must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cId", "cN", "cT", "hU", "cU",
      "aBot", "wId", "rid")

  /**
   * Also reused for cT and wId, since all three are non-null strings.
   */
  private val channelIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cId")

  /**
   * Also handles rid, which is nullable like cN.
   */
  private val channelNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cN")

  /**
   * Shared by hU and cU; both lists may be null.
   */
  private val userIdsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "hU")

  private val appBotAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "aBot")

  public override fun fromJson(reader: JsonReader): ChannelCreated {
    var channelId: String? = null
    var channelName: String? = null
    var channelType: String? = null
    var hostUserIds: List<String>? = null
    var channelUserIds: List<String>? = null
    var appBot: Boolean? = null
    var workspaceId: String? = null
    var requestId: String? = null
    var requestIdSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channelId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cId",
            "cId", reader)
        // No null check here: cN, hU and cU accept JSON null, and stay null when absent.
        1 -> channelName = channelNameAdapter.fromJson(reader)
        2 -> channelType = channelIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cT", "cT", reader)
        3 -> hostUserIds = userIdsAdapter.fromJson(reader)
        4 -> channelUserIds = userIdsAdapter.fromJson(reader)
        5 -> appBot = appBotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aBot", "aBot",
            reader)
        6 -> workspaceId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId",
            "wId", reader)
        // requestIdSet separates an explicit rid, even a null one, from a missing rid.
        7 -> {
          requestId = channelNameAdapter.fromJson(reader)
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
    // Only cId, cT and aBot are checked here. For example, {"cId":"a","cT":"x","aBot":false}
    // builds an event with a null name and null lists.
    val result = ChannelCreated(
        channelId = channelId ?: throw Util.missingProperty("cId", "cId", reader),
        channelName = channelName,
        channelType = channelType ?: throw Util.missingProperty("cT", "cT", reader),
        hostUserIds = hostUserIds,
        channelUserIds = channelUserIds,
        appBot = appBot ?: throw Util.missingProperty("aBot", "aBot", reader)
    )
    return result.apply {
      // A missing wId leaves the event's existing workspaceId, and requestId changes only if rid
      // was read.
      this.workspaceId = workspaceId ?: this.workspaceId
      if (requestIdSet) {
        this.requestId = requestId
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ChannelCreated?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cId")
    channelIdAdapter.toJson(writer, value_.channelId)
    writer.name("cN")
    channelNameAdapter.toJson(writer, value_.channelName)
    writer.name("cT")
    channelIdAdapter.toJson(writer, value_.channelType)
    writer.name("hU")
    userIdsAdapter.toJson(writer, value_.hostUserIds)
    writer.name("cU")
    userIdsAdapter.toJson(writer, value_.channelUserIds)
    writer.name("aBot")
    appBotAdapter.toJson(writer, value_.appBot)
    writer.name("wId")
    channelIdAdapter.toJson(writer, value_.workspaceId)
    writer.name("rid")
    channelNameAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ChannelCreated").append(')') }
}
