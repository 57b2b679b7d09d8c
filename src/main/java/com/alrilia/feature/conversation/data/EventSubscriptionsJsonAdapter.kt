/*
 * Maps EventSubscriptions to a JSON object whose url may be absent, while events must be present
 * and non-null. Values are collected in a loop in any key order and checked after endObject.
 * toJson writes both keys, url first.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventSubscriptionsJsonAdapter(moshi: Moshi) : JsonAdapter<EventSubscriptions>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url", "events")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")
    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi supplies a list adapter
     * with String elements rather than one for a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "events",
    )

    override fun fromJson(reader: JsonReader): EventSubscriptions {
        reader.beginObject()
        var eventSubscriptionsUrl: String? = null
        var eventSubscriptionsEvents: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing url stays null; no check is made for it.
                0 -> eventSubscriptionsUrl = nullableStringAdapter.fromJson(reader)
                // An events value of JSON null throws at once, while an empty array is accepted as
                // an empty list.
                1 -> eventSubscriptionsEvents = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional here, so they must keep the constructor's order of url, then
        // events.
        return EventSubscriptions(
            eventSubscriptionsUrl,
            eventSubscriptionsEvents ?: throw Util.missingProperty("events", "events", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EventSubscriptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("events")
        listOfStringAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventSubscriptions)"
}
