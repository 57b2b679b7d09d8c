package com.alrilia.feature.calls.model.data_channel

import java.lang.reflect.Constructor
import vm.f0_2
import vm.k0_2
import vm.t_2
import vm.y_2
import xm.b_2

class DataChannelEvent_InCallReactionJsonAdapter(moshi: k0_2) :
    t_2<DataChannelEvent.InCallReaction>() {
  /**
   * Branch numbers in b follow this order of names.
   */
  private val options: y_2.b_2 = y_2.b_2.a("type", "code", "participantId")

  private val stringAdapter: t_2<String> = moshi.c(String::class.java, emptySet(),
      "type")

  @Volatile
  private var cachedConstructor: Constructor<DataChannelEvent.InCallReaction>? = null

  @Suppress("DEPRECATION")
  override fun b(reader: y_2): DataChannelEvent.InCallReaction {
    // Each bit cleared marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    var type: String? = null
    var code: String? = null
    var participantId: String? = null
    reader.c()
    while (reader.n()) {
      when (reader.g0(options)) {
        0 -> {
          type = stringAdapter.b(reader) ?: throw b_2.m("type", "type", reader)
          // Bit 0 stands for type, the only defaulted parameter, and is cleared only after a
          // non-null value is stored.
          mask0 = mask0 and 1.inv()
        }
        // code and participantId have no default, so both null and absence are rejected.
        1 -> code = stringAdapter.b(reader) ?: throw b_2.m("code", "code", reader)
        2 -> participantId = stringAdapter.b(reader) ?: throw b_2.m("participantId",
            "participantId", reader)
        -1 -> {
          reader.l0()
          reader.r0()
        }
      }
    }
    reader.i()
    // -2 means only bit 0 was cleared, so type was present and the plain constructor is used.
    return if (mask0 == -2) {
      // The cast holds because bit 0 is cleared only together with a non-null type.
      val localType = type as String
      val localCode = code ?: throw b_2.g("code", "code", reader)
      val localParticipantId = participantId ?: throw b_2.g("participantId",
          "participantId", reader)
      DataChannelEvent.InCallReaction(
          type = localType,
          code = localCode,
          participantId = localParticipantId
      )
    } else {
      // Missing defaulted parameters go through the synthetic defaults constructor
      val localConstructor: Constructor<DataChannelEvent.InCallReaction> = cachedConstructor
          ?: DataChannelEvent.InCallReaction::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, b_2.c)
          .also { cachedConstructor = it }
      // type is null here; the set bit 0 makes the constructor use its default.
      val typeParam = type
      val codeParam = code ?: throw b_2.g("code", "code", reader)
      val participantIdParam = participantId ?: throw b_2.g("participantId",
          "participantId", reader)
      // Argument order must match the looked-up parameters: three fields, the mask, then null.
      localConstructor.newInstance(typeParam, codeParam, participantIdParam, mask0, null)
    }
  }

  override fun f(writer: f0_2, value_: DataChannelEvent.InCallReaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.v("type")
    stringAdapter.f(writer, value_.type)
    writer.v("code")
    stringAdapter.f(writer, value_.code)
    writer.v("participantId")
    stringAdapter.f(writer, value_.participantId)
    writer.j()
  }

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("DataChannelEvent.InCallReaction").append(')')
  }
}
