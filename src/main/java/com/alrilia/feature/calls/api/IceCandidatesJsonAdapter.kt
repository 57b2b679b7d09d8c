/*
 * Reads and writes IceCandidates as a JSON object holding one array, iceCandidates, whose elements
 * are decoded by the IceCandidate adapter Moshi provides. The array must be present and non-null.
 * An empty array is accepted and gives an empty list. Other keys are skipped.
 */
package com.alrilia.feature.calls.api

import com.alrilia.feature.calls.model.events.IceCandidate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IceCandidatesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IceCandidates>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iceCandidates")

  /**
   * The parameterized List<IceCandidate> type makes Moshi build a collection adapter that hands
   * each element to the IceCandidate adapter.
   */
  private val iceCandidatesAdapter: JsonAdapter<List<IceCandidate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IceCandidate::class.java),
      emptySet(), "iceCandidates")

  override fun fromJson(reader: JsonReader): IceCandidates {
    var iceCandidates: List<IceCandidate>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated iceCandidates key replaces the earlier list rather than appending to it, so
        // only the last array survives.
        0 -> iceCandidates = iceCandidatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iceCandidates",
            "iceCandidates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IceCandidates(
        iceCandidates = iceCandidates ?: throw Util.missingProperty("iceCandidates",
            "iceCandidates", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IceCandidates?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iceCandidates")
    iceCandidatesAdapter.toJson(writer, value.iceCandidates)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IceCandidates").append(')') }
}
