package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeclineInvitationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeclineInvitationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invitationCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "invitationCode")

  override fun toString(): String = "GeneratedJsonAdapter(DeclineInvitationRequest)"

  /**
   * A repeated invitationCode key keeps the last value. An explicit null throws during the loop,
   * and an absent key throws after it.
   */
  override fun fromJson(reader: JsonReader): DeclineInvitationRequest {
    var invitationCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> invitationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invitationCode",
            "invitationCode", reader)
      }
    }
    reader.endObject()
    return DeclineInvitationRequest(
        invitationCode = invitationCode ?: throw Util.missingProperty("invitationCode",
            "invitationCode", reader)
    )
  }

  /**
   * A null request throws instead of being written as JSON null. Wrap with nullSafe to allow null.
   */
  override fun toJson(writer: JsonWriter, value_: DeclineInvitationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invitationCode")
    stringAdapter.toJson(writer, value_.invitationCode)
    writer.endObject()
  }
}
