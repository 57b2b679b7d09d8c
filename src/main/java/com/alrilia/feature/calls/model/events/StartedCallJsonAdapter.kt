/*
 * Maps StartedCall to and from a JSON object with the short keys ct, sts, wua, wun, wuId, cllId,
 * cn, cId, pc, wId and rid. fromJson reads names through a fixed options table. It decodes ct with
 * a CallType adapter, the other required strings with one shared String adapter and rid with a
 * nullable one. After the object closes, the nine constructor values are checked for presence, the
 * event is built, and workspaceId and requestId are applied to it. toJson writes the same eleven
 * keys in table order.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartedCallJsonAdapter(moshi: Moshi) : JsonAdapter<StartedCall>() {
  /**
   * selectName returns each key's position here, 0 for ct through 10 for rid, and the when
   * branches below rely on that numbering.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("ct", "sts", "wua", "wun", "wuId", "cllId", "cn", "cId", "pc", "wId",
      "rid")

  /**
   * Decoding CallType is left to whatever adapter this Moshi instance supplies for that type.
   */
  private val callTypeAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java,
      emptySet(), "ct")

  /**
   * Shared by every required string key; the name sts only labels it. Each branch still checks its
   * result for null, so a JSON null never reaches a non-null property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "sts")

  private val ridAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rid")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): StartedCall {
    var ct: CallType? = null
    var sts: String? = null
    var wua: String? = null
    var wun: String? = null
    var wuId: String? = null
    var cllId: String? = null
    var cn: String? = null
    var cId: String? = null
    var pc: String? = null
    var wId: String? = null
    var rid: String? = null
    // Bit 0x10 of this mask records whether rid was seen; the other bits stay set and are not
    // read.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any required key throws at once, with an error built from the key and
        // the reader, rather than waiting for construction.
        0 -> ct = callTypeAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("ct", "ct", reader)
        1 -> sts = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("sts", "sts", reader)
        2 -> wua = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("wua", "wua", reader)
        3 -> wun = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("wun", "wun", reader)
        4 -> wuId = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("wuId", "wuId", reader)
        5 -> cllId = stringAdapter.fromJson(reader) ?: throw
          com.squareup.moshi.internal.Util.unexpectedNull("cllId", "cllId", reader)
        6 -> cn = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("cn", "cn", reader)
        7 -> cId = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("cId", "cId", reader)
        8 -> pc = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("pc", "pc", reader)
        9 -> wId = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("wId", "wId", reader)
        10 -> {
          rid = ridAdapter.fromJson(reader)
          // rid accepts null; only the mask change tells a null value apart from an absent key.
          _mask0 = _mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required-key checks run only after the whole object is read, so keys may arrive in any
    // order.
    reader.endObject()
    // Example: an object holding only ct and sts fails on wua, the first absent argument
    // evaluated.
    return StartedCall(
        callType = ct ?: throw com.squareup.moshi.internal.Util.missingProperty("ct", "ct",
            reader),
        status = sts ?: throw com.squareup.moshi.internal.Util.missingProperty("sts", "sts",
            reader),
        avatarPath = wua ?: throw com.squareup.moshi.internal.Util.missingProperty("wua", "wua",
            reader),
        userName = wun ?: throw com.squareup.moshi.internal.Util.missingProperty("wun", "wun",
            reader),
        userId = wuId ?: throw com.squareup.moshi.internal.Util.missingProperty("wuId", "wuId",
            reader),
        callId = cllId ?: throw com.squareup.moshi.internal.Util.missingProperty("cllId",
            "cllId", reader),
        callName = cn ?: throw com.squareup.moshi.internal.Util.missingProperty("cn", "cn",
            reader),
        channelId = cId ?: throw com.squareup.moshi.internal.Util.missingProperty("cId", "cId",
            reader),
        participantCount = pc ?: throw
            com.squareup.moshi.internal.Util.missingProperty("pc", "pc", reader)
    ).also { result ->
      result.workspaceId = wId ?: result.workspaceId
      // With rid present, even as null, requestId is overwritten; without it, requestId keeps
      // whatever value the new object already holds.
      if (_mask0 and 0x10 == 0) {
        result.requestId = rid
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: StartedCall?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ct")
    callTypeAdapter.toJson(writer, value_.callType)
    writer.name("sts")
    stringAdapter.toJson(writer, value_.status)
    writer.name("wua")
    stringAdapter.toJson(writer, value_.avatarPath)
    writer.name("wun")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("wuId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("cllId")
    stringAdapter.toJson(writer, value_.callId)
    writer.name("cn")
    stringAdapter.toJson(writer, value_.callName)
    writer.name("cId")
    stringAdapter.toJson(writer, value_.channelId)
    writer.name("pc")
    stringAdapter.toJson(writer, value_.participantCount)
    writer.name("wId")
    // workspaceId goes through the String adapter for required keys, while requestId goes through
    // the nullable one and may be written as JSON null.
    stringAdapter.toJson(writer, value_.workspaceId)
    writer.name("rid")
    ridAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }

  /**
   * 33 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StartedCall").append(')')
  }
}
