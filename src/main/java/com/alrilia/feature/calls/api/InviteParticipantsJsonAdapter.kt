/*
 * Converts InviteParticipants to and from JSON. fromJson records in a bit mask which parameters
 * with defaults were read. It then calls either the primary constructor or the Kotlin
 * default-arguments constructor, so an absent invitationNote gets its declared default.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InviteParticipantsJsonAdapter(moshi: Moshi) : JsonAdapter<InviteParticipants>() {
  private val options: JsonReader.Options = JsonReader.Options.of("receiverIds", "invitationNote")

  private val receiverIdsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "receiverIds")

  private val invitationNoteAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "invitationNote")

  @Volatile
  private var constructorRef: Constructor<InviteParticipants>? = null

  override fun fromJson(reader: JsonReader): InviteParticipants {
    var receiverIds: List<String>? = null
    var invitationNote: String? = null
    // A bit still set marks a parameter left to its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> receiverIds = receiverIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiverIds", "receiverIds", reader)
        1 -> {
          invitationNote = invitationNoteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invitationNote", "invitationNote",
              reader)
          // Bit 1 (value 2) belongs to invitationNote, the second parameter: -1 and 2.inv() gives
          // -3.
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 means every parameter with a default was supplied, so invitationNote is non-null and the
    // cast holds; bit 0 stays set, but receiverIds has no default, so it is never consulted.
    if (mask0 == -3) {
      return InviteParticipants(
          receiverIds = receiverIds ?: throw Util.missingProperty("receiverIds", "receiverIds",
              reader),
          invitationNote = invitationNote as String
      )
    } else {
      // Missing values are filled in by the synthetic default-arguments constructor.
      val localConstructor: Constructor<InviteParticipants> = this.constructorRef
          ?: InviteParticipants::class.java.getDeclaredConstructor(List::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells this constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter. For example, {"receiverIds":["a"]} keeps mask -1, passes
      // null as invitationNote and yields the default note; a missing receiverIds still throws
      // missingProperty.
      return localConstructor.newInstance(
          receiverIds ?: throw Util.missingProperty("receiverIds", "receiverIds", reader),
          invitationNote,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: InviteParticipants?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("receiverIds")
    receiverIdsAdapter.toJson(writer, value.receiverIds)
    writer.name("invitationNote")
    invitationNoteAdapter.toJson(writer, value.invitationNote)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InviteParticipants").append(')') }
}
