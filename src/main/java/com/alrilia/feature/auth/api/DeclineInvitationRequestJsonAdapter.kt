package com.alrilia.feature.auth.api

import vm.JsonAdapter
import vm.JsonReader
import vm.JsonWriter
import vm.Moshi

class DeclineInvitationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeclineInvitationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.a("invitationCode")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(),
      "invitationCode")

  override fun toString(): String = "GeneratedJsonAdapter(DeclineInvitationRequest)"

  /**
   * A repeated invitationCode key keeps the last value. An explicit null throws during the loop,
   * and an absent key throws after it.
   */
  override fun fromJson(reader: JsonReader): DeclineInvitationRequest {
    var invitationCode: String? = null
    reader.c()
    while (reader.n()) {
      when (reader.g0(options)) {
        -1 -> {
          reader.l0()
          reader.r0()
        }
        0 -> invitationCode = stringAdapter.fromJson(reader) ?: throw xm.Util.unexpectedNull("invitationCode",
            "invitationCode", reader)
      }
    }
    reader.i()
    return DeclineInvitationRequest(
        invitationCode = invitationCode ?: throw xm.Util.missingProperty("invitationCode",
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
    writer.c()
    writer.v("invitationCode")
    stringAdapter.toJson(writer, value_.invitationCode)
    writer.j()
  }
}
