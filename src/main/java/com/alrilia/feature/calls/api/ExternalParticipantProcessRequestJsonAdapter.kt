/*
 * Converts ExternalParticipantProcessRequest to and from a JSON object whose only field, answer,
 * is delegated to whatever adapter the Moshi instance supplies for Answer. Reading ignores extra
 * keys, but a missing or null answer throws a JsonDataException. Writing always produces exactly
 * one key.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import model.Answer

class ExternalParticipantProcessRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExternalParticipantProcessRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("answer")

  /**
   * This adapter is looked up once at construction, so if Moshi has no adapter for Answer the
   * constructor throws rather than a later parse.
   */
  private val answerAdapter: JsonAdapter<Answer> = moshi.adapter(Answer::class.java, emptySet(),
      "answer")

  override fun fromJson(reader: JsonReader): ExternalParticipantProcessRequest {
    var answer: Answer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> answer = answerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer",
            "answer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExternalParticipantProcessRequest(
        answer = answer ?: throw Util.missingProperty("answer", "answer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExternalParticipantProcessRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answer")
    answerAdapter.toJson(writer, value.answer)
    writer.endObject()
  }

  /**
   * Capacity 55 is the exact string length: 21 for the prefix, 33 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ExternalParticipantProcessRequest").append(')')
      }
}
