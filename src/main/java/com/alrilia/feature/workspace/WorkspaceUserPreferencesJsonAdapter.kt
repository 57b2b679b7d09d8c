/*
 * Reads and writes WorkspaceUserPreferences as a JSON object of three required fields through
 * Moshi. fromJson matches each name by its position in options, passes the value to that field's
 * adapter and keeps the result in a nullable local; once the object closes it builds the
 * preferences or throws. toJson writes the same three names in a fixed order and refuses a null
 * value.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class WorkspaceUserPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkspaceUserPreferences>() {
  // JSON names, indexed in the order matched by the reader.
  private val options: JsonReader.Options = JsonReader.Options.of("defaultReminderTime",
      "sidebarVisibleChannels", "mentionsAndReactionsFilter")

  /**
   * The JSON shape of DefaultReminderTime is left to whichever adapter moshi returns for that
   * type.
   */
  private val defaultReminderTimeAdapter: JsonAdapter<DefaultReminderTime> =
      moshi.adapter(DefaultReminderTime::class.java, emptySet(), "defaultReminderTime")

  private val sidebarVisibleChannelsAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "sidebarVisibleChannels")

  /**
   * Built from a parameterized List<String> type so Moshi supplies a list adapter instead of one
   * for a raw List.
   */
  private val mentionsAndReactionsFilterAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "mentionsAndReactionsFilter")

  public override fun fromJson(reader: JsonReader): WorkspaceUserPreferences {
    reader.beginObject()
    var defaultReminderTime: DefaultReminderTime? = null
    var sidebarVisibleChannels: String? = null
    var mentionsAndReactionsFilter: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three fields throws unexpectedNull at once, for example
          // "sidebarVisibleChannels": null.
          defaultReminderTime = defaultReminderTimeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("defaultReminderTime", "defaultReminderTime", reader)
        }
        1 -> {
          sidebarVisibleChannels = sidebarVisibleChannelsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sidebarVisibleChannels", "sidebarVisibleChannels", reader)
        }
        2 -> {
          mentionsAndReactionsFilter = mentionsAndReactionsFilterAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mentionsAndReactionsFilter", "mentionsAndReactionsFilter",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here, after
    // endObject has consumed the object.
    return WorkspaceUserPreferences(
        defaultReminderTime = defaultReminderTime ?: throw
            Util.missingProperty("defaultReminderTime", "defaultReminderTime", reader),
        sidebarVisibleChannels = sidebarVisibleChannels ?: throw
            Util.missingProperty("sidebarVisibleChannels", "sidebarVisibleChannels", reader),
        mentionsAndReactionsFilter = mentionsAndReactionsFilter ?: throw
            Util.missingProperty("mentionsAndReactionsFilter", "mentionsAndReactionsFilter",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: WorkspaceUserPreferences?) {
    // Callers that must write a null preferences object wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("defaultReminderTime")
    defaultReminderTimeAdapter.toJson(writer, value.defaultReminderTime)
    writer.name("sidebarVisibleChannels")
    sidebarVisibleChannelsAdapter.toJson(writer, value.sidebarVisibleChannels)
    writer.name("mentionsAndReactionsFilter")
    mentionsAndReactionsFilterAdapter.toJson(writer, value.mentionsAndReactionsFilter)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(WorkspaceUserPreferences)"
}
